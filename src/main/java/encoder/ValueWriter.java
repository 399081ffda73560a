/*
 * Lets a value encoder write one JSON string or boolean; calls chain.
 */
package encoder;

import java.io.IOException;

public interface ValueWriter {
    ValueWriter writeString(String value) throws IOException;

    ValueWriter writeBoolean(boolean value) throws IOException;
}
