package vpn.client;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.j_2;
import androidx.core.app.m_2;
import androidx.lifecycle.r_2;
import androidx.lifecycle.u_2;

import com.google.common.base.Preconditions;

import java.io.Closeable;

import network.bigmama.protocol.ProtoModel;
import network.bigmama.ux.FooActivity;
import util.NodeLabelFormatter;

/**
 * Keeps notification 100 in step with the VPN state, network profile and atlas node. close() must
 * be called to undo the three g registrations.
 */
public class VpnNotificationManager implements Closeable {
    private Notification notification;
    private final Context context;
    private final r_2<VpnState> stateLiveData;
    private final r_2<network.NetworkType> profileLiveData;
    private final r_2<ProtoModel.AtlasNode> atlasLiveData;
    private boolean dismissed = false;

    private final u_2<VpnState> stateObserver = this::onStateChanged;
    private final u_2<network.NetworkType> profileObserver = this::onProfileChanged;
    private final u_2<ProtoModel.AtlasNode> atlasObserver = this::onAtlasChanged;

    public VpnNotificationManager(
            Context context,
            r_2<VpnState> stateLiveData,
            r_2<network.NetworkType> profileLiveData,
            r_2<ProtoModel.AtlasNode> atlasLiveData) {
        this.context = (Context) Preconditions.checkNotNull(context);
        this.stateLiveData = (r_2) Preconditions.checkNotNull(stateLiveData);
        this.profileLiveData = (r_2) Preconditions.checkNotNull(profileLiveData);
        this.atlasLiveData = (r_2) Preconditions.checkNotNull(atlasLiveData);
        // The channel is created before the change handlers are registered, so it exists before
        // any of them posts.
        this.createChannel();
        stateLiveData.g(this.stateObserver);
        profileLiveData.g(this.profileObserver);
        atlasLiveData.g(this.atlasObserver);
    }

    private void createChannel() {
        CharSequence name = this.context.getString(2131820613);
        String description = this.context.getString(2131820612);
        int importance = NotificationManager.IMPORTANCE_MIN;
        // The id "default" must match the channel id used in every builder below.
        NotificationChannel channel = new NotificationChannel("default", name, importance);
        // With minimum importance and secret visibility, nothing from this channel shows on the
        // lock screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        channel.setDescription(description);
        NotificationManager notificationManager = this.context.getSystemService(NotificationManager.class);
        // Calling this again for an existing id keeps the user's settings for that channel.
        notificationManager.createNotificationChannel(channel);
    }

    private Notification buildNodeNotification() {
        Intent intent = (new Intent(this.context, FooActivity.class)).addFlags(67108864);
        int flags = 67108864;
        // PendingIntents match by intent and request code, so all builders refer to one
        // FooActivity intent with request code 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, intent, flags);
        j_2.e_2 builder = new j_2.e_2(this.context, "default")
                .q(true)
                .w(2131165370)
                .v(false)
                .s(true)
                .f(false)
                .t(true)
                .i(pendingIntent)
                .B(Notification.VISIBILITY_SECRET)
                .u(-1);
        builder.k(
                this.context.getString(
                        2131820831, new Object[]{this.context.getString(2131820578), NodeLabelFormatter.format((ProtoModel.AtlasNode) this.atlasLiveData.e())}));
        builder.j(this.context.getString(2131820828));
        return builder.b();

    }

    private Notification buildConnectingNotification() {
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this.context, 0, (new Intent(this.context, FooActivity.class)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_IMMUTABLE);
        j_2.e_2 builder = new j_2.e_2(this.context, "default")
                .q(true)
                .w(2131165491)
                .v(false)
                .s(true)
                .f(false)
                .t(true)
                .i(pendingIntent)
                .B(Notification.VISIBILITY_SECRET)
                .u(-1);
        builder.k(this.context.getString(2131820833));
        builder.j(this.context.getString(2131820830));
        return builder.b();
    }

    private Notification buildErrorNotification() {
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this.context,
                0,
                (new Intent(this.context, FooActivity.class)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                PendingIntent.FLAG_IMMUTABLE);
        j_2.e_2 builder = new j_2.e_2(this.context, "default")
                .q(true)
                .w(2131165370)
                .v(false)
                .t(true)
                .u(-2)
                .i(pendingIntent)
                .B(Notification.VISIBILITY_SECRET)
                .k(this.context.getString(2131820832));
        builder.j(
                this.context.getString(2131820829, new Object[]{this.context.getString(2131820578)}));
        return builder.b();
    }

    private void onAtlasChanged(ProtoModel.AtlasNode atlasNode) {
        this.updateNotification();
    }

    private void onProfileChanged(network.NetworkType networkType) {
        this.updateNotification();
    }

    private void onStateChanged(VpnState vpnState) {
        this.updateNotification();
    }

    /**
     * Rebuilt from all three sources on every change, whichever one fired.
     */
    private void updateNotification() {
        m_2 notificationManager = m_2.d(this.context);
        // While ENABLED, a profile that is not reachable shows the connecting notification. Any
        // other state shows the error notification unless dismissed.
        if (this.stateLiveData.e() == VpnState.ENABLED) {
            if (!((network.NetworkType) this.profileLiveData.e()).isReachable()) {
                this.notification = this.buildConnectingNotification();
            } else {
                this.notification = this.buildNodeNotification();
            }
            // All branches use id 100, so they address the same notification.
            notificationManager.f(100, this.notification);
        } else if (!this.dismissed) {
            this.notification = this.buildErrorNotification();
            notificationManager.f(100, this.notification);
        } else {
            notificationManager.b(100);
        }
    }

    @Override
    public void close() {
        // Uses the same observer fields the constructor passed to g. A new method reference here
        // would be a different object.
        this.stateLiveData.k(this.stateObserver);
        this.profileLiveData.k(this.profileObserver);
        this.atlasLiveData.k(this.atlasObserver);
    }

    /**
     * Clears dismissed, so one of the build branches always runs and the returned notification is
     * never null.
     */
    public Notification refreshNotification() {
        this.dismissed = false;
        this.updateNotification();
        return this.notification;
    }
}
