/*
 * Writes one value tree as JSON through the platform JsonWriter, choosing a path by each value's
 * runtime type. Nulls, numbers, collections, reference arrays and maps are written directly. A
 * value encoder writes a single JSON value through writeString or writeBoolean. An object encoder
 * adds named properties through add, which writes the name and recurses into encodeValue, so
 * nested values take the same path. flush passes a flush on to the wrapped Writer.
 */
package data.json;

import android.util.JsonWriter;

import encoder.ObjectEncoder;
import encoder.ObjectEncoderContext;
import encoder.ValueEncoder;
import encoder.ValueWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

/**
 * Writes one value as JSON: nulls, numbers, collections, arrays and maps directly, other values
 * through the encoder registered for their class, else through the fallback encoder.
 */
final class JsonObjectWriter implements ObjectEncoderContext, ValueWriter {
    private final JsonWriter json;
    /**
     * Both maps are looked up by the exact runtime class, so an encoder registered for a
     * superclass or interface is not used for a subclass.
     */
    private final Map<Class<?>, ObjectEncoder> encoders;
    private final Map<Class<?>, ValueEncoder> typedEncoders;
    private final ObjectEncoder fallbackEncoder;

    JsonObjectWriter(Writer output, Map<Class<?>, ObjectEncoder> encoders,
            Map<Class<?>, ValueEncoder> typedEncoders, ObjectEncoder fallbackEncoder, boolean formatOutput) {
        this.json = new JsonWriter(output);
        // Lenient, so that a string, boolean or date can be the whole document.
        json.setLenient(true);
        if (formatOutput) {
            json.setIndent("  ");
        }
        this.encoders = encoders;
        this.typedEncoders = typedEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * With inline set, an object encoder's properties go into the object being written instead of
     * an object of their own.
     */
    @SuppressWarnings("unchecked")
    JsonObjectWriter encodeValue(Object value, boolean inline) throws IOException {
        if (value == null) {
            json.nullValue();
        } else if (value instanceof Number) {
            json.value((Number) value);
        } else if (value instanceof Collection || value instanceof Object[]) {
            json.beginArray();
            for (Object item : value instanceof Collection ? (Collection<?>) value : java.util.Arrays.asList((Object[]) value)) {
                encodeValue(item, false);
            }
            json.endArray();
        } else if (value instanceof Map) {
            json.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys become names through String.valueOf, so a null key is written as the name
                // "null".
                add(String.valueOf(entry.getKey()), entry.getValue());
            }
            json.endObject();
        } else if (typedEncoders.containsKey(value.getClass())) {
            typedEncoders.get(value.getClass()).encode(value, this);
        } else {
            ObjectEncoder encoder = encoders.get(value.getClass());
            if (!inline) {
                json.beginObject();
            }
            (encoder != null ? encoder : fallbackEncoder).encode(value, this);
            if (!inline) {
                json.endObject();
            }
        }
        return this;
    }

    @Override
    public ObjectEncoderContext add(String name, Object value) throws IOException {
        json.name(name);
        return encodeValue(value, false);
    }

    @Override
    public ValueWriter writeString(String value) throws IOException {
        json.value(value);
        return this;
    }

    @Override
    public ValueWriter writeBoolean(boolean value) throws IOException {
        json.value(value);
        return this;
    }

    void flush() throws IOException {
        json.flush();
    }
}
