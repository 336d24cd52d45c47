/*
 * Robolectric tests of the main screen against a local dictionary server. Before each test, the
 * JVM's HTTP traffic is routed to that server, search tasks are counted and run inline, and the
 * activity is built, which already runs its startup search. Helpers type a word and trigger search
 * by Enter or button, then idle the main looper so the result reaches the list, which rows() reads
 * back as English=Urdu strings. Other tests drive the voice-data check, speaking a tapped row, and
 * the title tap to Contact Us and back.
 */
package com.obnotor.uedlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import dictionary.DictionaryServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class UEDLiteActivityTest {

	private HttpServer server;
	/**
	 * Counts tasks given to the executor; the startup search adds one before any test body runs.
	 */
	private int requests;
	private UEDLiteActivity activity;
	private ListView list;

	@Before
	public void startDictionaryAndApp() throws Exception {
		// Port 0 lets the system choose a free port, which is read back for the proxy setting
		// below.
		server = DictionaryServer.start(0);
		// The app's HTTP requests then go to the local server, which answers by path.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		// Each search task runs at once, so a test sees its answer after the main looper idles.
		ShadowPausedAsyncTask.overrideExecutor(task -> { requests++; task.run(); });
		activity = Robolectric.buildActivity(UEDLiteActivity.class).setup().get();
		list = activity.findViewById(R.id.SearchResultsList);
	}

	@After
	public void stopDictionary() {
		server.stop(0);
	}

	/**
	 * Builds each row's view from the adapter and joins its two texts, e.g. "Book=کتاب".
	 */
	private List<String> rows() {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.EnglishWord)).getText() + "="
					+ ((TextView) row.findViewById(R.id.UrduWord)).getText());
		}
		return rows;
	}

	private void search(String word, boolean withButton) {
		EditText text = activity.findViewById(R.id.SearchText);
		text.setText(word);
		// The search button is taken as the main layout's second child, so reordering that layout
		// changes which view is clicked.
		if (withButton) {
			((ViewGroup) activity.findViewById(R.id.mainLayout)).getChildAt(1).performClick();
		} else {
			text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		}
		// Runs the posted result handling before the caller asserts on the list.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** One tap: each event of the gesture reaches the view's touch listener. */
	private static void touch(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	@Test
	public void startupSearchListsPakistan() {
		// Setup alone fills the list with the Pakistan entries and hides the progress bar once
		// they arrive.
		assertEquals(List.of("Pakistan=پاکستان", "Pakistani=پاکستانی"), rows());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar1).getVisibility());
	}

	@Test
	public void enterAndSearchButtonListTheTypedWord() {
		search("book", false);
		assertEquals(List.of("Book=کتاب", "Bookshelf=کتابوں کی الماری"), rows());
		search("water", true);
		assertEquals(List.of("Water=پانی", "Waterfall=آبشار"), rows());
	}

	@Test
	public void emptySearchSendsNoRequest() {
		ListAdapter before = list.getAdapter();
		// Reset so only this search's tasks are counted.
		requests = 0;
		search("  ", false);
		assertEquals(0, requests);
		// Same adapter object means the list was never replaced.
		assertSame(before, list.getAdapter());
	}

	@Test
	public void serverDownLeavesTheList() {
		ListAdapter before = list.getAdapter();
		server.stop(0);
		search("book", false);
		// The request still runs, making two with the startup search, but its failure keeps the
		// old adapter.
		assertEquals(2, requests);
		assertSame(before, list.getAdapter());
	}

	@Test
	public void tappedRowIsSpokenOncePassedVoiceCheck() {
		// Setup starts the voice data check for a result; answering it with a pass readies speech.
		IntentForResult check = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
		shadowOf(activity).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
		// Position 1 is the Pakistani row; the spoken text is its English word in lower case.
		list.performItemClick(null, 1, 1);
		assertEquals("pakistani", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
	}

	@Test
	public void failedVoiceCheckAsksToInstallVoiceData() {
		IntentForResult check = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
		assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void titleOpensContactUsAndItsTitleLeadsBack() {
		// Drops activities started during setup so the next one read comes from the tap.
		shadowOf(activity).clearNextStartedActivities();
		touch(activity.findViewById(R.id.UEDTitle));
		Intent contact = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContactUsActivity.class.getName(), contact.getComponent().getClassName());
		// A single tap starts exactly one activity.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Building the screen from the captured intent shows what that intent starts.
		ContactUsActivity contactUs = Robolectric.buildActivity(ContactUsActivity.class, contact).setup().get();
		assertEquals("http://www.dictionary.example/iphone/contact-us.php",
				shadowOf((android.webkit.WebView) contactUs.findViewById(R.id.ContactUsWebView)).getLastLoadedUrl());
		ViewGroup layout = contactUs.findViewById(R.id.ContactUsLayout);
		// The ad banner is added as the layout's last child.
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);

		touch(contactUs.findViewById(R.id.UEDTitle));
		// Its own title tap leaves Contact Us and starts the main screen again.
		assertTrue(contactUs.isFinishing());
		assertEquals(UEDLiteActivity.class.getName(),
				shadowOf(contactUs).getNextStartedActivity().getComponent().getClassName());
	}
}
