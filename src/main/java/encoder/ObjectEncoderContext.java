package encoder;

import java.io.IOException;

/**
 * Receives the properties of the object being written.
 */
public interface ObjectEncoderContext {
    ObjectEncoderContext add(String name, Object value) throws IOException;
}
