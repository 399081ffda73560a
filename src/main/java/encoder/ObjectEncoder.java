package encoder;

/**
 * Writes a value as a JSON object, one named property at a time.
 */
public interface ObjectEncoder<T> extends Encoder<T, ObjectEncoderContext> {
}
