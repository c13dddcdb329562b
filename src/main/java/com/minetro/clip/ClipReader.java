/*
 * Main screen that speaks text aloud: the text box, else the clipboard, or a web page or local
 * document picked in dialogs, through a SpeachManager created in onResume and shut down in
 * onPause. A LoadFileList task fills the shared static file list in the background and sets
 * filesLoaded when done, and the folder button opens the file dialog only once that flag is set.
 * Reader tasks started from dialogs 2, 3 and 4 get this activity as their Reader and call back
 * into getUrl, getSelectedFile, the page range and the temp-file helpers. The seek bar picks a
 * rate from rateLevels, and spoken text is also passed to the ad view as search keywords.
 */
package com.minetro.clip;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.admob.android.ads.AdListener;
import com.admob.android.ads.AdView;
import com.minetro.clip.readers.GetReadHTML;
import com.minetro.clip.readers.ReadDoc;
import com.minetro.clip.readers.ReadEpub;
import com.minetro.clip.readers.ReadFile;
import com.minetro.clip.readers.ReadHTML;
import com.minetro.clip.readers.ReadODF;
import com.minetro.clip.readers.ReadPDF;
import com.minetro.clip.readers.Reader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the screen, the ad listener, the file-list sink for LoadFileList, the Reader callback
 * for every reader task, and the click handler for pdialog's Stop button.
 */
public class ClipReader extends Activity implements AdListener,FileList,Reader,SeekBar.OnSeekBarChangeListener,DialogInterface.OnClickListener{

	private final static String TAG = "ClipReader";


	private String url;
	/**
	 * Six speech rates, slowest first, selected by seek bar progress 0 to 5.
	 */
	private float [] rateLevels = { 0.5f,0.7f,1.0f,1.5f, 1.7f, 2.0f };

	
	private SeekBar seekBar = null;
	private ImageButton stop = null;
	private ImageButton folder = null;
	private ImageButton web = null;
	private EditText text = null;
	private TextView ratetext = null;
	private ImageView button =null;
	/**
	 * Most recent reader task started from the web, file or PDF dialog; each start overwrites it.
	 */
	private AsyncTask<Reader, Integer, Long> reader = null;
	private SpeachManager speachManager = null;
	
	/**
	 * Static, so files found by a scan are kept across activity instances; setFiles replaces the
	 * list and setFile appends to it.
	 */
	private static List<FilePojo> files = new ArrayList<FilePojo>();	
	/**
	 * Row last clicked in dialog 3; getSelectedFile uses it as an index into the sorted list.
	 */
	private int selectionIndex = 0;
	//These varliables are used for pdf reader
	private int startPage = 1;
	/**
	 * Page range that ReadPDF reads back through getStartPage and getEndPage; dialog 4 keeps
	 * startPage at 1 or more and endPage at startPage or more.
	 */
	private int endPage = 1;
	/**
	 * Progress dialog shown while speaking; it is rebuilt on each resume.
	 */
	private ProgressDialog pdialog= null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		
		AdView ad = (AdView)this.findViewById(R.id.ad);
		
		ad.setAdListener(this);
		
