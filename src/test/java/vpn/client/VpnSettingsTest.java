/*
 * Tests VpnSettings' persistence in SharedPreferences stores named after the tier, reading back
 * through fresh VpnSettings.from calls. Keys, node ids and the atlas survive between instances. A
 * damaged or partial store falls back to defaults or new keys. The tier taken from an intent picks
 * a separate store and cannot be changed once set. Robolectric gives each test a fresh
 * application, so every store starts empty.
 */
package vpn.client;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.common.base.Optional;

import java.math.BigInteger;
import java.util.Arrays;

import network.bigmama.protocol.ProtoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VpnSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens a tier's store directly so tests can check or damage what VpnSettings wrote there; the
     * default tier's store is "prod".
     */
    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void keysNodeIdsAndAtlasAreKeptAcrossInstances() throws Exception {
        // Writes through one instance and reads through a second from(app) call, as any later
        // caller would.
        VpnSettings first = VpnSettings.from(app);
        first.setLastNodeUuid("n2");
        first.saveRecentNodeUuids(Arrays.asList("n1", "n2"));
        ProtoModel.FullAtlas atlas = ProtoModel.FullAtlas.newBuilder().addNodes(ProtoModel.AtlasNode.newBuilder()
                .setUuid("n1").setProperties(ProtoModel.NodeProperties.newBuilder().setName("Berlin").setCountryCode("DE")))
                .build();
        first.saveAtlas(atlas);

        VpnSettings second = VpnSettings.from(app);
        // With no tier stored, the tier is prod.
        assertEquals("prod", second.getTier());
        assertEquals(first.getClientKey().getPrivateKey(), second.getClientKey().getPrivateKey());
        assertEquals(first.getClientPublicKey(), second.getClientPublicKey());
        byte[] relayKey = second.getRelayPublicKey().getAbyte();
        assertArrayEquals(first.getRelayPublicKey().getAbyte(), relayKey);
        // The node id is the first 8 relay key bytes in hex, without leading zeros.
        assertEquals(new BigInteger(1, Arrays.copyOf(relayKey, 8)).toString(16), second.getNodeId());
        assertEquals("n2", second.getLastNodeUuid());
        assertArrayEquals(new String[]{"n1", "n2"}, second.getRecentNodeUuids());

        // saveAtlas writes on its own executor thread.
        Optional stored = second.getAtlas();
        // Polls at most 500 times at 10 ms, about 5 s, rereading through a new instance each time
        // until the write lands.
        for (int i = 0; i < 500 && !stored.isPresent(); i++) {
            Thread.sleep(10);
            stored = VpnSettings.from(app).getAtlas();
        }
        assertEquals(atlas, stored.get());
    }

    @Test
    public void emptyOrDamagedStoreGivesDefaultsAndNewKeys() {
        // "CgU=" is an atlas cut short inside its first node.
        prefs("prod").edit().putString("clientPrivateKey", "not a key").putString("atlas", "CgU=").apply();
        VpnSettings settings = VpnSettings.from(app);
        String storedKey = prefs("prod").getString("clientPrivateKey", null);
        // An unreadable private key is replaced, and the new key is written back under the same
        // name.
        assertEquals(settings.getClientKey().getPrivateKey().toBase64(), storedKey);
        assertFalse(settings.getAtlas().isPresent());
        assertNull(settings.getLastNodeUuid());
        // An empty recent-node list reads back as one empty string, not as an empty array.
        assertArrayEquals(new String[]{""}, settings.getRecentNodeUuids());

        // A missing half of the relay pair makes a new pair.
        byte[] relayKey = settings.getRelayPublicKey().getAbyte();
        prefs("prod").edit().remove("relayPrivateKey").apply();
        // The relay public key changes and a relay private key is stored again, so both halves are
        // made anew.
        assertFalse(Arrays.equals(relayKey, VpnSettings.from(app).getRelayPublicKey().getAbyte()));
        assertNotNull(prefs("prod").getString("relayPrivateKey", null));
    }

    @Test
    public void tierFromIntentSelectsItsOwnStoreAndCannotChange() {
        VpnSettings prod = VpnSettings.from(app);
        // Intents without a tier extra, whether empty or carrying other extras, leave the tier at
        // prod.
        VpnSettings.storeTierFromIntent(app, new Intent());
        VpnSettings.storeTierFromIntent(app, new Intent().putExtra("other", "x"));
        assertEquals("prod", VpnSettings.from(app).getTier());

        VpnSettings.storeTierFromIntent(app, new Intent().putExtra("tier", "staging"));
        VpnSettings staging = VpnSettings.from(app);
        assertEquals("staging", staging.getTier());
        // Staging has its own store, so its client key differs from the prod one.
        assertNotEquals(prod.getClientPublicKey(), staging.getClientPublicKey());

        // Storing the same tier again is accepted, while a different tier throws
        // IllegalStateException and leaves staging in place.
        VpnSettings.storeTierFromIntent(app, new Intent().putExtra("tier", "staging"));
        assertThrows(IllegalStateException.class,
                () -> VpnSettings.storeTierFromIntent(app, new Intent().putExtra("tier", "prod")));
        assertEquals("staging", VpnSettings.from(app).getTier());
    }
}
