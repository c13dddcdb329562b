package com.minetro.clip;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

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

	protected ClipReader launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
		main.setClassName(context, info.activityInfo.name);
		clip = (ClipReader) Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), main).setup().get();
		return clip;
	}

	protected TextToSpeech engine() {
		return ShadowTextToSpeech.getLastTextToSpeechInstance();
	}

	/** The engine is ready: SpeachManager.onInit reads what there is to read. */
	protected void engineStarts() {
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		shadowOf(engine()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
	}

	protected List<String> spoken() {
		return shadowOf(engine()).getSpokenTextList();
	}

	/** The engine ends the chunk it was given. */
	protected void chunkEnds() {
		clip.getSpeachManager().onUtteranceCompleted("1");
	}

	/** The engine ends each chunk it is given until nothing is left to say. */
	protected void speakToTheEnd() {
		while (clip.getSpeachManager().keepRunning()) {
			chunkEnds();
		}
	}

	protected void click(int id) {
		clip.findViewById(id).performClick();
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(50);
		}
		idle();
		assertTrue(done.getAsBoolean());
	}
}
