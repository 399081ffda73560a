package setup;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import util.LogTags;

/**
 * Logs each page the activity shows, restored ones included, so that the logs sent to support
 * tell where the user went.
 */
public final class EarlySetup {
    private static final String TAG = LogTags.forClass(EarlySetup.class);

    private EarlySetup() {
    }

    public static void install(FragmentActivity activity) {
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentResumed(FragmentManager manager, Fragment fragment) {
                        Log.i(TAG, "showing " + fragment.getClass().getSimpleName());
                    }
                }, true);
    }
}
