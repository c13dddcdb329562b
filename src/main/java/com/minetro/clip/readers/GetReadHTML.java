/*
 * Fetches the page at the reader's URL with an HTTP GET and joins the response body into one
 * string. The HTML parser then keeps only the body without its script and style elements and
 * extracts the text to speak. stopFlag is checked after the request returns and again after the
 * body is read, so a Stop skips each remaining heavy step. Any failure, whether in the request or
 * the parse, becomes a spoken apology instead of an exception.
 */
package com.minetro.clip.readers;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.htmlparser.Parser;
import org.htmlparser.filters.NotFilter;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.util.NodeList;
import org.htmlparser.visitors.TextExtractingVisitor;

public class GetReadHTML extends BaseReader {
	

	final private static String TAG = "GetReadHTML";
	

	public GetReadHTML(Reader parent){
		super(parent);
	}


	@Override
	protected void onCancelled(Long result) {
		Log.d(TAG, "I have been alerted");
		super.onCancelled(result);

	}
	
	@Override
	protected void onPreExecute() {
		// Replaces the constructor's file-loading message, since this reader fetches over the
		// network.
		dialog.setMessage("Please wait fetching website");
		dialog.show();
	}


	String getStringValue(Reader reader) {
		String speak = "";
		try {

			HttpClient httpclient = new DefaultHttpClient();

			// Prepare a request object
			HttpGet httpget = new HttpGet(reader.getUrl());

			// Execute the request
			HttpResponse response = httpclient.execute(httpget);

			if (!stopFlag) {

				String charset = null;
				// The charset comes from the entity's Content-Type header; with no header or no
				// charset parameter in it, UTF-8 is used.
				Header contentType = response.getEntity()
						.getContentType();

				if (contentType != null) {
					charset = EntityUtils.getContentCharSet(response.getEntity());
				}

				if (charset == null) {
					charset = "UTF-8";
				}

				String value = parseResponse(response);

				if (!stopFlag) {
					Parser parser = Parser.createParser(value, charset);

					TextExtractingVisitor f = new TextExtractingVisitor();

					NodeList nolist = parser.extractAllNodesThatMatch(new TagNameFilter(
							"body"));

					NotFilter noScrpt = new NotFilter(new TagNameFilter("script"));

					// The true flag applies the filter recursively, so script elements nested
					// anywhere inside body are dropped, not just top-level ones.
					nolist.keepAllNodesThatMatch(noScrpt, true);

					NotFilter noStyle = new NotFilter(new TagNameFilter("style"));

					nolist.keepAllNodesThatMatch(noStyle, true);

					nolist.visitAllNodesWith(f);

					speak = f.getExtractedText();
				}
			}
		} catch (Exception ex) {
			Log.e(TAG, "Error reading html file ", ex);
			// On any failure the error is returned as the text to speak, so BaseReader speaks it
			// unless the user has stopped, and no empty read flushes it from the engine.
			speak = "I had a problem retrieving your web site location please try again";
		}
		return speak;
	}



	public String parseResponse(HttpResponse response) throws Exception{

		HttpEntity e = response.getEntity();
		InputStream in = e.getContent();

		// Decoded with the platform default charset; the charset found in getStringValue is only
		// passed to the parser.
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		String line = "";
		StringBuilder total = new StringBuilder();

		try {
		 while ((line = reader.readLine()) != null) {
		    // Line breaks become spaces so that words on adjacent lines do not run together.
		    total.append(line + " ");
		 }
		} catch (IOException ioe) {
			// A page cut off by a read error is not spoken; getStringValue reports the error.
			throw ioe;
		} finally {
			try {
				in.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		 
		Log.d(TAG, "Response:" + total.toString());
		return total.toString();

	}

}
