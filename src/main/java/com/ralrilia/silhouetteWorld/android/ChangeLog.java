/*
 * Shows the change log kept in res/raw/changelog, newest version first, where a line "$ <version>"
 * opens the entries of that version. The version whose log was last acknowledged is kept in the
 * default shared preferences, so the "what's new" dialog lists only the versions above it.
 */
package com.ralrilia.silhouetteWorld.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ChangeLog {

	private static final String VERSION_KEY = "prefChangeLogVersion";
	private static final String VERSION_MARK = "$ ";

	private final Context context;
	private final SharedPreferences prefs;
	private final String lastVersion;
	private final String thisVersion;

	public ChangeLog(Context context) {
		this.context = context;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		lastVersion = prefs.getString(VERSION_KEY, "");
		String version;
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version = lastVersion;
		}
		thisVersion = version;
	}

	public boolean firstRun() {
		return !lastVersion.equals(thisVersion);
	}

	public AlertDialog getLogDialog() {
		return new AlertDialog.Builder(context)
				.setTitle(R.string.changelog_title)
				.setMessage(getLog(false))
				.setPositiveButton(R.string.changelog_ok_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Acknowledged: the dialog does not come again until the version changes.
						prefs.edit().putString(VERSION_KEY, thisVersion).apply();
					}
				})
				.setNegativeButton(R.string.changelog_show_full, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						getFullLogDialog().show();
					}
				})
				.create();
	}

	public AlertDialog getFullLogDialog() {
		return new AlertDialog.Builder(context)
				.setTitle(R.string.changelog_full_title)
				.setMessage(getLog(true))
				.setPositiveButton(R.string.changelog_ok_button, null)
				.create();
	}

	private String getLog(boolean full) {
		StringBuilder log = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(R.raw.changelog)))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith(VERSION_MARK)) {
					line = line.substring(VERSION_MARK.length()).trim();
					// Versions are listed newest first, so the last acknowledged one ends what is new.
					if (!full && line.equals(lastVersion))
						break;
				}
				log.append(line).append('\n');
			}
		} catch (IOException e) {
			// What was read before the failure is still shown.
		}
		return log.toString();
	}
}
