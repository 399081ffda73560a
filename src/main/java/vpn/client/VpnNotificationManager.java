/*
 * Keeps one ongoing notification matching the VPN state, network reachability and selected node.
 * Every change from any of the three sources rebuilds the notification from the current values of
 * all three, so the result does not depend on which source fired. refreshNotification clears the
 * dismissed flag, runs the same logic and returns what it built, for example for a foreground
 * service. Construction and close must happen on the main thread, because LiveData's
 * observeForever and removeObserver require it.
 */
package vpn.client;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.google.common.base.Preconditions;

import java.io.Closeable;

import network.bigmama.R;
import network.bigmama.protocol.ProtoModel;
import network.bigmama.ux.FooActivity;
import util.NodeLabelFormatter;

/**
 * Keeps notification 100 in step with the VPN state, network and node. close() must
 * be called to undo the three observeForever registrations.
 */
public class VpnNotificationManager implements Closeable {
    /**
     * Last built notification. It stays null until the first update, which can run inside
     * observeForever when a LiveData already holds a value.
     */
    private Notification notification;
    private final Context context;
    private final LiveData<VpnState> stateLiveData;
    private final LiveData<network.NetworkType> networkLiveData;
    private final LiveData<ProtoModel.AtlasNode> nodeLiveData;
    /**
     * When true, states other than ENABLED cancel the notification instead of showing the error
     * one. refreshNotification resets it to false.
     */
    private boolean dismissed = false;

    private final Observer<VpnState> stateObserver = this::onStateChanged;
    private final Observer<network.NetworkType> networkObserver = this::onNetworkChanged;
    private final Observer<ProtoModel.AtlasNode> nodeObserver = this::onNodeChanged;

    public VpnNotificationManager(
            Context context,
            LiveData<VpnState> stateLiveData,
            LiveData<network.NetworkType> networkLiveData,
            LiveData<ProtoModel.AtlasNode> nodeLiveData) {
        this.context = Preconditions.checkNotNull(context);
        this.stateLiveData = Preconditions.checkNotNull(stateLiveData);
        this.networkLiveData = Preconditions.checkNotNull(networkLiveData);
        this.nodeLiveData = Preconditions.checkNotNull(nodeLiveData);
        // The channel must exist before the registrations below, because each one can post a
        // notification at once.
        this.createChannel();
        stateLiveData.observeForever(this.stateObserver);
        networkLiveData.observeForever(this.networkObserver);
        nodeLiveData.observeForever(this.nodeObserver);
    }

    /**
     * NotificationChannel needs API 26. Creating a channel whose id already exists only updates
     * its name and description.
     */
    private void createChannel() {
        CharSequence name = this.context.getString(R.string.channel_name);
        String description = this.context.getString(R.string.channel_description);
        // Minimum importance: no sound, and shown only in the notification shade.
        int importance = NotificationManager.IMPORTANCE_MIN;
        NotificationChannel channel = new NotificationChannel("default", name, importance);
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        channel.setDescription(description);
        NotificationManager notificationManager = this.context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
    }

    private Notification buildNodeNotification() {
        // CLEAR_TOP brings back an existing FooActivity and removes activities above it, instead
        // of stacking a new one.
        Intent intent = (new Intent(this.context, FooActivity.class)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // All three builders use request code 0 and an equal intent, so they share one
        // PendingIntent. An explicit mutability flag is required from API 31.
        PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, "default")
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_notification)
                .setShowWhen(false)
                .setOnlyAlertOnce(true)
                .setAutoCancel(false)
                .setLocalOnly(true)
                .setContentIntent(pendingIntent)
                .setVisibility(Notification.VISIBILITY_SECRET)
                .setPriority(NotificationCompat.PRIORITY_LOW);
        // The title puts the app name and the node label from nodeLiveData's current value into
        // the connected-title string.
        builder.setContentTitle(
                this.context.getString(
                        R.string.notification_connected_title, this.context.getString(R.string.app_name), NodeLabelFormatter.format(this.nodeLiveData.getValue())));
        builder.setContentText(this.context.getString(R.string.notification_connected_text));
        return builder.build();

    }

    private Notification buildConnectingNotification() {
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this.context, 0, (new Intent(this.context, FooActivity.class)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, "default")
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_notification_connecting)
                .setShowWhen(false)
                .setOnlyAlertOnce(true)
                .setAutoCancel(false)
                .setLocalOnly(true)
                .setContentIntent(pendingIntent)
                .setVisibility(Notification.VISIBILITY_SECRET)
                .setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setContentTitle(this.context.getString(R.string.notification_connecting_title));
        builder.setContentText(this.context.getString(R.string.notification_connecting_text));
        return builder.build();
    }

    private Notification buildErrorNotification() {
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this.context,
                0,
                (new Intent(this.context, FooActivity.class)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                PendingIntent.FLAG_IMMUTABLE);
        // Unlike the other two builders, this one leaves out setOnlyAlertOnce and setAutoCancel
        // and uses minimum priority.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, "default")
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_notification)
                .setShowWhen(false)
                .setLocalOnly(true)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setContentIntent(pendingIntent)
                .setVisibility(Notification.VISIBILITY_SECRET)
                .setContentTitle(this.context.getString(R.string.notification_error_title));
        builder.setContentText(
                this.context.getString(R.string.notification_error_text, this.context.getString(R.string.app_name)));
        return builder.build();
    }

    /**
     * All three handlers ignore their argument, because updateNotification reads every LiveData's
     * current value again.
     */
    private void onNodeChanged(ProtoModel.AtlasNode node) {
        this.updateNotification();
    }

    private void onNetworkChanged(network.NetworkType networkType) {
        this.updateNotification();
    }

    private void onStateChanged(VpnState vpnState) {
        this.updateNotification();
    }

    private void updateNotification() {
        // A state LiveData with no value yet does not count as ENABLED, so the error notification
        // shows until a state arrives.
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this.context);
        // While ENABLED, a network that is not reachable shows the connecting notification. Any
        // other state shows the error notification unless dismissed.
        if (this.stateLiveData.getValue() == VpnState.ENABLED) {
            // Requires networkLiveData to hold a value whenever the state is ENABLED; null here
            // throws NullPointerException.
            if (!this.networkLiveData.getValue().isReachable()) {
                this.notification = this.buildConnectingNotification();
            } else {
                this.notification = this.buildNodeNotification();
            }
            // Posting with the same id replaces the shown notification in place, and
            // setOnlyAlertOnce keeps these swaps silent.
            notificationManager.notify(100, this.notification);
        } else if (!this.dismissed) {
            this.notification = this.buildErrorNotification();
            notificationManager.notify(100, this.notification);
        } else {
            notificationManager.cancel(100);
        }
    }

    @Override
    public void close() {
        // Uses the same observer fields the constructor passed to observeForever. A new method reference here
        // would be a different object.
        this.stateLiveData.removeObserver(this.stateObserver);
        this.networkLiveData.removeObserver(this.networkObserver);
        this.nodeLiveData.removeObserver(this.nodeObserver);
    }

    /**
     * dismissed was just cleared, so every branch builds a new notification and the one returned
     * is always fresh.
     */
    public Notification refreshNotification() {
        this.dismissed = false;
        this.updateNotification();
        return this.notification;
    }
}
