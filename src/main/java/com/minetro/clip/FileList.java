/*
 * Callbacks LoadFileList uses to hand found files to the screen, sort them, mark the scan as
 * finished, and reach the activity for resources.
 */
package com.minetro.clip;

import android.app.Activity;

import java.util.List;

public interface FileList {

	public abstract void setFile(FilePojo file);

	public abstract void sortList();

	public abstract void setFiles(List<FilePojo> files);

	public abstract boolean isFilesLoaded();

	public abstract void setFilesLoaded(boolean filesLoaded);
	
	public Activity getActivity();
	

}
