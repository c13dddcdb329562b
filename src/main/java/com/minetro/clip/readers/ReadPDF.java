/*
 * Extracts text from a page range of the selected PDF with PDFBox, parsing through the reader's
 * temp directory and deleting every file in it afterwards. The start and end pages are read from
 * the reader when the task is built, so later changes on the reader do not affect a running task.
 * The text goes back for BaseReader to speak. On failure, any open document is closed and the
 * exception is rethrown so the base class reports it.
 */
package com.minetro.clip.readers;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;

import org.apache.pdfbox.cos.COSDocument;
import org.apache.pdfbox.pdfparser.PDFParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;

public class ReadPDF extends BaseReader {

	final private static String TAG = "ReadPDF";
	
	private int start;
	private int end;

	public ReadPDF(Reader parent) {
		super(parent);
		start = parent.getStartPage();
		end = parent.getEndPage();

	}

	@Override
	protected void onCancelled(Long result) {
		Log.d(TAG, "I have been alerted");
		super.onCancelled(result);
	}
	
	@Override
	protected void onCancelled() {
		// super runs BaseReader's stop handling first; temp files are then cleared here because a
		// cancelled parse may not reach its own cleanup call.
		super.onCancelled();
		stopFlag = true;
		cleanup();
	}

	String getStringValue(Reader reader) throws Exception {
		COSDocument cosDoc = null;
		PDDocument pdDoc = null;
		String speak = "";
		try {
			PDFParser parser = new PDFParser(new FileInputStream(new File(
					reader.getSelectedFile().getPath())));
			parser.setTempDirectory(reader.getTempFilesDir());
			parser.parse();
			cosDoc = parser.getDocument();
			PDFTextStripper pdfStripper = new PDFTextStripper();
			// PDFTextStripper pages are 1-based and inclusive, so start 2 and end 4 read pages 2,
			// 3 and 4.
			pdfStripper.setStartPage(start);
			pdfStripper.setEndPage(end);
			pdDoc = new PDDocument(cosDoc);
			speak = pdfStripper.getText(pdDoc);
			// Closing the PDDocument closes its COSDocument too.
			pdDoc.close();
		} catch (Exception e) {
			Log.e(TAG, "Error in parsing", e);
			try {
				if (cosDoc != null) {
					cosDoc.close();
				}
				if (pdDoc != null) {
					pdDoc.close();
				}
			} catch (Exception e1) {
				Log.e(TAG, "PDFDocument close error", e1);
			}
			throw e;
		}

		// A failed parse rethrows above, so cleanup runs only after a successful extraction or on
		// cancellation.
		cleanup();
		return speak;
	}

	private void cleanup() {
		try {
			File dir = getReader().getTempFilesDir();
			if (dir != null && dir.isDirectory()) {
				File[] tempFiles = dir.listFiles();
				for (int i = 0; i < tempFiles.length; i++) {
					File removeFile = tempFiles[i];
					try {
						// Each file is deleted through the reader by its bare name; a failure on
						// one file is logged and the loop moves on to the next.
						boolean rv = getReader().deleteTempFile(
								removeFile.getName());
						Log.d(TAG, "removed file " + rv);
					} catch (Exception ioe) {
						Log.e(TAG, "Cannot delete ", ioe);
					}
				}
			}

		} catch (Exception e) {
			Log.e(TAG, "Unable to clean up temp files", e);
		}
	}
}
