/*
 * Tests JsonEncoderBuilder. Object encoders are registered per class, directly or through
 * applyConfig, and writers from createWriter use them for nested values. Registrations and format
 * changes made after a writer exists still reach that writer. A value with no encoder makes
 * encoding throw EncodingException naming its class.
 */
package data.json;

import static org.junit.Assert.*;

import encoder.EncodingException;
import encoder.JsonEncoder;
import encoder.ObjectEncoder;
import encoder.ValueEncoder;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonEncoderBuilderTest {
    /**
     * These are local types, separate from the app's, so the test controls which encoders exist.
     */
    static final class Node {
        final String name;
        final Country country;
        Node(String name, Country country) {
            this.name = name;
            this.country = country;
        }
    }

    static final class Country {
        final String code;
        Country(String code) {
            this.code = code;
        }
    }

    /**
     * Writes a string, a boolean, a Date and a nested Country. The Country needs its own
     * registered encoder.
     */
    private static final ObjectEncoder<Node> NODE = (node, context) -> context.add("name", node.name)
            .add("premium", true).add("seen", new Date(1500)).add("country", node.country);

    private static String encode(JsonEncoder encoder, Object value) throws IOException {
        StringWriter out = new StringWriter();
        encoder.encode(value, out);
        return out.toString();
    }

    @Test
    public void registeredEncodersWriteCompactJson() throws IOException {
        JsonEncoderBuilder builder = new JsonEncoderBuilder().registerEncoder(Node.class, NODE)
                .applyConfig(registry -> registry.registerEncoder(Country.class,
                        (ObjectEncoder<Country>) (country, context) -> context.add("code", country.code)));
        // new Date(1500) is 1.5 seconds after the epoch, written as ISO-8601 UTC with
        // milliseconds. By default the output is compact, with no spaces or newlines.
        assertEquals("{\"name\":\"Berlin\",\"premium\":true,\"seen\":\"1970-01-01T00:00:01.500Z\","
                + "\"country\":{\"code\":\"DE\"}}", encode(builder.createWriter(), new Node("Berlin", new Country("DE"))));
    }

    @Test
    public void laterRegistrationAndFormatApplyToEarlierWriters() throws IOException {
        JsonEncoderBuilder builder = new JsonEncoderBuilder().registerEncoder(Node.class, NODE)
                .registerEncoder(Country.class, (ObjectEncoder<Country>) (country, context) -> context.add("code", country.code));
        JsonEncoder writer = builder.createWriter();
        // A value encoder for Country replaces the object encoder, so a country is written as a
        // bare string. setFormatOutput(true) switches to two-space indentation with ": "
        // separators.
        builder.registerTypedEncoder(Country.class,
                (ValueEncoder<Country>) (country, value) -> value.writeString(country.code)).setFormatOutput(true);
        assertEquals("{\n  \"name\": \"Berlin\",\n  \"premium\": true,\n  \"seen\": \"1970-01-01T00:00:01.500Z\",\n"
                + "  \"country\": \"DE\"\n}", encode(writer, new Node("Berlin", new Country("DE"))));
        // A top-level Country is also written as a plain JSON string.
        assertEquals("\"DE\"", encode(writer, new Country("DE")));
        // Booleans need no registered encoder.
        assertEquals("true", encode(writer, true));
    }

    @Test
    public void unregisteredTypeThrows() {
        JsonEncoder writer = new JsonEncoderBuilder().registerEncoder(Node.class, NODE).createWriter();
        EncodingException error = assertThrows(EncodingException.class,
                () -> encode(writer, new Node("Berlin", new Country("DE"))));
        // The message uses the canonical name, with a dot before the nested class name rather than
        // the binary name's $.
        assertEquals("Couldn't find encoder for type data.json.JsonEncoderBuilderTest.Country", error.getMessage());
    }
}
