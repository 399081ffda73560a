/*
 * Collects JSON encoders keyed by class: ObjectEncoders in one map and ValueEncoders in another,
 * with String, Boolean and Date value encoders set up at construction. Registering a class in
 * either map removes it from the other, so each class has at most one encoder. Each JsonEncoder
 * from createWriter builds a new JsonObjectWriter on every encode call from the builder's fields
 * as they are at that moment, so later registrations and format changes also reach writers made
 * earlier.
 */
package data.json;

import encoder.JsonEncoder;
import encoder.ValueEncoder;
import encoder.ValueWriter;
import encoder.ObjectEncoder;
import encoder.ObjectEncoderContext;
import encoder.EncodingException;
import config.EncoderRegistry;
import config.JsonConfigurator;

import java.io.IOException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * A {@link EncoderRegistry} for JSON that holds {@link ObjectEncoder}s and {@link ValueEncoder}s. It
 * creates {@link JsonEncoder}s that use those encoders.
 */
public final class JsonEncoderBuilder implements EncoderRegistry {
    /**
     * Starting fallback: any value handed to it fails with an EncodingException naming the value's
     * canonical class name.
     */
    private static final ObjectEncoder unsupportedEncoder =
            (value, context) -> throwUnsupported(value, (ObjectEncoderContext) context);

    private static final ValueEncoder stringEncoder =
            (value, writer) -> writeString((String) value, (ValueWriter) writer);

    private static final ValueEncoder booleanEncoder =
            (value, writer) -> writeBoolean((Boolean) value, (ValueWriter) writer);

    private static final DateEncoder dateEncoder = new DateEncoder();

    private static void throwUnsupported(Object value, ObjectEncoderContext context) {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }

    private static void writeString(String value, ValueWriter valueWriter) throws IOException {
        valueWriter.writeString(value);
    }

    private static void writeBoolean(Boolean value, ValueWriter valueWriter) throws IOException {
        valueWriter.writeBoolean(value);
    }

    private final Map<Class<?>, ObjectEncoder> encoders = new HashMap<>();
    private final Map<Class<?>, ValueEncoder> typedEncoders = new HashMap<>();
    private ObjectEncoder fallbackEncoder = unsupportedEncoder;
    private boolean formatOutput = false;

    /**
     * Creates a new {@link JsonEncoderBuilder} with default String, Boolean, and Date encoders.
     */
    public JsonEncoderBuilder() {
        // These defaults go through registerTypedEncoder, so a later registerEncoder for String,
        // Boolean or Date replaces them.
        registerTypedEncoder(String.class, stringEncoder);
        registerTypedEncoder(Boolean.class, booleanEncoder);
        registerTypedEncoder(Date.class, dateEncoder);
    }

    /**
     * Creates a new {@link JsonEncoder} that uses the encoders configured in this builder.
     */
    public JsonEncoder createWriter() {
        return new JsonEncoder() {
            @Override
            public void encode(Object value, Writer output) throws IOException {
                JsonObjectWriter writer = new JsonObjectWriter(output, encoders, typedEncoders,
                        fallbackEncoder, formatOutput);
                writer.encodeValue(value, false);
                writer.flush();
            }
        };
    }

    /**
     * Lets a JsonConfigurator register encoders on this builder, then returns the builder for
     * chaining.
     */
    public JsonEncoderBuilder applyConfig(JsonConfigurator configurator) {
        configurator.configure(this);
        return this;
    }

    public JsonEncoderBuilder setFormatOutput(boolean format) {
        this.formatOutput = format;
        return this;
    }

    @Override
    public JsonEncoderBuilder registerEncoder(Class clazz, ObjectEncoder encoder) {
        encoders.put(clazz, encoder);
        // Removing the class from the value-encoder map keeps each class in one map only, so the
        // latest registration for a class wins.
        typedEncoders.remove(clazz);
        return this;
    }

    public JsonEncoderBuilder registerTypedEncoder(Class<?> clazz, ValueEncoder encoder) {
        typedEncoders.put(clazz, encoder);
        // Mirror of registerEncoder: a class holds either a ValueEncoder or an ObjectEncoder, not
        // both.
        encoders.remove(clazz);
        return this;
    }

    private static final class DateEncoder implements ValueEncoder {
        /**
         * The pattern ends in a literal Z, so the text is UTC only because the time zone is fixed
         * to UTC below; one formatter is shared by every date encode.
         */
        private static final DateFormat isoFormat =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

        static {
            isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public void encode(Object value, Object writer) throws IOException {
            // A value that is not a Date fails here with a ClassCastException.
            encodeDate((Date) value, (ValueWriter) writer);
        }

        public void encodeDate(Date date, ValueWriter writer) throws IOException {
            writer.writeString(isoFormat.format(date));
        }
    }
}
