package network.bigmama.service;

import android.content.SharedPreferences;

/**
 * One onboarding step the user has taken, kept in the preferences under its key.
 */
public class FlagStore {
    private final SharedPreferences prefs;
    private final String key;

    FlagStore(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public boolean isSet() {
        return prefs.getBoolean(key, false);
    }

    public void set() {
        prefs.edit().putBoolean(key, true).apply();
    }
}
