/*
 * Orders files by lower-cased name so the file list, its rows and the selection index all share
 * one case-insensitive order.
 */
package com.minetro.clip;

import java.util.Comparator;

public class FileComparator implements Comparator<FilePojo> {

	
	@Override
	public int compare(FilePojo fileOne, FilePojo fileTwo) {
		
		return fileOne.getName().toLowerCase().compareTo(fileTwo.getName().toLowerCase());
	}

}
