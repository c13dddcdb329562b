/*
 * Tests speech from the main screen. Typed or clipboard text is read in forty-word chunks while a
 * progress dialog shows it; stop and the dialog button end the speech; the rate bar, both
 * preferences and the menu's clear items are also covered. Only the first chunk is spoken right
 * away, and later ones come when the main looper idles, so tests compare spokenSince before and
 * after idle().
 */
package com.minetro.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MainScreenTest extends ClipTest {

	/**
	 * words(0, 3) gives "w0 w1 w2 ", ending in a space as spoken chunks do.
	 */
	private static String words(int from, int to) {
		StringBuilder build = new StringBuilder();
		for (int i = from; i < to; i++) {
			build.append("w").append(i).append(" ");
		}
		return build.toString();
	}

	private List<String> spokenSince(int before) {
		return spoken().subList(before, spoken().size());
	}

	private int speakTypedText(String text) {
		int before = spoken().size();
		type(R.id.usertxt, text);
		click(R.id.sayagain);
		return before;
	}

	private String lastSpoken() {
		return shadowOf(engine()).getLastSpokenText();
	}

	private int rate() {
		// Reads the engine's private parameter bundle, where the rate appears multiplied by 100:
		// 1.0 gives 100.
		return ReflectionHelpers.<Bundle>getField(engine(), "mParams").getInt("rate");
	}

	@Test
	public void typedTextIsSpokenInChunksOfFortyWordsWhileTheDialogShowsIt() throws Exception {
		launchAndStart();
		int before = speakTypedText(words(0, 95).trim());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
		assertEquals(words(0, 95).trim(), ReflectionHelpers.<TextView>getField(dialog, "mMessageView").getText().toString());
		// Before the looper idles, only the first chunk has been spoken.
		assertEquals(Arrays.asList(words(0, 40)), spokenSince(before));
		idle();
		// 95 words split into chunks of 40, 40 and 15, and the dialog closes after the last one.
		assertEquals(Arrays.asList(words(0, 40), words(40, 80), words(80, 95)), spokenSince(before));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void chunkRulesCountWordsAndCutLongOnes() throws Exception {
		launchAndStart();
		int before = speakTypedText(words(0, 80).trim());
		idle();
		// Exactly 80 words give two full chunks and no empty third one.
		assertEquals(Arrays.asList(words(0, 40), words(40, 80)), spokenSince(before));
		// 39 characters long; placed as the 40th word, it ends the first chunk.
		String longWord = "abcdefghijklmnopqrstuvwxyz0123456789xyz";
		before = speakTypedText(words(0, 39) + longWord + " tail " + longWord);
		idle();
		// The first chunk keeps only the first 34 characters of the long word, and its last 5 are
		// not spoken. The same word later, in the short second chunk, stays whole.
		assertEquals(Arrays.asList(words(0, 39) + longWord.substring(0, 34) + " ", "tail " + longWord + " "),
				spokenSince(before));
	}

	@Test
	public void theClipboardIsReadAtTheStartAndOnTapUnlessPrefClipIsSet() throws Exception {
		launch();
		clipboard().setText("from the clipboard");
		engineStarts();
		// The clipboard is read as soon as the engine starts.
		assertEquals("from the clipboard ", lastSpoken());
		idle();
		clipboard().setText("copied again");
		click(R.id.sayagain);
		assertEquals("copied again ", lastSpoken());
		idle();
		// commit writes synchronously, so the next tap already sees the preference.
		prefs().edit().putBoolean("pref_clip", true).commit();
		int before = spoken().size();
		click(R.id.sayagain);
		// With pref_clip set, the tap speaks nothing even though the clipboard still holds text.
		assertEquals(before, spoken().size());
	}

	@Test
	public void nothingToReadWarnsUnlessAPreferenceSilencesIt() throws Exception {
		launch();
		engineStarts();
		// An empty clipboard at start gives both a toast and a spoken notice.
		assertEquals("To stop this warning change preference.", ShadowToast.getTextOfLatestToast());
		assertEquals("no text on clipboard ", lastSpoken());
		idle();
		for (String key : new String[] { "pref_warn", "pref_clip" }) {
			// Clearing first leaves only one key set per round, so each one alone must silence
			// both the toast and the speech.
			prefs().edit().clear().putBoolean(key, true).commit();
			ShadowToast.reset();
			int before = spoken().size();
			click(R.id.sayagain);
			assertNull(ShadowToast.getLatestToast());
			assertEquals(before, spoken().size());
		}
	}

	@Test
	public void stopAndTheDialogsStopEndTheSpeech() throws Exception {
		launchAndStart();
		int before = speakTypedText(words(0, 95));
		click(R.id.stop);
		idle();
		// Only the chunk spoken before the stop remains; the other chunks never start.
		assertEquals(1, spokenSince(before).size());

		before = speakTypedText(words(0, 95));
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The progress dialog's positive button both ends the speech and dismisses the dialog.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(1, spokenSince(before).size());
	}

	@Test
	public void theRateBarSetsTheRateOfTheNextChunk() throws Exception {
		launchAndStart();
		speakTypedText(words(0, 95));
		// The first chunk is spoken at the default rate of 1.0.
		assertEquals(100, rate());
		SeekBar seek = (SeekBar) clip.findViewById(R.id.seek);
		// Progress 4 shows 1.7 and stores it under "rate".
		seek.setProgress(4);
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
		assertEquals("1.7", ((TextView) clip.findViewById(R.id.ratetext)).getText().toString());
		assertEquals(1.7f, prefs().getFloat("rate", 0), 0);
		idle();
		// The new rate applies from the next chunk, which starts on idle.
		assertEquals(170, rate());
	}

	@Test
	public void theMenuClearsTheClipboardAndTheTextBox() throws Exception {
		launchAndStart();
		clipboard().setText("copied");
		type(R.id.usertxt, "typed");
		MenuBuilder menu = optionsMenu();
		// Item 0 clears the clipboard and item 1 clears the text box.
		menu.performItemAction(menu.getItem(0), 0);
		assertEquals("", clipboard().getText().toString());
		menu.performItemAction(menu.getItem(1), 0);
		assertEquals("", ((TextView) clip.findViewById(R.id.usertxt)).getText().toString());
	}
}
