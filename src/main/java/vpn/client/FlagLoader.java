/*
 * Loads country flag images from the app's assets and keeps each decoded Bitmap in a map for later
 * calls. A missing or unreadable asset is logged and gives null instead of an exception. The cache
 * is a plain HashMap with no locking.
 */
package vpn.client;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.common.base.Preconditions;

import com.google.common.collect.Maps;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;

import util.LogTags;

public class FlagLoader {
    private static final String TAG = LogTags.forClass(FlagLoader.class);
    private final Context context;
    private final Map<Country, Bitmap> bitmapCache = Maps.newHashMap();

    public FlagLoader(Context context) {
        this.context = Preconditions.checkNotNull(context);
    }

    public Bitmap loadFlag(Country countryCode) {
        Preconditions.checkArgument(countryCode != null);

        Bitmap flagBitmap = bitmapCache.get(countryCode);


        if (flagBitmap == null) {
            // For example, code "DE" becomes flags/flag_de.png. Locale.ROOT keeps the lowercasing
            // the same whatever the device locale.
            String filename = "flags/flag_" + countryCode.getCode().toLowerCase(Locale.ROOT) + ".png";

            try {
                InputStream bitmapStream = context.getAssets().open(filename);

                try {
                    flagBitmap = BitmapFactory.decodeStream(bitmapStream);
                    // A null decode result is stored too, but the null check above treats it as a
                    // miss, so that flag is decoded again on the next call.
                    bitmapCache.put(countryCode, flagBitmap);
                }   catch (Throwable error) {
                    try {
                        bitmapStream.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                    throw error;
                }
                bitmapStream.close();
            } catch (IOException exception) {
                Log.e(TAG, "Failed to load bitmap for code " + countryCode);
            }
        }

        return flagBitmap;
    }
}
