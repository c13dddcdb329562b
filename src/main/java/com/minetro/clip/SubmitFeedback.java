/*
 * Posts the feedback form text to a feedback server on a background thread and reports the outcome
 * in a dialog. onPreExecute builds the submission from the UserFeedBack activity and shows a
 * progress dialog. doInBackground sends it and returns 0 on success or 1 on failure. onPostExecute
 * then swaps the progress dialog for a success or retry message. Each failure increments the
 * activity's tries counter, which the activity uses to decide when to stop posting.
 */
package com.minetro.clip;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class SubmitFeedback extends AsyncTask<UserFeedBack, Integer, Long>implements DialogInterface.OnClickListener {
    private static final String TAG = "SubmitFeedback";
	DefaultHttpClient mClient = null;

	private UserFeedBack feedback = null;
	private String submission = null;
	protected ProgressDialog dialog;
	AlertDialog d = null;
	boolean success = false;

	public SubmitFeedback(UserFeedBack _feed) {
		this.feedback = _feed;
		// The progress dialog uses the activity as its context, so it shows in that activity's
		// window.
		dialog = new ProgressDialog(feedback);
		dialog.setTitle("Sending...");
		dialog.setMessage("Please wait sending feedback...");
		dialog.setIcon(R.drawable.speakersmall);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Log.d(TAG, "Clicked the button " + which);
		d.dismiss();
	}

	@Override
	protected void onPostExecute(Long result) {
		super.onPostExecute(result);
		dialog.dismiss();
		// The failure dialog's Done only cancels the task and leaves the user on the form to try
		// again; the success dialog's Done opens ClipReader.
		if (result >= 1) {
			d = new AlertDialog.Builder(feedback).setIcon(R.drawable.speakersmall).setTitle("Ooooop's :-(").setPositiveButton("Done", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					cancel(true);
				}
			}).create(); 
			d.setMessage("There was a problem submitting please try again");
		} else {
			d =  new AlertDialog.Builder(feedback).setIcon(R.drawable.speakersmall).setTitle("Success :-)").setPositiveButton("Done", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
		    		Intent intent = new Intent();
		            intent.setClass(feedback, ClipReader.class);
		            feedback.startActivity(intent);
				}
			}).create(); 
			d.setMessage("Thank you for your input.");
			success = true;
		}
		d.show();
	}

	@Override
	protected Long doInBackground(UserFeedBack... params) {
		mClient = new DefaultHttpClient();
		Long rv = 0l;
		try {
			HttpPost post = new HttpPost( "https://www.feedback-host.example/feedback/Feedback");
			List<BasicNameValuePair> out = new LinkedList<BasicNameValuePair>();
			out.add(new BasicNameValuePair("feedback", submission));
			// The whole submission goes as one URL-encoded form field named feedback.
			UrlEncodedFormEntity ent = new UrlEncodedFormEntity(out, "UTF-8");
			post.setEntity(ent);
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			// BasicResponseHandler returns the body as a string and throws for status codes of 300
			// and above, which the catch below counts as a failure.
			String response = mClient.execute(post, responseHandler);
			Log.d(TAG, "Response back from server " + response);
			// A missing body or a body of exactly false counts as a failed submission, the same as
			// an exception.
			if (response == null || response.equals("false")) {
				feedback.tries++;
				rv = 1l;
			}
		} catch (Exception e) {
			Log.e(TAG, "Error in request", e);
			feedback.tries++;
			rv = 1l;
		} finally {
			// The client is created on each call, so its connection manager is shut down whether
			// or not the post succeeded.
			mClient.getConnectionManager().shutdown();
		}
		return rv;
	}

	@Override
	protected void onPreExecute() {
		// The form is read here, on the main thread, before the background post.
		submission = feedback.createSubmission();
		dialog.show();
	}
}
