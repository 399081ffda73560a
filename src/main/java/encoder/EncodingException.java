package encoder;

/**
 * A value that can't be written, such as one of a type with no encoder.
 */
public class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
