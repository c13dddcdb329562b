package com.minetro.clip;

import android.os.AsyncTask;
import android.util.Log;

/**
 * This is used to allow the AsynchTask of the file list here
 * 
 *
 */
public class LoadFileList extends AsyncTask<FileList, Integer, Long>  {
	private static final String TAG ="LoadFileList";
		private FileList lister;
		
		
		@Override
		protected Long doInBackground(FileList... params) {
			int count = params.length;
	        Long rv = 0L;
	        if (count > 0)
	        {
	        	 lister = params[0];
	        	 rv = loadFiles();
	        	 // Sorts once the walk is done so the list is ordered before it is marked loaded.
	        	 lister.sortList();
	        	
	        	
	        }
	        // Runs even with no parameter, in which case lister is still null and this throws.
	        lister.setFilesLoaded(true);
	        return rv;
		}
		
		
		
		 
		
		
		protected void onProgressUpdate(Integer... progress) {
	    }

	    
		protected void onPostExecute(Long result) {
	    }
		  @Override
		  protected void onCancelled(Long result) {
			  Log.d(TAG,"I have been alerted");
		  }



		@Override
		protected void onCancelled() {
			super.onCancelled();
		}



		private Long loadFiles() {
			//Take the passed value and get the directory from it then walk talk 
			WalkDirectory wd = new WalkDirectory(lister,lister.getActivity().getResources().getStringArray(R.array.allowedSuffix));
			wd.getFiles();
			
			// Always returns 0; the count of files found is not reported.
			return 0L;
		}

	}
