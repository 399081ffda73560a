/*
 * STAND-IN for the store's billing service behind the subscription. It answers unpaid; only a
 * test's own call to setSubscribedForTest changes that.
 */
package network.bigmama.billing;

public final class Billing {
    private static volatile boolean subscribed = false;

    private Billing() {
    }

    public static boolean isSubscribed() {
        return subscribed;
    }

    public static void setSubscribedForTest(boolean value) {
        subscribed = value;
    }
}
