/*
 * Stand-in for the old ad SDK's AdView, which Maven Central doesn't serve; an ad service is not
 * rebuilt here. It is a plain View that the main layout inflates; it keeps the search keywords, and
 * with no ad service to ask, every request for an ad fails.
 */
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private AdListener listener;
	private String searchQuery;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void setSearchQuery(String keywords) {
		searchQuery = keywords;
	}

	/**
	 * Always fails; the real SDK fetches ads.
	 */
	public void requestFreshAd() {
		if (listener != null) {
			listener.onFailedToReceiveAd(this);
		}
	}
}
