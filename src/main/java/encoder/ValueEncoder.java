package encoder;

/**
 * Writes a value as a single JSON value.
 */
public interface ValueEncoder<T> extends Encoder<T, ValueWriter> {
}
