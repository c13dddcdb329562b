/*
 * Shows a feedback form, checks its name, email and comments fields, and sends them to the server
 * through SubmitFeedback or, after repeated failures, through an email app. The submit handler
 * picks the route from tries, which SubmitFeedback increments on each failed post. Both routes
 * send the text built by createSubmission. That text embeds the SystemInformation created in
 * onResume, so it relies on the activity having resumed first. Cancel and the success dialog clear
 * the comments and return to ClipReader.
 */
package com.minetro.clip;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * UserFeedBack.java This displays our user feedback page
 * 
 * 
 */
public class UserFeedBack extends Activity{
    private static final String TAG = "FeedBack";

	private SystemInformation information = null;
	/**
	 * Counts failed server posts so far; from three on, submit switches to email.
	 */
	int tries = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_text);
		
		//Need to submit the values to the server
		Button submit = (Button) findViewById(R.id.feedSubmit);
		submit.setOnClickListener(new Button.OnClickListener() { 
			public void onClick(final View v) {
				if ( validate() ){
					if ( tries < 3){
						// A new task is built on each click because an AsyncTask runs only once;
						// the view's context is this activity.
						SubmitFeedback fb = new SubmitFeedback((UserFeedBack)v.getContext());
						fb.execute((UserFeedBack)v.getContext());
					} else {
						//try with an email.
						Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
						emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
								"Feedback for Clip Reader");
						emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, createSubmission());
						String[] tos = { "feedback@clipreader.example" };
						emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, tos);
						emailIntent.setType("message/rfc822");
						startActivity(emailIntent);
					}
				} else {
					Toast.makeText(UserFeedBack.this.getBaseContext(), "Please fill out all the fields, Thank You.",Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
		Button cancel = (Button) findViewById(R.id.feedCancel);
		cancel.setOnClickListener(new Button.OnClickListener() { 
			public void onClick(View v) {
				
				EditText textComments = (EditText) findViewById(R.id.feedComments);
				// Only the comments field is cleared; name and email keep their text.
				textComments.getEditableText().clear();

	    		Intent intent = new Intent();
	            intent.setClass(getBaseContext(), ClipReader.class);
	            startActivity(intent);
			}
		});
		
	}
	
	/**
	 * Builds the same success dialog for any id; its Ok clears the comments and opens ClipReader.
	 */
	protected Dialog onCreateDialog(int id) {
		return new AlertDialog.Builder(this).setIcon(R.drawable.speakersmall)
	                .setTitle("Success!")
	                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int whichButton) {
	        				EditText textComments = (EditText) findViewById(R.id.feedComments);
	        				textComments.getEditableText().clear();

	        	    		Intent intent = new Intent();
	        	            intent.setClass(getBaseContext(), ClipReader.class);
	        	            startActivity(intent);
	                    }
	                })
	                .create();
	    }
	
	public String createSubmission(){
		EditText textName = (EditText) findViewById(R.id.feedName);
		EditText textEmail = (EditText) findViewById(R.id.feedEmail);
		EditText textComments = (EditText) findViewById(R.id.feedComments);
		String name = textName.getText().toString();
		String email = textEmail.getText().toString();
		String comments = textComments.getText().toString();
		StringBuffer buff = new StringBuffer();
		// user input is escaped so it cannot alter the message markup
		buff.append("<message>");
		buff.append("<name>");
		buff.append(TextUtils.htmlEncode(name));
		buff.append("</name>");
		buff.append("<email>");
		buff.append(TextUtils.htmlEncode(email));
		buff.append("</email>");
		buff.append("<comments>");
		buff.append(TextUtils.htmlEncode(comments));
		buff.append("</comments>");
		buff.append("<info>");
		// This is whatever onResume last captured, and it is null if onResume has not run yet.
		buff.append(information.toString());
		buff.append("</info>");
		buff.append("</message>");
		return buff.toString();
	}

	private boolean validate() {
		boolean flag = true;
		EditText textName = (EditText) findViewById(R.id.feedName);
		EditText textEmail = (EditText) findViewById(R.id.feedEmail);
		EditText textComments = (EditText) findViewById(R.id.feedComments);
		String name = textName.getText().toString();
		String email = textEmail.getText().toString();
		String comments = textComments.getText().toString();
		if ( name.length() < 3){
			flag = false;
		}
		if ( email.length() < 6 || ! email.contains("@")){
			flag = false;
		}
		if ( comments.length() < 5){
			flag = false;
		}
		return flag;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG,"onResume called");
		// Rebuilt on every resume, so the submission carries the system details captured at the
		// latest resume.
		information = new SystemInformation(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}





}
