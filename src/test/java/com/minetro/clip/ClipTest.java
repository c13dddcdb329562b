package com.minetro.clip;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;

import com.android.internal.view.menu.MenuBuilder;

import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * Starts ClipReader as a launcher does and plays the speech engine's part as a device would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ClipTest {

	protected ClipReader clip;

	/**
	 * Finds the MAIN/LAUNCHER activity from the manifest instead of naming ClipReader, so the cast
	 * fails if the launcher entry points elsewhere. setup() runs create, start and resume.
	 */
	protected void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
		main.setClassName(context, info.activityInfo.name);
		clip = (ClipReader) Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), main).setup().get();
	}

	/** Launches ClipReader; the engine starts and says what the start gave it. */
	protected void launchAndStart() throws Exception {
		launch();
		engineStarts();
		idle();
	}

	protected TextToSpeech engine() {
		return ShadowTextToSpeech.getLastTextToSpeechInstance();
	}

	/**
	 * The engine is ready: SpeachManager.onInit reads what there is to read. From then on the engine
	 * tells of each chunk's end through the main looper, so idle() lets it speak to the end.
	 */
	protected void engineStarts() {
		// Marks Locale.US available before onInit, so a language check made during init can pass.
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		shadowOf(engine()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
	}

	protected List<String> spoken() {
		return shadowOf(engine()).getSpokenTextList();
	}

	/** Waits while the reader works and the engine speaks to the end; gives what was said. */
	protected String spokenAfter(int before) throws Exception {
		// Both checks are needed: the size check waits for speech to begin, and keepRunning waits
		// for the last chunk to end.
		waitFor(() -> spoken().size() > before && !clip.getSpeachManager().keepRunning());
		return String.join("", spoken().subList(before, spoken().size()));
	}

	protected void type(int id, String text) {
		((EditText) clip.findViewById(id)).setText(text);
	}

	protected ClipboardManager clipboard() {
		return (ClipboardManager) clip.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	protected SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(clip);
	}

	/** The options menu that ClipReader builds; performItemAction on an item taps it. */
	protected MenuBuilder optionsMenu() {
		// Builds a fresh menu on each call; items keep the order in which onCreateOptionsMenu adds
		// them.
		MenuBuilder menu = new MenuBuilder(clip);
		clip.onCreateOptionsMenu(menu);
		return menu;
	}

	protected void click(int id) {
		clip.findViewById(id).performClick();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		// 600 rounds of 50 ms allow about 30 seconds. The looper is idled each round so results
		// posted from other threads get delivered.
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(50);
		}
		// A last idle delivers anything posted after the final check. The assert then fails the
		// test on timeout instead of letting it go on.
		idle();
		assertTrue(done.getAsBoolean());
	}
}
