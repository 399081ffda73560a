/*
 * Holds two atlases as LiveData, both set in the constructor. The cached one is parsed from the
 * bundled CSV asset. The current one is the atlas stored in the settings when there is one, else
 * the same bundled atlas. Parsing runs synchronously in the constructor, and an unreadable asset
 * ends construction with an IllegalStateException. Nothing here changes either value after
 * construction.
 */
package network.bigmama.service;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import network.bigmama.protocol.ProtoModel;
import vpn.client.VpnSettings;

/**
 * The node atlas. The cached atlas is the one that ships with the app (assets/atlas.csv); the
 * current one is the atlas stored through VpnSettings, else the cached one. Both hold a value from
 * the start.
 */
public class AtlasManager {
    private final MutableLiveData<ProtoModel.FullAtlas> current;
    private final MutableLiveData<ProtoModel.FullAtlas> cached;

    public AtlasManager(Context context, VpnSettings settings) {
        ProtoModel.FullAtlas bundled = readBundledAtlas(context);
        cached = new MutableLiveData<>(bundled);
        // getAtlas gives an optional atlas, and or supplies the bundled one when it is absent.
        current = new MutableLiveData<>((ProtoModel.FullAtlas) settings.getAtlas().or(bundled));
    }

    /**
     * One node a line: uuid,name,country code,latitude,longitude,premium,API host,API port.
     */
    private static ProtoModel.FullAtlas readBundledAtlas(Context context) {
        ProtoModel.FullAtlas.Builder atlas = ProtoModel.FullAtlas.newBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("atlas.csv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split(",");
                // Skips lines with fewer than eight fields, such as a blank line, which splits
                // into one empty field, and skips comment lines starting with #. Fields past the
                // eighth are ignored.
                if (f.length < 8 || line.startsWith("#")) {
                    continue;
                }
                atlas.addNodes(ProtoModel.AtlasNode.newBuilder()
                        .setUuid(f[0])
                        .setProperties(ProtoModel.NodeProperties.newBuilder()
                                .setName(f[1])
                                .setCountryCode(f[2])
                                .setLatitude(Double.parseDouble(f[3]))
                                .setLongitude(Double.parseDouble(f[4]))
                                .setPremiumNode(Boolean.parseBoolean(f[5]))
                                .setApiEndpoint(ProtoModel.Endpoint.newBuilder()
                                        .setHost(f[6])
                                        .setPort(Integer.parseInt(f[7])))));
            }
        } catch (IOException e) {
            throw new IllegalStateException("the app's atlas is missing", e);
        }
        return atlas.build();
    }

    public LiveData<ProtoModel.FullAtlas> getCurrentAtlas() {
        return current;
    }

    public LiveData<ProtoModel.FullAtlas> getCachedAtlas() {
        return cached;
    }
}
