/*
 * Tests FlagLoader's caching against a context that counts each getAssets call. A found flag is
 * decoded once and the same Bitmap is returned afterwards. A missing flag returns null and is
 * looked up again on every call.
 */
package vpn.client;

import static org.junit.Assert.*;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlagLoaderTest {
    /**
     * JUnit makes a new test instance per test, so the count starts at zero for each loader.
     */
    private int assetLookups;

    private final ContextWrapper context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
        @Override
        public AssetManager getAssets() {
            assetLookups++;
            return super.getAssets();
        }
    };

    @Test
    public void flagComesFromAssetsOnce() {
        FlagLoader loader = new FlagLoader(context);
        Bitmap flag = loader.loadFlag(new Country("DE"));
        // A flag comes back as a 24 by 16 bitmap.
        assertEquals(24, flag.getWidth());
        assertEquals(16, flag.getHeight());
        assertSame(flag, loader.loadFlag(new Country("DE")));
        assertEquals(1, assetLookups);
        // Lower-case codes also resolve to a flag.
        for (String code : new String[]{"us", "nl", "fr", "gb", "jp"}) {
            assertNotNull(code, loader.loadFlag(new Country(code)));
        }
    }

    @Test
    public void missingFlagGivesNullAndIsTriedAgain() {
        FlagLoader loader = new FlagLoader(context);
        assertNull(loader.loadFlag(new Country("XX")));
        assertNull(loader.loadFlag(new Country("XX")));
        // Two calls give two lookups, so a miss is not cached; a null country is rejected with
        // IllegalArgumentException.
        assertEquals(2, assetLookups);
        assertThrows(IllegalArgumentException.class, () -> loader.loadFlag(null));
    }
}
