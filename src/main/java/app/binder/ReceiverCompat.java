/*
 * Registers a broadcast receiver: when PlatformVersion.isAtLeastU() is true it calls the
 * three-argument registerReceiver with an export flag, otherwise the plain two-argument call.
 */
package app.binder;

import platform.PlatformVersion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

public abstract class ReceiverCompat extends ContextCompat {
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver,
                                          IntentFilter filter) {

        if (PlatformVersion.isAtLeastU()) {
            // Inside this branch the repeated check is true, so the receiver is always registered
            // as exported.
            int exported = PlatformVersion.isAtLeastU() ? Context.RECEIVER_EXPORTED : 0;
            return context.registerReceiver(receiver, filter, exported);
        }
        else {
            return context.registerReceiver(receiver, filter);
        }
    }
}
