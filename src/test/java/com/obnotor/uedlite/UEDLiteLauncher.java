package com.obnotor.uedlite;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher would and prints what the main screen lists: the startup search,
 * then one search for each word of -Dwords=a,b (README). Not a test: the test command skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class UEDLiteLauncher {

	@Test
	public void launch() throws Exception {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		Intent main;
		// There is no limit here: if the splash never starts the main screen, the run hangs.
		while ((main = shadowOf(splash).getNextStartedActivity()) == null) {
			Thread.sleep(100);
		}
		// Built with the splash's intent, as the launcher would deliver it.
		UEDLiteActivity activity = Robolectric.buildActivity(UEDLiteActivity.class, main).setup().get();
		ListView list = activity.findViewById(R.id.SearchResultsList);
		EditText text = activity.findViewById(R.id.SearchText);
		// before is null, so this waits until the startup search sets the first adapter.
		printRows(list, null, text.getText().toString());
		// The default empty property gives one empty item, which is skipped, as are the empty
		// items of a,,b.
		for (String word : System.getProperty("words", "").split(",")) {
			if (!word.isEmpty()) {
				// Kept so printRows can wait for the search to replace it.
				ListAdapter before = list.getAdapter();
				text.setText(word);
				text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
				printRows(list, before, word);
			}
		}
	}

	/** Waits up to ten seconds for the list to change from before, then prints its rows. */
	private static void printRows(ListView list, ListAdapter before, String word) throws InterruptedException {
		// At most 200 steps of 50 ms. Each idle runs what the search task posted to the main
		// looper.
		for (int waited = 0; list.getAdapter() == before && waited < 10000; waited += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ListAdapter rows = list.getAdapter();
		// A list still unchanged after the wait prints as no answer and lists no rows.
		System.out.println("Search: " + word + (rows == before ? " (no answer)" : ""));
		for (int i = 0; rows != before && i < rows.getCount(); i++) {
			View row = rows.getView(i, null, list);
			System.out.println("  " + ((TextView) row.findViewById(R.id.EnglishWord)).getText() + " = "
					+ ((TextView) row.findViewById(R.id.UrduWord)).getText());
		}
	}
}
