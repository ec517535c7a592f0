/*
 * Settings screen that loads defaults from user_settings and shows them in an embedded
 * UserSettingsFragment. It keeps the parallax switch disabled whenever the Terminal scene is
 * chosen, and an options menu item opens the full changelog dialog.
 */
package com.ralrilia.silhouetteWorld.android;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class UserSettingActivity extends PreferenceActivity {
	
	private ChangeLog cl;

	@Override
    public void onCreate(Bundle savedInstanceState) {
		// Writes defaults before super.onCreate so preferences read during creation already have
		// values; true re-applies defaults for any keys still unset.
		PreferenceManager.setDefaultValues(this, R.xml.user_settings, true);
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayShowHomeEnabled(true);
        getActionBar().setIcon(R.drawable.settings_icon);
        
        final UserSettingsFragment uF = new UserSettingsFragment();
        getFragmentManager().beginTransaction().replace(android.R.id.content, uF).commit();
        
        cl = new ChangeLog(this);
        if (cl.firstRun())
        	cl.getLogDialog().show();
        
        // Runs the fragment commit now; without it the fragment has not loaded its preferences,
        // and the findPreference calls below would return null.
        getFragmentManager().executePendingTransactions();
	   	 
		final ListPreference activeScene = (ListPreference)uF.findPreference("prefActiveScene");
		final SwitchPreference canParallax = (SwitchPreference)uF.findPreference("prefEnableParallax");
		// The initial state mirrors the saved scene; the listener below keeps it in sync when the
		// user picks another scene.
		canParallax.setEnabled(!(activeScene.getValue().equals("Terminal")));
	    activeScene.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean isTerminal = newValue.toString().equals("Terminal");
				canParallax.setEnabled(!isTerminal);
				// Returning true lets the new scene value be saved.
				return true;
			}
		});
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.xml.user_settings_header_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_view_changelog:
                cl.getFullLogDialog().show();
                return true;
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }
    
    public static class UserSettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.user_settings);
        }
    }
}
