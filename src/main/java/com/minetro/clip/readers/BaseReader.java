/*
 * Runs one read-aloud job off the UI thread. In doInBackground, a subclass's getStringValue turns
 * the source into plain text, runs of periods are collapsed, and the text goes to the reader's
 * speech manager. While the manager keeps running, each line index is published once so the
 * progress dialog can show the line being spoken. The dialog's Stop button sets the shared
 * stopFlag, which subclasses and doInBackground check between steps, then stops speech and cancels
 * the task.
 */
package com.minetro.clip.readers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.minetro.clip.R;

/**
 * This class is provides the basics for all reading classes. 
 * It handles the details of handling the dialog and stopping
 * the reading from occurring.
 * 
 *
 */
public abstract class BaseReader extends AsyncTask<Reader, Integer, Long> implements DialogInterface.OnClickListener {

	final private static String TAG = "BaseReader";

	/**
	 * Only ever set to true here and in subclasses; volatile so the background thread sees a Stop
	 * made on the UI thread.
	 */
	protected volatile boolean stopFlag = false;

	private Reader reader;
	
	protected ProgressDialog dialog;
	
	
	
	BaseReader(Reader reader) {
		super();
		this.reader = reader;
		
		// The Reader is cast to Context, so the object passed in must also be a Context or the
		// cast throws ClassCastException.
		dialog = new ProgressDialog((Context) getReader(), -1);
		dialog.setButton("Stop", this);
		dialog.setTitle("Loading...");
		dialog.setMessage("Please wait loading file. Depending on your file size this may take some time.");
		dialog.setIcon(R.drawable.speakersmall);
		reader.getSpeachManager().setDialog(dialog);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// This runs only after the background work has returned; a Stop click has already set
		// stopFlag.
		stopFlag = true;
		reader.getSpeachManager().stopSpeach();
	}

	protected Long doInBackground(Reader... params) {
		// Always 0; onPostExecute ignores the result.
		Long rv = 0l;
		
		reader.getSpeachManager().setDialog(dialog);

		try {

			String speak = getStringValue(reader);

			if (!stopFlag) {

				reader.getSpeachManager().read(removeExtraPeriods(speak));

				// cnt is the next line index to publish. With cnt 0, the first poll where
				// getCount() returns 0 publishes 0 and moves cnt to 1, so each index is published
				// once and in order.
				int cnt = 0;
				
				try {
					// Polls continuously, with no pause, until keepRunning() returns false.
					while (reader.getSpeachManager().keepRunning()){
						// if the count occurred tell me
						if (cnt == reader.getSpeachManager().getCount()){
							this.publishProgress(reader.getSpeachManager().getCount());
							// wait for the next count before publishing again
							cnt++;
						}
					}
					if (!reader.getSpeachManager().keepRunning()){
						reader.getSpeachManager().stopSpeach();
					}
				} catch (Exception e) {
					Log.d(TAG, "Error updating text to read", e);
				}
			}
		} catch (Exception er) {
			Log.e(TAG, "Error getting data", er);
			
			// A stopped job stays silent; otherwise a fixed apology is spoken in place of the
			// text.
			if (reader != null && reader.getSpeachManager() != null && !stopFlag){
				reader
						.getSpeachManager()
						.read("Error reading file if you want send me your file with description will try to fix it.");
			}
		}
		return rv;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		dialog.setTitle("Reading...");
		try {
			// values[0] is the published line index; if this lookup throws for any reason, a
			// closing message is shown instead.
			dialog.setMessage(reader.getSpeachManager().getReadingLines()
					.get(values[0]));
		} catch (Exception e) {
			dialog.setMessage("Completing reading thank you.");
		}
	}

	public Reader getReader() {
		return reader;
	}

	public void onClick(DialogInterface dialog, int which) {
		Log.d(TAG, "Clicked the button " + which);
		// The flag is set before cancel(true) interrupts the background thread, so any later
		// stopFlag check in doInBackground or a subclass sees the stop.
		stopFlag = true;
		reader.getSpeachManager().stopSpeach();
		dialog.dismiss();
		this.cancel(true);
	}

	protected void onPostExecute(Long result) {
		dialog.setTitle("Reading...");
		try {
			dialog.setMessage(reader.getSpeachManager().getReadingLines()
					.get(0));
		} catch (Exception e) {
			Log.d(TAG,"Dialog canceled",e);
		}
	}

	@Override
	protected void onPreExecute() {
		dialog.show();
	}
	
	protected String removeExtraPeriods(String val){
		String rv = val;
		if (rv != null){
			// Collapses any run of two or more periods to one, so "Wait... so...." becomes "Wait.
			// so."; null passes through unchanged.
			rv = rv.replaceAll("\\.{2,}",".");
		}
		return rv;
	}
	
	/**
	 * Called on the background thread and returns the text to speak. Any exception it throws is
	 * logged and answered with a spoken error unless stopFlag is set.
	 */
	abstract String getStringValue(Reader reader) throws Exception;


}