		 // Cleared before the scan starts so the folder button refuses to open the list until
		 // LoadFileList sets it true.
		 setFilesLoaded(false);
			LoadFileList fileList = new LoadFileList();
			fileList.execute(this);
	
	}
	
	
	 @Override
	 public synchronized boolean isFilesLoaded() {
		return filesLoaded;
	}


	@Override
	public synchronized void setFilesLoaded(boolean filesLoaded) {
		this.filesLoaded = filesLoaded;
	}

	private boolean filesLoaded;

	

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG,"onResume called");
		
		//Create the dialog
		pdialog = new ProgressDialog(this, -1);
		pdialog.setTitle("Reading...");
		pdialog.setMessage("Please wait reading");
		pdialog.setIcon(R.drawable.speakersmall);		
		// The Stop button reports to this activity's onClick(DialogInterface, int), which stops
		// speech and dismisses the dialog.
		pdialog.setButton("Stop", this);
		try {
			initMethod();
		
		} catch(Exception e) {
			Log.e(TAG,"Error with startup",e);}
	
		
		// Rescans on every resume, in addition to the scan started in onCreate.
		setFilesLoaded(false);
		LoadFileList fileList = new LoadFileList();
		fileList.execute(this);
		
		try {
			ratetext.setText("1.0");
			// A fresh manager is needed because onPause shuts down and nulls the previous one; the
			// rate goes back to 1.0 to match the seek bar reset in initMethod.
			speachManager = new SpeachManager(PreferenceManager.getDefaultSharedPreferences(this),this);
			speachManager.setSpeachRate(1.0f);
		} catch (Exception e) {
			Log.e(TAG,"Error speaking",e);
		}
	}


	//I need to close the tts engine
	@Override
	protected void onPause() {
		super.onPause();
		// Nulling the field means any use before the next onResume would find no manager.
		speachManager.shutdown();
		speachManager=null;
	}


	/**
	 * Use this for the init
	 */
	public void initMethod() throws Exception {
		seekBar = (SeekBar) findViewById(R.id.seek);
		stop = (ImageButton) findViewById(R.id.stop);
		folder = (ImageButton) findViewById(R.id.folder);
		web = (ImageButton) findViewById(R.id.web);
		ratetext = (TextView) findViewById(R.id.ratetext);
		text = (EditText)findViewById(R.id.usertxt);
		text.getEditableText().clear();

		//Set the default seek setting to normal speed

		
		seekBar.setOnSeekBarChangeListener(this);
		// Progress 2 is index 2 of rateLevels, the 1.0 rate that onResume also writes into
		// ratetext.
		seekBar.setProgress(2);


		button = (ImageView) findViewById(R.id.sayagain);
		
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try{
					// A new read starts only when speech is idle; otherwise just a toast is shown.
					if (!speachManager.isSpeaking()) {
						playClipboardText();
					} else {
						Toast.makeText(getBaseContext(), "Wait I am talking here.",
								Toast.LENGTH_SHORT).show();
					}
				}catch(Exception e)
				{
					Log.e(TAG,"Error setting text",e);
				}


			}
		});
		//Get rid of the keyboard
		stop.requestFocus();
		stop.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				speachManager.stopSpeach();

			}
		});
		folder.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// During a scan the flag is false and only a toast appears; otherwise the list
				// opens and a new scan starts at once, so the next tap waits for it.
				if (isFilesLoaded())
				{
					// showDialog builds dialog 3 once through onCreateDialog and reuses it after
					// that, so its rows are those built on the first open.
					showDialog(3);
					
					setFilesLoaded(false);
					LoadFileList fileList = new LoadFileList();
					// The view's context is this activity, which implements FileList.
					fileList.execute(((FileList)v.getContext()));
				}else
				{
					Toast.makeText(getBaseContext(), "Please wait searching for candidate files. Should not be that much longer...",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		web.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				try
				{
					// The URL prompt opens only while speech is idle; taps during speech do
					// nothing.
					if (!speachManager.isSpeaking())
					{
					showDialog(2);
					}
				}catch(Exception e)
				{
					Log.e(TAG,"Launching Dialog",e);
				}
			}
		});

		/**
		 * This gets rid of the keyboard
		 */
		getWindow()
		.setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	@Override
	public void playClipboardText() throws Exception {
		ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		EditText text = (EditText)ClipReader.this.findViewById(R.id.usertxt);
		
		// Hands pdialog to the manager before any branch shows it.
		getSpeachManager().setDialog(pdialog);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// When pref_clip is true, the clipboard is neither read nor warned about.
		boolean notClipRead = preferences.getBoolean("pref_clip", false);

		if (text.getEditableText().toString() != null && text.getEditableText().toString().length() > 0) {
			
			pdialog.setMessage(text.getEditableText().toString());
			pdialog.show();			
			speachManager.read(text.getEditableText().toString());
			setKeyWords(text.getEditableText().toString());
			requestAdd();

		} else if (clipboardManager.hasText() ) {
			if (!notClipRead)
			{
				pdialog.setMessage(clipboardManager.getText().toString());
				pdialog.show();
				speachManager.read(clipboardManager.getText().toString());
				setKeyWords(clipboardManager.getText().toString());
				requestAdd();
			}

		} else {
			// Example: with both preferences false and nothing to read, a toast appears and "no
			// text on clipboard" is spoken.
			boolean noWarning = preferences.getBoolean("pref_warn", false);
			if (!noWarning && !notClipRead) {
				Toast.makeText(this, "To stop this warning change preference.",
						Toast.LENGTH_LONG).show();
				pdialog.setMessage("no text on clipboard");
				pdialog.show();
				speachManager.read("no text on clipboard");
			}

		}
	}

	
	

	@Override
	public void onProgressChanged(SeekBar seekBar, int level, boolean fromUser) {

	}


	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}


	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		try {
			// Progress indexes rateLevels directly, so the bar's max must stay at 5; progress 2
			// maps to 1.0f, normal speed.
			float level = rateLevels[seekBar.getProgress()];
			// Example: progress 4 gives rateLevels[4] = 1.7, which is shown as "1.7" and passed to
			// setSpeachRate.
			TextView text = (TextView) findViewById(R.id.ratetext);
			text.setText( level+ "");
			speachManager.setSpeachRate(level);
		} catch (Exception er) {
			// A progress outside 0 to 5 raises an index exception that is only logged, so the rate
			// stays unchanged.
			Log.e(TAG,"Error setting level",er);
		}

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(1, 1, 1, "Clear Clipboard!");
		MenuItem mi = menu.getItem(0);
		
		mi.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		mi.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){

			public boolean onMenuItemClick(MenuItem item) {
				// Clearing is skipped while speaking, but returning true still consumes the click.
				if (!speachManager.isSpeaking()){
					
			
			ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			if (clipboardManager !=null && clipboardManager.hasText())clipboardManager.setText("");
			
				}
			return true;
			}});
		menu.add(1, 1, 2, "Clear TextBox!");
		MenuItem m1 = menu.getItem(1);
		m1.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		m1.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){

			public boolean onMenuItemClick(MenuItem item) {
				if (!speachManager.isSpeaking()){
					EditText text = (EditText) findViewById(R.id.usertxt);
					text.getEditableText().clear();

				}
				return true;
			}});
		menu.add(1,1,3,"Preferences");		
		MenuItem prefs = menu.getItem(2);
		prefs.setIcon(android.R.drawable.ic_menu_preferences);
		
		
		
		
		
		Intent iprefs = new Intent();
		iprefs.setClass(this, ClipPreferenceActivity.class);
		prefs.setIntent(iprefs);
		menu.add(1,1,4,"Feedback");	
		MenuItem feedback = menu.getItem(3);
		feedback.setIcon(android.R.drawable.ic_menu_send);
		Intent feedbackIntent = new Intent();
		
		feedbackIntent.setClass(this, UserFeedBack.class);
		feedback.setIntent(feedbackIntent);
		return true;
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog tempdialog = null;

		//Web Dialogs
		if (id ==2) {
			LayoutInflater factory = LayoutInflater.from(this);
			View textView = factory.inflate(R.layout.web_prompt, null);

			tempdialog = new AlertDialog.Builder(this)
			.setIcon(R.drawable.icon).setView(
					textView).setPositiveButton(
							R.string.go_web,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									/* User clicked OK so do some stuff */
									AlertDialog d = (AlertDialog) dialog;
									EditText urlText = (EditText) d		
									.findViewById(R.id.url);
									url = urlText.getEditableText()
									.toString();
									// The field is cleared because the dialog is reused, so the
									// next open starts empty.
									urlText.getEditableText().clear();
									if (url != null && !"".equals(url))

									{
										if (url.indexOf("http://") < 0 && url.indexOf("https://") < 0)
										{								
											url = "http://"+url;							
										}
										// GetReadHTML gets the owning activity and reads the
										// address back through getUrl.
										reader = new GetReadHTML((ClipReader) d.getOwnerActivity());

										reader.execute((ClipReader) d.getOwnerActivity());

									} else {
										Toast.makeText(getBaseContext(),
												"You must enter a web site location.", Toast.LENGTH_SHORT)
												.show();
									}
								}
							}).setNegativeButton(
									R.string.alert_cancel,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											/* User clicked Cancel */
										}
									}).create();


		}
		if(id == 3)
		{
			
				tempdialog = new AlertDialog.Builder(this)
				.setIcon(R.drawable.speakersmall)
				.setTitle(R.string.file_list)
				.setSingleChoiceItems(getFileListItems(), 0, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						Log.d(TAG,"The click is "+whichButton);
						/* User clicked on a radio button do some stuff */
						setSelectionIndex(whichButton);
						FilePojo pojo =getSelectedFile();
						if (pojo != null) {
							Toast.makeText(getBaseContext(), pojo.getPath(), Toast.LENGTH_SHORT).show();
						}

					}
				})
				.setPositiveButton(R.string.read, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						/* User clicked Yes so do some stuff */
						Dialog dial = (Dialog)dialog;
						FilePojo pojo = getSelectedFile();
						
					
						
						if (pojo !=null){
							// Extensions are matched as substrings after position 0, in this
							// order: "a.txt.pdf" is read as text, and ".doc" also matches ".docx".
							// A name that matches none starts no reader.
							if (pojo.getName().indexOf(".txt")>0)
							{
								reader = new ReadFile((ClipReader) dial.getOwnerActivity());
								reader.execute((Reader) dial.getOwnerActivity());
							}else if (pojo.getName().indexOf(".pdf")>0) {
								
								//Use the alert dialog
								showDialog(4);
							}else if (pojo.getName().indexOf(".html")> 0 || pojo.getName().indexOf(".htm")> 0 )
							{
								reader = new ReadHTML((ClipReader)dial.getOwnerActivity());
								reader.execute((Reader)dial.getOwnerActivity());
							} else if (pojo.getName().indexOf(".odt")> 0 || pojo.getName().indexOf(".ods")> 0 || pojo.getName().indexOf(".odp")> 0 )
							{
								reader = new ReadODF((ClipReader)dial.getOwnerActivity());
								reader.execute((Reader)dial.getOwnerActivity());
							} else if (pojo.getName().indexOf(".epub")>0)
							{
								reader = new ReadEpub((ClipReader)dial.getOwnerActivity());
								reader.execute((Reader)dial.getOwnerActivity());
							}
							else if (pojo.getName().indexOf(".doc")>0 || pojo.getName().indexOf(".xls")>0 || pojo.getName().indexOf(".ppt")>0 )
							{
								reader = new ReadDoc((ClipReader)dial.getOwnerActivity());
								reader.execute((Reader)dial.getOwnerActivity());
							}
						}


					}
				})
				.setNegativeButton(R.string.alert_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						/* User clicked No */
					}
				})
				.create();								

			}
			
			if (id == 4 ) {
				LayoutInflater factory = LayoutInflater.from(this);
				View textView = factory.inflate(R.layout.alert_pdf_prompt, null);

				tempdialog = new AlertDialog.Builder(this)
				.setIcon(R.drawable.icon).setView(
						textView).setPositiveButton(
								R.string.alert_read,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										/* User clicked OK so do some stuff */
										AlertDialog d = (AlertDialog) dialog;
										EditText fp = (EditText) d
										.findViewById(R.id.fp);
										EditText lp = (EditText) d
										.findViewById(R.id.lp);

										try {
											// A blank or non-numeric entry keeps the previous
											// startPage, and values below 1 become 1.
											startPage = Integer.parseInt(fp.getEditableText().toString());
											if (startPage < 1)startPage = 1;
										} catch (Exception r) {
											
										}

										
										try {
											endPage = Integer.parseInt(lp.getEditableText().toString());
										} catch (Exception r) {
										

										}
										// Example: first page 5 and last page 3 give the range 5
										// to 5.
										if (endPage < startPage) endPage = startPage;
										fp.getEditableText().clear();
										lp.getEditableText().clear();
										lp.clearFocus();
										fp.requestFocus();
										// Both fields are reset to "1" so the reused dialog opens
										// with a one-page default.
										fp.getEditableText().append("1");
										lp.getEditableText().append("1");
										reader = new ReadPDF((ClipReader) d.getOwnerActivity());
																	reader.execute((ClipReader) d.getOwnerActivity());
										

									}
								}).setNegativeButton(
										R.string.alert_cancel,
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int whichButton) {
												/* User clicked Cancel */
											}
										}).create();


			}


		return tempdialog;
	}
	/**
	 * Sorts the shared list in place first so the row positions match the indexes getSelectedFile
	 * uses. An empty list yields one placeholder row, and getSelectedFile then returns null.
	 */
	public CharSequence[] getFileListItems() {
		List<String> names = new ArrayList<String>();
		Collections.sort(files,new FileComparator());
		Iterator<FilePojo> i = files.iterator();
		while (i.hasNext()) {
			FilePojo pojo = i.next();
			 names.add(pojo.getDisplay());
		}
		
		if (names.isEmpty()) names.add("Sorry no files found with .txt .pdf .html extension");
		
		return names.toArray(new CharSequence[names.size()]);
	}
	
	
	@Override
	public SpeachManager getSpeachManager() {
		return speachManager;
	}
	
	@Override
	public synchronized String getUrl() {
		return url;
	}

	@Override
	public Activity getActivity() {
		return this;
	}


	@Override
	public void setFile(FilePojo file) {
		// Uses List.contains, so a file equal to one already in the list is not added again.
		if (!files.contains(file)) files.add(file);
	}


	@Override
	public void sortList() {
		if (files !=null)Collections.sort(files,new FileComparator());
		
	}
	
	
	@Override
	public void setFiles(List<FilePojo> files) {
		// Sorts the caller's list in place and then keeps that same list object as the shared
		// static list.
		Collections.sort(files,new FileComparator());
		ClipReader.files = files;
	}
	public synchronized int getSelectionIndex() {
		return selectionIndex;
	}
	public synchronized void setSelectionIndex(int selectionIndex) {
		this.selectionIndex = selectionIndex;
	}
	@Override
	public FilePojo getSelectedFile() {
		FilePojo pojo = null;
		if (files != null && !files.isEmpty()){
			Collections.sort(files,new FileComparator());
			// The list is sorted again before indexing so the dialog's row number refers to the
			// same sorted order.
			pojo = files.get(getSelectionIndex());
		}
		return pojo;
	}
	@Override
	public int getStartPage() {
		return startPage;
	}
	@Override
	public int getEndPage() {
		return endPage;
	}
	@Override
	public File getTempFilesDir() {
		return getFilesDir();
	}
	@Override
	public boolean deleteTempFile(String name) {
		return deleteFile(name);
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Log.d(TAG,"Clicked the button "+which);
		getSpeachManager().stopSpeach();
		pdialog.dismiss();
		
	}


	@Override
	public void onFailedToReceiveAd(AdView arg0) {
		Log.d(TAG,"onFailedToReceiveAd"+arg0);
		
	}


	@Override
	public void onFailedToReceiveRefreshedAd(AdView arg0) {
		Log.d(TAG,"onFailedToReceiveRefreshedAd"+arg0);
		
	}


	@Override
	public void onReceiveAd(AdView arg0) {
		Log.d(TAG,"onReceiveAd"+arg0);
		
	}


	@Override
	public void onReceiveRefreshedAd(AdView arg0) {
		Log.d(TAG,"onReceiveRefreshedAd"+arg0);
		
	}
	
	@Override
	public void setKeyWords()
	{
		if ((getSpeachManager().getReadingLines().size() > 0)){
			try{
			setKeyWords(getSpeachManager().getReadingLines().get(getSpeachManager().getCount()));
			requestAdd();
			} catch (Exception r)
			{
				setKeyWords(getSpeachManager().getReadingLines().get(0));
				requestAdd();
			
			}
		}
	}
	
	
	
	@Override
	public void setKeyWords(String keywords)
	{
		try{
		
		AdView ad = (AdView)this.findViewById(R.id.ad);
		ad.setSearchQuery(keywords);
		
		}catch (Exception e)
		{
			Log.e(TAG,"Error in doing adds",e);
		}
		
	}
	
	@Override
	public void requestAdd()
	{
		try{
		AdView ad = (AdView)this.findViewById(R.id.ad);
		ad.requestFreshAd();
		} catch(Exception r)
		{
			Log.e(TAG,"Error in requesting add",r);
		}
	}
}
