/*
 * Splits text into chunks of at most 40 words and has the TextToSpeech engine speak them one at a
 * time under a single utterance id. The constructor starts the engine. onInit then sets US
 * English, registers this object for completion callbacks and asks the Reader to play clipboard
 * text. read resets the counter and chunk list and speaks the first chunk. Each
 * onUtteranceCompleted advances count and speaks the next chunk until the list runs out or
 * stopSpeach clears run, and then the progress dialog passed to setDialog is dismissed.
 */
package com.minetro.clip;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.minetro.clip.readers.Reader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Speaks text through TextToSpeech in chunks of wordsPerLine words, one utterance at a time; each
 * completed utterance triggers the next chunk until the list is done or run is cleared.
 */
public class SpeachManager implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {
    private static final String TAG = "SpeachManager";

    /**
     * A fresh engine replaces this one when stop fails while a new read starts, or when
     * clearErrorState finds it null.
     */
    private TextToSpeech mTts;
    private SharedPreferences prefs = null;
    private ProgressDialog dialog;
    /**
     * Holds the result of the last stop attempt: true when stop returned ERROR or threw.
     */
    private boolean error = false;
    /**
     * Index of the next chunk in readingLines to speak.
     */
    private int count;
    private boolean run = true;
    private List<String> readingLines = null;
    private Reader _reader = null;
    final static private int wordsPerLine =40;
    
    /**
	 * @param mSettings SharedPreferences
	 * @param reader 
	 */
	public SpeachManager( SharedPreferences mSettings, Reader reader) {
		prefs = mSettings;
		// The Reader is cast to Context for the engine, so it must also be a Context or this cast
		// fails.
		mTts = new TextToSpeech((Context) reader, this);
		_reader = reader;
	}

	/*
     * Save the speach rate into SharedPreferences
     */
    public void setSpeachRate(float rate){
    	SharedPreferences.Editor edit = prefs.edit();
    	edit.putFloat("rate", rate );
    	edit.commit();
    }

    public void read(String val){
    	read(val,"1");
    }
    
    /**
     * @param val
     * @param utteranceId
     */
    public void read(String val, String utteranceId) {
    	resetStartValues(val,utteranceId);
        readLine(utteranceId);
     }

	private void resetStartValues(String value, String utteranceId) {
		run = true;
		count = 0;
		// Speech still playing from an earlier read is stopped before the new chunk list replaces
		// the old one.
		if (mTts.isSpeaking()) {
			if ( mTts.stop() == TextToSpeech.ERROR){
				//have to shutdown and restart the tts
				shutdown();
				mTts = new TextToSpeech((Context) _reader, this);
			}
		}
		readingLines = createStringList(value);
	}

    public boolean stopSpeach(){
    	try {
			run = false;
			if (mTts.isSpeaking()){
				if ( mTts.stop() == TextToSpeech.ERROR){
					error = true;
				} else {
					error = false;
				}
			} else {
				error = false;
			}
		} catch (Exception e) {
			Log.e(TAG, "Erorr stoping service", e);
			error = true;
		}
		// Returns true when stopping failed, so a caller can follow up with clearErrorState.
		return error;
    }
    
    public void shutdown(){
    	stopSpeach();
    	try {
	    	mTts.shutdown();
		} catch (Exception e) {
			Log.e(TAG, "Erorr stoping service", e);
		}
    }

    public boolean isSpeaking(){
    	if ( mTts != null){
    	return  mTts.isSpeaking();
    	}
    	return false;
    }
    
    public void clearErrorState(){
    	if ( error ){
    		if ( mTts !=null){
    			stopSpeach();
    		} else {
				mTts = new TextToSpeech((Context) _reader, this);
    		}
    	}
    }
    
    
    
	public void incrementCount() {
		count++;
	}

	public synchronized boolean keepRunning(){
		boolean rv = false;
		// True while unread chunks remain and no stop has been asked for; with 3 chunks it is true
		// for count 0, 1 and 2. It is synchronized because the engine's completion callback also
		// reaches it.
		if ( getCount() < getReadingLines().size() && run) {
			rv = true;
		}
		return rv;
	}
	
	
	@Override
    public void onUtteranceCompleted(String utteranceId) {
    		incrementCount();
    		if ( keepRunning()) {
    			readLine(utteranceId);
    		} else {
    			completedReading(utteranceId);
    		}
    	Log.d(TAG, "Utterance id:"+utteranceId+" running "+run);
    }
    

	@Override
	public void onInit(int status) {
		try {
			if (status == TextToSpeech.SUCCESS) {
		        int result = mTts.setLanguage(Locale.US);
		        mTts.setOnUtteranceCompletedListener(this);
		        if (result == TextToSpeech.LANG_MISSING_DATA
		                || result == TextToSpeech.LANG_NOT_SUPPORTED) {
		            Log.e(TAG, "Language is not available.");
		        } else {
		        	_reader.playClipboardText();
		        }
			} else {
				Log.e(TAG, "Could not initialize TextToSpeech.");
			}
		} catch (Exception er) {
			Log.e(TAG, "Error registering clipboard ", er);
		}

	}
	 private void readLine(String utteranceId){
	    	HashMap<String, String> params = new HashMap<String, String>();
	        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
	        // The rate is read from preferences before every chunk, defaulting to 1.0, so a
	        // setSpeachRate call takes effect from the next chunk.
	        mTts.setSpeechRate(prefs.getFloat("rate",1.0f));
	        if ( keepRunning()) {
	        	Log.d(TAG,"Reading:"+getReadingLines().get(getCount()));
	        	// QUEUE_FLUSH drops anything still queued, and the utterance id is what
	        	// onUtteranceCompleted receives when this chunk ends.
	        	mTts.speak(getReadingLines().get(getCount()), TextToSpeech.QUEUE_FLUSH, params);
	        } else {
	        	run = false;
	        }
	 }

	/**
	 * @param value
	 *            , passed in text cut into segments
	 * @return a list of String objects to be read
	 */
	private List<String> createStringList( String value){
		List<String> values = new ArrayList<String>();
		Pattern p = Pattern.compile("[\\s]+");
		String[] results = p.split(value);
		int begin = 0;
		StringBuilder build = new StringBuilder();
		// For example, 100 words give chunks of words 0-39 and 40-79 here, then the remainder
		// 80-99 below; exactly 40 words skip this loop and all go to the remainder.
		for ( int i = SpeachManager.wordsPerLine ; i < results.length; i+=SpeachManager.wordsPerLine ){
			build.setLength(0);
			for ( ; begin < i ; begin++){
				String result = results[begin];
				// Within full chunks, a word longer than 35 characters is cut to its first 34.
				if ( result.length() > 35 ) {
					build.append( result.substring(0, 34));
				} else {
					build.append( result);
				}
				build.append(" ");
			}
			values.add(build.toString());
		}
		if (begin<results.length){
			build.setLength(0);
			for ( ; begin < results.length ; begin++){
				build.append( results[begin]);
				build.append(" ");
			}
			values.add(build.toString());
		}
		return values;
	}
   
	/**
	 * Runs once the last chunk finishes or reading has stopped, and closes the progress dialog.
	 */
	protected void completedReading(String utteranceId)  {
		try {
			dialog.dismiss();
		} catch (NumberFormatException e) {
				Log.d(TAG, "Error with utteranceId", e);
		}
	}

	public List<String> getReadingLines() {
		return readingLines;
	}

	public int getCount() {
		return count;
	}

	public synchronized void setDialog(ProgressDialog _dialog) {
		this.dialog = _dialog;
	}

}
