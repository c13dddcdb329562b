package com.minetro.clip.readers;

import com.minetro.clip.FilePojo;
import com.minetro.clip.SpeachManager;

import java.io.File;

/**
 * Host for the reader tasks; BaseReader also casts it to Context, so implementations must be
 * Contexts.
 */
public interface Reader {
	
	final static String EMPTY_FILE_MESSAGE = "File is empty";

	public void playClipboardText() throws Exception;
	
	public SpeachManager getSpeachManager();
	
	public FilePojo getSelectedFile();
	
	/**
	 * The starting page while reading a PDF
	 * @return integer value of the starting page in a PDF
	 */
	public int getStartPage();
	/**
	 * The ending page of a PDF. Doc type files do not use this.
	 * @return The integer value of the ending page for a PDF doc
	 */
	public int getEndPage();
	/**
	 * A temporary directory used while parsing a PDF.
	 * @return The temporary directory used by this reader
	 */
	public File getTempFilesDir();
	/**
	 * Delete a temporary file created while parsing this reader
	 * @param file name of the temporary file
	 * @return true if the file was deleted successfully.
	 */
	public boolean deleteTempFile(String file);
	
	public void requestAdd();
	
	public void setKeyWords();
	
	public void setKeyWords(String keyWords);
	
	/**
	 * Used only by GetReadHTML as the page to fetch.
	 */
	public String getUrl();
	
}
