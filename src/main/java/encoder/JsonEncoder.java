/*
 * Writes any value as JSON text into the given Writer.
 */
package encoder;

import java.io.IOException;
import java.io.Writer;

public interface JsonEncoder {
    void encode(Object value, Writer output) throws IOException;
}
