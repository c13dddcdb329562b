/*
 * Reads the selected file as plain text, line by line, and joins the lines with spaces into one
 * string to speak.
 */
package com.minetro.clip.readers;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class ReadFile extends BaseReader {

	final private static String TAG = "ReadFile";

	public ReadFile(Reader parent){
		super(parent);
	}

	@Override
	protected void onCancelled(Long result) {
		Log.d(TAG, "I have been alerted");
		super.onCancelled(result);
	}


	String getStringValue(Reader reader) throws Exception {
		String value = "";
		File f = new File(reader.getSelectedFile().getPath());

		BufferedReader br = null;
		try {

			if (f.exists()) {
				// FileReader decodes the file with the platform default charset.
				FileReader fread = new FileReader(f);
				Log.d(TAG, "File reader:" + fread);
				String line = null;
				br = new BufferedReader(fread);

				StringBuffer buff = new StringBuffer();

				// The stopFlag test ends reading early on Stop; the partial text is then dropped
				// by the check below.
				while ((line = br.readLine()) != null && !stopFlag) {
					buff.append(line + " ");
				}
				reader.getSpeachManager().setDialog(dialog);
				// An empty file or a Stop returns "". A missing file also returns "" and leaves br
				// null, and the failure from closing it is ignored below.
				if (buff.length() > 0 && !stopFlag) {
					value = buff.toString();
				}
			}else{
				value = "";
			}

		} finally {
			try {
				br.close();
			} catch (Exception e) {
				// close quietly
			}
		}
		return value;
	}


}
