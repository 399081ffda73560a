/*
 * Checks the generated metrics messages in two ways. First, a message holding one entry of each of
 * the five metric kinds is written to a stream, parsed back and compared. Second, a small message
 * is compared byte for byte with a hand-built encoding and then parsed from it. The byte
 * comparison fixes each field's number and wire type, so renumbering or retyping a schema field
 * fails it even where a round trip would still pass.
 */
package network.bigmama.protocol;

import static org.junit.Assert.*;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import network.bigmama.protocol.ProtoMetrics.*;

import org.junit.Test;

public class ProtoMetricsTest {
    @Test
    public void metricsAreWrittenAndParsedBack() throws Exception {
        // Each repeated list gets exactly one entry, so index 0 below addresses the only element
        // of each list.
        Metrics metrics = Metrics.newBuilder()
                .addCounters(Counter.newBuilder().setName("tunnel.starts").setValue(3))
                .addGauges(Gauge.newBuilder().setName("nodes").setValue(12))
                .addGaugeFloats(GaugeFloat.newBuilder().setName("load").setValue(0.25))
                .addMeters(Meter.newBuilder().setName("bytes").setCount(4096).setM1Rate(1.5).setMeanRate(2.5))
                .addTimers(Timer.newBuilder().setName("connect").setCount(2).setMin(0.1).setMax(0.9)
                        .setP99(0.8).setP999(0.85).setM15Rate(0.01))
                .build();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        metrics.writeTo(out);
        Metrics parsed = Metrics.parseFrom(new ByteArrayInputStream(out.toByteArray()));
        // Generated message equality compares every field, so any value lost or altered in the
        // round trip fails here.
        assertEquals(metrics, parsed);
        assertEquals("tunnel.starts", parsed.getCounters(0).getName());
        // A delta of 0 demands exactly the same double back.
        assertEquals(0.85, parsed.getTimers(0).getP999(), 0);
        assertEquals(4096, parsed.getMetersList().get(0).getCount());
    }

    @Test
    public void fieldNumbersAndTypesFollowTheWireFormat() throws Exception {
        byte[] one = {0, 0, 0, 0, 0, 0, (byte) 0xf0, 0x3f};
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write(new byte[]{0x0a, 5, 0x0a, 1, 'a', 0x10, 5});
        expected.write(new byte[]{0x12, 9, 0x59});
        expected.write(one);
        expected.write(new byte[]{0x1a, 9, 0x71});
        expected.write(one);
        expected.write(new byte[]{0x22, 2, 0x10, 2, 0x2a, 9, 0x11});
        expected.write(one);
        // Fields left unset are not written, so the expected bytes cover only the values set here.
        // Protobuf writes fields by field number, not in the order of the add calls.
        Metrics metrics = Metrics.newBuilder()
                .addCounters(Counter.newBuilder().setName("a").setValue(5))
                .addTimers(Timer.newBuilder().setP999(1))
                .addMeters(Meter.newBuilder().setM15Rate(1))
                .addGauges(Gauge.newBuilder().setValue(2))
                .addGaugeFloats(GaugeFloat.newBuilder().setValue(1))
                .build();
        assertArrayEquals(expected.toByteArray(), metrics.toByteArray());
        // Parsing the hand-built bytes must give back an equal message, so the encoding holds in
        // both directions.
        assertEquals(metrics, Metrics.parseFrom(expected.toByteArray()));
        // A name that is not UTF-8 is refused.
        assertThrows(InvalidProtocolBufferException.class,
                () -> Counter.parseFrom(new byte[]{0x0a, 1, (byte) 0xff}));
    }
}
