/*
 * Tests the options menu's Preferences and Feedback items. For the feedback that succeeds, a
 * separate JVM runs stubs/feedback/FeedbackServer.java, which listens on port 443 and writes each
 * message it accepts to the given file, and the test then reads that file. submit waits for the
 * first alert that is not a progress dialog, so it gets the answer rather than the busy dialog.
 * Without a server, three failed submits make the fourth go out as an email intent.
 */
package com.minetro.clip;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.android.internal.view.menu.MenuBuilder;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuAndFeedbackTest extends ClipTest {

	/**
	 * Started by only one test. stopServer destroys it and waits, so port 443 is free for the next
	 * test.
	 */
	private Process server;
	private UserFeedBack feedback;

	@After
	public void stopServer() throws Exception {
		if (server != null) {
			server.destroy();
			server.waitFor();
		}
	}

	/** Starts the feedback stand-in as the README does; it keeps the messages it accepts in store. */
	private void startServer(File store) throws Exception {
		// Runs the source file directly with this JVM's own java launcher. Its output is
		// discarded.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/feedback/FeedbackServer.java",
				store.getPath()).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// Polls for up to about 30 seconds and returns on the first connection. If none succeeds
		// the loop just ends, and the submit assertions fail instead.
		for (int i = 0; i < 600; i++) {
			try (Socket socket = new Socket("127.0.0.1", 443)) {
				return;
			} catch (Exception notYet) {
				Thread.sleep(50);
			}
		}
	}

	/** Picks the options menu item at index; gives the activity that it started. */
	private Intent menuItem(int index) throws Exception {
		launchAndStart();
		MenuBuilder menu = optionsMenu();
		// The titles are joined without separators, so one assertion checks all four and their
		// order.
		assertEquals("Clear Clipboard!Clear TextBox!PreferencesFeedback",
				"" + menu.getItem(0).getTitle() + menu.getItem(1).getTitle() + menu.getItem(2).getTitle() + menu.getItem(3).getTitle());
		menu.performItemAction(menu.getItem(index), 0);
		// Robolectric records the intent instead of starting the activity, so the test builds that
		// activity itself.
		return shadowOf(clip).getNextStartedActivity();
	}

	private void openFeedback(String name, String email, String comments) throws Exception {
		Intent intent = menuItem(3);
		assertEquals(UserFeedBack.class.getName(), intent.getComponent().getClassName());
		feedback = Robolectric.buildActivity(UserFeedBack.class, intent).setup().get();
		fill(name, email, comments);
	}

	private void fill(String name, String email, String comments) {
		((EditText) feedback.findViewById(R.id.feedName)).setText(name);
		((EditText) feedback.findViewById(R.id.feedEmail)).setText(email);
		((EditText) feedback.findViewById(R.id.feedComments)).setText(comments);
	}

	/** Taps Submit and waits for the answer that the app shows. */
	private AlertDialog submit() throws Exception {
		// Cleared so a dialog from an earlier round is not taken for this answer.
		ShadowAlertDialog.reset();
		feedback.findViewById(R.id.feedSubmit).performClick();
		// ProgressDialog extends AlertDialog, so it is excluded by name.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void preferencesShowBothCheckboxesAndStoreTheTickedOne() throws Exception {
		Intent intent = menuItem(2);
		assertEquals(ClipPreferenceActivity.class.getName(), intent.getComponent().getClassName());
		ClipPreferenceActivity preferences = Robolectric.buildActivity(ClipPreferenceActivity.class, intent).setup().get();
		idle();
		assertEquals(2, preferences.getPreferenceScreen().getPreferenceCount());
		assertEquals("pref_warn", preferences.getPreferenceScreen().getPreference(0).getKey());
		// Position 1 is the second checkbox. Clicking it sets pref_clip, while pref_warn at
		// position 0 stays unset.
		preferences.getListView().performItemClick(null, 1, 1);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(preferences).getBoolean("pref_clip", false));
		assertFalse(prefs().getBoolean("pref_warn", false));
	}

	@Test
	public void feedbackReachesTheServerEscapedWithTheSystemInformation() throws Exception {
		File store = File.createTempFile("feedback", ".txt");
		store.deleteOnExit();
		startServer(store);
		// The name and comments hold <, & and > to check that the stored message escapes them.
		openFeedback("Ann <A&B>", "ann@example.test", "Loud & clear");
		AlertDialog answer = submit();
		assertEquals("Thank you for your input.", shadowOf(answer).getMessage().toString());
		String kept = new String(Files.readAllBytes(store.toPath()), UTF_8);
		// The message holds name, email and comments, escaped, followed by the info element built
		// by SystemInformation.
		assertTrue(kept, kept.startsWith("<message><name>Ann &lt;A&amp;B&gt;</name><email>ann@example.test</email>"
				+ "<comments>Loud &amp; clear</comments><info><manufacturer>"));
		// 1.0 is the test build's version name, and the info element closes the message.
		assertTrue(kept, kept.contains("<version>1.0</version></info></message>"));
		answer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// OK on the thank-you dialog returns to the reader.
		assertEquals(ClipReader.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void incompleteFeedbackIsNotSent() throws Exception {
		// Each form differs from a valid one in a single field: a two-letter name, an email
		// without @, a very short email, or a one-word comment.
		String[][] forms = { { "Al", "ann@example.test", "Loud and clear" }, { "Ann", "ann.example.test", "Loud and clear" },
				{ "Ann", "a@b.c", "Loud and clear" }, { "Ann", "ann@example.test", "Loud" } };
		openFeedback("", "", "");
		for (String[] form : forms) {
			fill(form[0], form[1], form[2]);
			ShadowAlertDialog.reset();
			feedback.findViewById(R.id.feedSubmit).performClick();
			idle();
			// Each form gives the same toast and no dialog, so nothing is submitted.
			assertEquals("Please fill out all the fields, Thank You.", ShadowToast.getTextOfLatestToast());
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}
	}

	@Test
	public void afterThreeFailedTriesFeedbackGoesByEmail() throws Exception {
		// No server is started, so each submit fails.
		openFeedback("Ann", "ann@example.test", "Nobody answers");
		for (int i = 0; i < 3; i++) {
			AlertDialog answer = submit();
			assertEquals("There was a problem submitting please try again", shadowOf(answer).getMessage().toString());
			answer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
		}
		// The fourth tap, after three failures, starts a send intent instead of posting.
		feedback.findViewById(R.id.feedSubmit).performClick();
		Intent email = shadowOf(feedback).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] { "feedback@clipreader.example" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// The email body is the same text that createSubmission builds for the server.
		assertEquals(feedback.createSubmission(), email.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void cancelClearsTheCommentsAndReturnsToTheReader() throws Exception {
		openFeedback("Ann", "ann@example.test", "Never mind");
		// Cancel empties the comments and starts the reader again.
		feedback.findViewById(R.id.feedCancel).performClick();
		assertEquals("", ((EditText) feedback.findViewById(R.id.feedComments)).getText().toString());
		assertEquals(ClipReader.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
	}
}
