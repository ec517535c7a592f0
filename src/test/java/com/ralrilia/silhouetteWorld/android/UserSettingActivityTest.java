/*
 * Robolectric tests of the settings screen and its change log dialogs, sharing the app's default
 * SharedPreferences with the activity. Values stored before open() decide what it shows: the
 * active scene drives the parallax switch, and the stored change log version decides whether
 * "What's new" appears and which entries it lists.
 */
package com.ralrilia.silhouetteWorld.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.widget.ImageView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {

	/**
	 * The entries above version 1.0 exactly as getLog returns them, with the "$ " mark stripped
	 * and every line ending in a newline.
	 */
	private static final String NEW_IN_1_1 = "1.1\n"
			+ "Settings: the parallax switch is off while the Terminal scene is chosen\n"
			+ "A \"what's new\" dialog on the first start after an update\n";
	/**
	 * The whole log, which "What's new" lists when no acknowledged version is stored to stop the
	 * reading.
	 */
	private static final String FULL_LOG = NEW_IN_1_1
			+ "1.0\n"
			+ "Six scenes: Wind Farm, Gone Fishing, Solar Winds, Terminal, Urban and Forest Side\n"
			+ "Seven colour themes\n"
			+ "Parallax as the home screen scrolls, and faster motion while charging\n";

	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	private static UserSettingActivity open() {
		return Robolectric.buildActivity(UserSettingActivity.class).setup().get();
	}

	private static AlertDialog latestDialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/**
	 * Dialog button listeners run through the main looper, so idling it lets the listener store
	 * the version or show the next dialog before the test checks.
	 */
	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensWithTheSettingsIconAndThreePreferencesAndTheParallaxSwitchFollowsTheScene() {
		// With Terminal stored before opening, the parallax switch starts checked but disabled.
		prefs.edit().putString("prefActiveScene", "Terminal").commit();
		UserSettingActivity activity = open();
		ImageView home = activity.getWindow().getDecorView().findViewById(android.R.id.home);
		assertEquals(R.drawable.settings_icon, shadowOf(home.getDrawable()).getCreatedFromResId());

		PreferenceFragment fragment = (PreferenceFragment)activity.getFragmentManager().findFragmentById(android.R.id.content);
		ListPreference scene = (ListPreference)fragment.findPreference("prefActiveScene");
		ListPreference theme = (ListPreference)fragment.findPreference("prefActiveColorTheme");
		SwitchPreference parallax = (SwitchPreference)fragment.findPreference("prefEnableParallax");
		assertEquals(Arrays.asList("Wind Farm", "Gone Fishing", "Solar Winds", "Terminal", "Urban", "Forest Side"),
				Arrays.asList(scene.getEntries()));
		assertEquals("Terminal", scene.getEntry());
		assertEquals("Dew Drops", theme.getEntry());
		assertTrue(parallax.isChecked());
		assertFalse(parallax.isEnabled());

		// as ListPreference does when a scene is picked
		for (String picked : new String[] {"Urban", "Terminal", "ForestSide"}) {
			// The change listener is called directly and setValue follows, as ListPreference does
			// on a pick; each pick must be accepted, and parallax is enabled for every scene but
			// Terminal.
			assertTrue(scene.getOnPreferenceChangeListener().onPreferenceChange(scene, picked));
			scene.setValue(picked);
			assertEquals(!picked.equals("Terminal"), parallax.isEnabled());
		}
		// setValue persists the pick, so the last value passed is what is stored.
		assertEquals("ForestSide", prefs.getString("prefActiveScene", null));
	}

	@Test
	public void theOptionsMenuOpensTheFullChangeLog() {
		UserSettingActivity activity = open();
		activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.action_view_changelog));
		AlertDialog dialog = latestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Everything that changed", title(dialog));
		assertEquals(FULL_LOG, message(dialog));
	}

	@Test
	public void whatsNewShowsEveryEntryOnTheFirstRunAndNotAgainAfterOk() {
		// With nothing stored, the first open lists every entry; OK stores the installed version,
		// 1.1, so the second open shows no dialog.
		open();
		AlertDialog dialog = latestDialog();
		assertEquals("What's new", title(dialog));
		assertEquals(FULL_LOG, message(dialog));
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("1.1", prefs.getString("prefChangeLogVersion", null));

		// Clears the recorded dialogs, so a null latest dialog proves the second open showed none.
		ShadowAlertDialog.reset();
		open();
		assertNull(latestDialog());
	}

	@Test
	public void whatsNewAfterAnUpdateShowsOnlyTheNewerEntriesAndShowAllOpensTheFullLog() {
		// With 1.0 acknowledged, reading stops at the "$ 1.0" line and only the 1.1 entries
		// remain.
		prefs.edit().putString("prefChangeLogVersion", "1.0").commit();
		open();
		AlertDialog dialog = latestDialog();
		assertEquals(NEW_IN_1_1, message(dialog));
		// Show all opens the full log without acknowledging, so the stored version stays 1.0.
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(FULL_LOG, message(latestDialog()));
		assertEquals("1.0", prefs.getString("prefChangeLogVersion", null));
	}
}
