/*
 * Stores per-tier client data in SharedPreferences: a WireGuard client key, an EdDSA relay key
 * pair, node uuids and a cached atlas. The tier is read once from the "tier" preferences file and
 * names the file used for everything else, so each tier keeps separate keys and data. Both key
 * pairs are loaded, or generated and saved, in the constructor, so the first instance writes to
 * storage. storeTierFromIntent sets the tier once and refuses to change it.
 */
package vpn.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.util.Base64;

import com.google.common.base.Joiner;
import com.google.common.base.Optional;

import com.wireguard.crypto.Key;
import com.wireguard.crypto.KeyFormatException;

import java.math.BigInteger;
import java.security.KeyPair;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.i2p.crypto.eddsa.EdDSAPrivateKey;
import net.i2p.crypto.eddsa.EdDSAPublicKey;
import net.i2p.crypto.eddsa.spec.EdDSAParameterSpec;
import net.i2p.crypto.eddsa.spec.EdDSAPrivateKeySpec;
import net.i2p.crypto.eddsa.spec.EdDSAPublicKeySpec;
import network.bigmama.protocol.ProtoModel;
import util.LogTags;

public class VpnSettings {
    private static final String TAG = LogTags.forClass(VpnSettings.class);
    private final SharedPreferences prefs;
    private final com.wireguard.crypto.KeyPair clientKey;
    private final KeyPair relayKeyPair;
    private final String tier;

    private VpnSettings(Context context) {
        tier = context.getSharedPreferences("tier", Context.MODE_PRIVATE).getString("tier", "prod");
        prefs = context.getSharedPreferences(tier, Context.MODE_PRIVATE);
        clientKey = loadClientKey();
        relayKeyPair = loadRelayKeys();
    }


    private KeyPair generateRelayKeys() {
        // The public key is saved as its encoded point and the private key as its seed, which is
        // enough for loadRelayKeys to rebuild the pair.
        KeyPair keyPair = new net.i2p.crypto.eddsa.KeyPairGenerator().generateKeyPair();
        byte[] publicKey = ((EdDSAPublicKey) keyPair.getPublic()).getAbyte();
        byte[] privateKey = ((EdDSAPrivateKey) keyPair.getPrivate()).getSeed();
        // The keys are written by separate apply() calls. If only one is found later,
        // loadRelayKeys generates a new pair.
        this.prefs.edit().putString("relayPublicKey", Base64.encodeToString(publicKey, Base64.DEFAULT)).apply();
        this.prefs.edit().putString("relayPrivateKey", Base64.encodeToString(privateKey, Base64.DEFAULT)).apply();
        return keyPair;
    }

/**
 * Reads the first 8 bytes of the public key as an unsigned big-endian number and prints it in hex,
 * padded to at least 8 digits. For example, bytes 00 00 00 00 00 00 00 01 give "00000001", and a
 * nonzero first byte gives 16 digits.
 */
private String formatKeyId(EdDSAPublicKey key) {

        byte[] shortKeyBa = new byte[8];
        System.arraycopy(key.getAbyte(), 0, shortKeyBa, 0, 8);
        BigInteger nodeIdInt = new BigInteger(1, shortKeyBa);
        String nodeId = String.format("%08x", nodeIdInt);
        return nodeId;
    }

    public static VpnSettings from(Context context) {
        // Passes the application context, so a long-lived settings object does not keep an
        // Activity alive.
        return new VpnSettings(context.getApplicationContext());
    }


    private com.wireguard.crypto.KeyPair loadClientKey() {
        String cachedPrivateKeyStr = this.prefs.getString("clientPrivateKey", null);
        Key clientPrivateKey = null;
        if (cachedPrivateKeyStr != null) {
            try {
                clientPrivateKey = Key.fromBase64(cachedPrivateKeyStr);
            } catch (KeyFormatException ex) {
            }
        }

        // Reached when no key is stored or the stored text does not parse. A new pair is generated
        // and its private key saved, replacing any unparsable value.
        if (clientPrivateKey == null) {
            com.wireguard.crypto.KeyPair generatedClientKey = new com.wireguard.crypto.KeyPair();
            this.prefs.edit().putString("clientPrivateKey", generatedClientKey.getPrivateKey().toBase64()).apply();
            return generatedClientKey;
        }

        // Only the private key is stored; the pair derives the public key from it.
        return new com.wireguard.crypto.KeyPair(clientPrivateKey);
    }

