/*
 * Launches the reader as a launcher would and checks the main screen. Each control has the
 * expected widget type, the rate bar runs up to 5, and the rate text starts at 1.0. The start-up
 * file scan must also finish.
 */
package com.minetro.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.admob.android.ads.AdView;

import org.junit.Test;

public class LaunchTest extends ClipTest {

	@Test
	public void startsFromTheLauncherEntryAndScansForFiles() throws Exception {
		launch();
		assertTrue(clip.findViewById(R.id.sayagain) instanceof ImageView);
		assertTrue(clip.findViewById(R.id.usertxt) instanceof EditText);
		assertTrue(clip.findViewById(R.id.stop) instanceof ImageButton);
		assertTrue(clip.findViewById(R.id.folder) instanceof ImageButton);
		assertTrue(clip.findViewById(R.id.web) instanceof ImageButton);
		assertTrue(clip.findViewById(R.id.ad) instanceof AdView);
		assertEquals(5, ((SeekBar) clip.findViewById(R.id.seek)).getMax());
		assertEquals("1.0", ((TextView) clip.findViewById(R.id.ratetext)).getText().toString());
		// Fails after about 30 seconds (600 rounds of 50 ms) if the scan never reports that it is
		// loaded.
		waitFor(clip::isFilesLoaded);
	}
}
