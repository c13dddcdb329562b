/*
 * Searches the file system from the root, to a limited depth, for files whose names end with one
 * of the given suffixes. Each match goes to the FileList as soon as it is found. Each match is
 * also collected into a set ordered by FileComparator, which getFiles returns as a list.
 */
package com.minetro.clip;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.io.DirectoryWalker;

public class WalkDirectory extends DirectoryWalker {
	private static final String TAG = "WalkDirectory";
	private static  String rootFolder = "/";

	/**
	 * This field is static, so each new walker replaces the suffixes used by every instance.
	 */
	private static String[] fileEndings = null;

	private FileList _list;

	public WalkDirectory(FileList list, String[] _fileEndings) {
		// depth has limit to 3
		super(null, 3);
		fileEndings = _fileEndings;
		this._list = list;
	}

	private boolean checkEndsWithInStringArray(String checkItsEnd) {
		for (String aEnd : fileEndings) {
			// Matching is a case-sensitive test on the end of the whole file name.
			if (checkItsEnd.endsWith(aEnd)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void handleFile(File file, int depth, Collection results) throws IOException {
		if ( !file.isDirectory() ){
			Log.d(TAG,"File"+file.getPath());
			if (checkEndsWithInStringArray(file.getName())) {
				// Matches go to the FileList, and to the results set that getFiles returns.
				FilePojo match = new FilePojo(file.getPath(), file.getAbsolutePath(), file.getName() );
				_list.setFile(match);
				results.add(match);
			}
		}
	}

	public List<FilePojo> getFiles() {
		Set<FilePojo> fset = new TreeSet<FilePojo>(new FileComparator());
		// start from the root folder
		File directory = new File(WalkDirectory.rootFolder);
		try {
			walk(directory, fset);
		} catch (IOException e) {
			Log.e(TAG, "Error walking dir ", e);
		}
		// An IOException is only logged, so files found before it are still returned; entries the
		// comparator treats as equal appear once.
		return new ArrayList<FilePojo>( fset );
	}

}