    private KeyPair loadRelayKeys() {

        String relayPublicKeyStr = prefs.getString("relayPublicKey", null);
        String relayPrivateKeyStr = prefs.getString("relayPrivateKey", null);
        KeyPair relayKeyPair;
        if (relayPublicKeyStr == null || relayPrivateKeyStr == null) {
            relayKeyPair = this.generateRelayKeys();
        } else {
            byte[] relayPublicKey = Base64.decode(relayPublicKeyStr, Base64.DEFAULT);
            byte[] relayPrivateKey = Base64.decode(relayPrivateKeyStr, Base64.DEFAULT);

            // This pair is generated only to get the curve parameters for the two key specs, and
            // its keys are thrown away.
            KeyPair keyPair = new net.i2p.crypto.eddsa.KeyPairGenerator().generateKeyPair();
            EdDSAParameterSpec publicDomainParams = ((EdDSAPublicKey) keyPair.getPublic()).getParams();
            EdDSAParameterSpec privateDomainParams = ((EdDSAPrivateKey) keyPair.getPrivate()).getParams();
            EdDSAPublicKey restoredPublicKey = new EdDSAPublicKey(new EdDSAPublicKeySpec(relayPublicKey, publicDomainParams));
            EdDSAPrivateKey restoredPrivateKey = new EdDSAPrivateKey(new EdDSAPrivateKeySpec(relayPrivateKey, privateDomainParams));

            relayKeyPair = new KeyPair(restoredPublicKey, restoredPrivateKey);
        }
        return relayKeyPair;
    }

    public static void storeTierFromIntent(Context context, Intent intent) {
        Context appContext = context.getApplicationContext();
        BaseBundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        String useTier = extras.getString("tier", null);
        if (useTier == null) {
            return;
        }

        SharedPreferences tierPrefs = appContext.getSharedPreferences("tier", Context.MODE_PRIVATE);
        String currentTier = tierPrefs.getString("tier", null);
        // With no stored tier, or the same one, it is written. A different stored tier throws, so
        // a tier never changes once set.
        if (currentTier != null && !useTier.equals(currentTier)) {
            throw new IllegalStateException("Attempt to change the tier for an installed app, please reinstall");
        }


        // Instances already built keep the tier and preferences file they read at construction.
        tierPrefs.edit().putString("tier", useTier).apply();
    }

    /**
     * Get client key pair.
     */
    public com.wireguard.crypto.KeyPair getClientKey() {
        return clientKey;
    }

    /**
     * Get client public key.
     */
    public Key getClientPublicKey() {
        return getClientKey().getPublicKey();
    }

    public String getNodeId() {
        // Derived from the relay public key, so it changes whenever the relay keys are generated
        // again.
        return formatKeyId(getRelayPublicKey());
    }
    public String getLastNodeUuid() {
        return this.prefs.getString("lastNodeUuid", null);
    }
    public String[] getRecentNodeUuids() {
        // With nothing stored, the default splits into an array holding one empty string, not an
        // empty array.
        return this.prefs.getString("recentNodeUuids", "").split("\\|");
    }
    public EdDSAPublicKey getRelayPublicKey() {
        return (EdDSAPublicKey) this.relayKeyPair.getPublic();
    }

    public String getTier() {
        return tier;
    }

    /**
     * Absent both when nothing is stored and when decoding or parsing fails, since every exception
     * counts as a miss.
     */
    public Optional getAtlas() {
        String atlasBase64 = this.prefs.getString("atlas", null);
        if (atlasBase64 == null) {
            return Optional.absent();
        }

        try {
            ProtoModel.FullAtlas atlas = ProtoModel.FullAtlas.parseFrom(Base64.decode(atlasBase64, Base64.DEFAULT));

            return Optional.of(atlas);
        } catch (Exception e) {

            return Optional.absent();
        }
    }

    public void setLastNodeUuid(String lastNodeUuid) {
        this.prefs.edit().putString("lastNodeUuid", lastNodeUuid).apply();
    }

    public void saveAtlas(final ProtoModel.FullAtlas atlas) {

        // Returns before the write happens. A copy of atlas is encoded on a new single-thread
        // executor, whose thread ends after the write.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Each saveAtlas call starts its own thread, so two quick saves can finish in either
        // order, and timing decides which one is kept.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ProtoModel.FullAtlas atlasClone =  ProtoModel.FullAtlas.newBuilder(atlas).build();
                String atlasBase64 = Base64.encodeToString(atlasClone.toByteArray(), Base64.DEFAULT);
                prefs.edit().putString("atlas", atlasBase64).apply();
            }
        });
        executor.shutdown();
    }

    public void saveRecentNodeUuids(Iterable<String> recentNodeUuids) {
        // Joined with '|' to match the split in getRecentNodeUuids.
        String uuids = Joiner.on('|').join(recentNodeUuids);
        this.prefs.edit().putString("recentNodeUuids", uuids).apply();
    }
}
