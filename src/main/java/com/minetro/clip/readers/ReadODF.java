/*
 * Extracts text from the selected OpenDocument file with Tika's OpenDocumentParser for BaseReader
 * to speak. It returns an empty string when the file does not exist or when Stop came before
 * parsing.
 */
package com.minetro.clip.readers;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.ParseContext;
import org.apache.tika.parser.odf.OpenDocumentParser;
import org.apache.tika.sax.WriteOutContentHandler;
import org.xml.sax.ContentHandler;

public class ReadODF extends BaseReader {

	final private static String TAG = "ReadODF";

	public ReadODF(Reader parent){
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

		InputStream stream = null;
		try {

			if (f.exists()) {
				ParseContext context = new ParseContext();
				// -1 lifts the handler's write limit so the full document text is kept.
				ContentHandler handler = new WriteOutContentHandler(-1);

				stream = new FileInputStream(f);
				Metadata metadata = new Metadata();


				OpenDocumentParser parser = new OpenDocumentParser();

				if (!stopFlag) {
					parser.parse(stream, handler, metadata, context);
					value = handler.toString();
				}
			}else{
				value = "";
			}

		} finally {
			try {
				// Fails and is ignored when the file was missing, because stream was never opened.
				stream.close();
			} catch (Exception e) {
				// close quietly
			}
		}
		return value;
	}


}
