package network.bigmama.protocol;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class ProtoMetrics {
  private ProtoMetrics() {}

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static final class Metrics extends
      com.google.protobuf.GeneratedMessageLite<Metrics, Metrics.Builder> implements
      MetricsOrBuilder {
    public static final int COUNTERS_FIELD_NUMBER = 1;
    public static final int GAUGEFLOATS_FIELD_NUMBER = 5;
    public static final int GAUGES_FIELD_NUMBER = 4;
    public static final int METERS_FIELD_NUMBER = 3;
    private static volatile Parser<Metrics> PARSER;
    public static final int TIMERS_FIELD_NUMBER = 2;
    private static final Metrics DEFAULT_INSTANCE = new Metrics();
    private com.google.protobuf.Internal.ProtobufList<Counter> counters_ =
        com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    private com.google.protobuf.Internal.ProtobufList<Timer> timers_ =
        com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    private com.google.protobuf.Internal.ProtobufList<Meter> meters_ =
        com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    private com.google.protobuf.Internal.ProtobufList<Gauge> gauges_ =
        com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    private com.google.protobuf.Internal.ProtobufList<GaugeFloat> gaugeFloats_ =
        com.google.protobuf.GeneratedMessageLite.emptyProtobufList();

    static {
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(Metrics.class, DEFAULT_INSTANCE);
    }

    private Metrics() {}

    private void addCounters(Counter value) {
      value.getClass();
      ensureCountersIsMutable();
      counters_.add(value);
    }

    private void addGaugeFloats(GaugeFloat value) {
      value.getClass();
      ensureGaugeFloatsIsMutable();
      gaugeFloats_.add(value);
    }

    private void addGauges(Gauge value) {
      value.getClass();
      ensureGaugesIsMutable();
      gauges_.add(value);
    }

    private void addMeters(Meter value) {
      value.getClass();
      ensureMetersIsMutable();
      meters_.add(value);
    }

    private void addTimers(Timer value) {
      value.getClass();
      ensureTimersIsMutable();
      timers_.add(value);
    }

    private void addCounters(int index, Counter value) {
      value.getClass();
      ensureCountersIsMutable();
      counters_.add(index, value);
    }

    private void addGaugeFloats(int index, GaugeFloat value) {
      value.getClass();
      ensureGaugeFloatsIsMutable();
      gaugeFloats_.add(index, value);
    }

    private void addGauges(int index, Gauge value) {
      value.getClass();
      ensureGaugesIsMutable();
      gauges_.add(index, value);
    }

    private void addMeters(int index, Meter value) {
      value.getClass();
      ensureMetersIsMutable();
      meters_.add(index, value);
    }

    private void addTimers(int index, Timer value) {
      value.getClass();
      ensureTimersIsMutable();
      timers_.add(index, value);
    }

    private void addAllCounters(Iterable<? extends Counter> values) {
      ensureCountersIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(values, counters_);
    }

    private void addAllGaugeFloats(Iterable<? extends GaugeFloat> values) {
      ensureGaugeFloatsIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(values, gaugeFloats_);
    }

    private void addAllGauges(Iterable<? extends Gauge> values) {
      ensureGaugesIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(values, gauges_);
    }

    private void addAllMeters(Iterable<? extends Meter> values) {
      ensureMetersIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(values, meters_);
    }

    private void addAllTimers(Iterable<? extends Timer> values) {
      ensureTimersIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(values, timers_);
    }

    private void clearCounters() {
      counters_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    }

    private void clearGaugeFloats() {
      gaugeFloats_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    }

    private void clearGauges() {
      gauges_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    }

    private void clearMeters() {
      meters_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    }

    private void clearTimers() {
      timers_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    }

    private void ensureCountersIsMutable() {
      com.google.protobuf.Internal.ProtobufList<Counter> tmp = this.counters_;
      if (!tmp.isModifiable()) {
        this.counters_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
      }
    }

    private void ensureGaugeFloatsIsMutable() {
      com.google.protobuf.Internal.ProtobufList<GaugeFloat> tmp = this.gaugeFloats_;
      if (!tmp.isModifiable()) {
        this.gaugeFloats_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
      }
    }

    private void ensureGaugesIsMutable() {
      com.google.protobuf.Internal.ProtobufList<Gauge> tmp = this.gauges_;
      if (!tmp.isModifiable()) {
        this.gauges_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
      }
    }

    private void ensureMetersIsMutable() {
      com.google.protobuf.Internal.ProtobufList<Meter> tmp = this.meters_;
      if (!tmp.isModifiable()) {
        this.meters_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
      }
    }

    private void ensureTimersIsMutable() {
      com.google.protobuf.Internal.ProtobufList<Timer> tmp = this.timers_;
      if (!tmp.isModifiable()) {
        this.timers_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
      }
    }

    private void removeCounters(int index) {
      ensureCountersIsMutable();
      counters_.remove(index);
    }

    private void removeGaugeFloats(int index) {
      ensureGaugeFloatsIsMutable();
      gaugeFloats_.remove(index);
    }

    private void removeGauges(int index) {
      ensureGaugesIsMutable();
      gauges_.remove(index);
    }

    private void removeMeters(int index) {
      ensureMetersIsMutable();
      meters_.remove(index);
    }

    private void removeTimers(int index) {
      ensureTimersIsMutable();
      timers_.remove(index);
    }

    private void setCounters(int index, Counter value) {
      value.getClass();
      ensureCountersIsMutable();
      counters_.set(index, value);
    }

    private void setGaugeFloats(int index, GaugeFloat value) {
      value.getClass();
      ensureGaugeFloatsIsMutable();
      gaugeFloats_.set(index, value);
    }

    private void setGauges(int index, Gauge value) {
      value.getClass();
      ensureGaugesIsMutable();
      gauges_.set(index, value);
    }

    private void setMeters(int index, Meter value) {
      value.getClass();
      ensureMetersIsMutable();
      meters_.set(index, value);
    }

    private void setTimers(int index, Timer value) {
      value.getClass();
      ensureTimersIsMutable();
      timers_.set(index, value);
    }

    @Override
    public List<Counter> getCountersList() {
      return counters_;
    }

    public List<? extends CounterOrBuilder>
        getCountersOrBuilderList() {
      return counters_;
    }

    @Override
    public int getCountersCount() {
      return counters_.size();
    }

    @Override
    public Counter getCounters(int index) {
      return counters_.get(index);
    }

    public CounterOrBuilder getCountersOrBuilder(
        int index) {
      return counters_.get(index);
    }

    @Override
    public List<Timer> getTimersList() {
      return timers_;
    }

    public List<? extends TimerOrBuilder>
        getTimersOrBuilderList() {
      return timers_;
    }

    @Override
    public int getTimersCount() {
      return timers_.size();
    }

    @Override
    public Timer getTimers(int index) {
      return timers_.get(index);
    }

    public TimerOrBuilder getTimersOrBuilder(
        int index) {
      return timers_.get(index);
    }

    @Override
    public List<Meter> getMetersList() {
      return meters_;
    }

    public List<? extends MeterOrBuilder>
        getMetersOrBuilderList() {
      return meters_;
    }

    @Override
    public int getMetersCount() {
      return meters_.size();
    }

    @Override
    public Meter getMeters(int index) {
      return meters_.get(index);
    }

    public MeterOrBuilder getMetersOrBuilder(
        int index) {
      return meters_.get(index);
    }

    @Override
    public List<Gauge> getGaugesList() {
      return gauges_;
    }

    public List<? extends GaugeOrBuilder>
        getGaugesOrBuilderList() {
      return gauges_;
    }

    @Override
    public int getGaugesCount() {
      return gauges_.size();
    }

    @Override
    public Gauge getGauges(int index) {
      return gauges_.get(index);
    }

    public GaugeOrBuilder getGaugesOrBuilder(
        int index) {
      return gauges_.get(index);
    }

    @Override
    public List<GaugeFloat> getGaugeFloatsList() {
      return gaugeFloats_;
    }

    public List<? extends GaugeFloatOrBuilder>
        getGaugeFloatsOrBuilderList() {
      return gaugeFloats_;
    }

    @Override
    public int getGaugeFloatsCount() {
      return gaugeFloats_.size();
    }

    @Override
    public GaugeFloat getGaugeFloats(int index) {
      return gaugeFloats_.get(index);
    }

    public GaugeFloatOrBuilder getGaugeFloatsOrBuilder(
        int index) {
      return gaugeFloats_.get(index);
    }

    public static Metrics parseFrom(
        ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Metrics parseFrom(
        ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Metrics parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Metrics parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Metrics parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Metrics parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Metrics parseFrom(InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Metrics parseFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Metrics parseDelimitedFrom(InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Metrics parseDelimitedFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Metrics parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Metrics parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Metrics prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Metrics, Builder> implements
        MetricsOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public List<Counter> getCountersList() {
        return Collections.unmodifiableList(instance.getCountersList());
      }
      @Override
      public int getCountersCount() {
        return instance.getCountersCount();
      }
      @Override
      public Counter getCounters(int index) {
        return instance.getCounters(index);
      }
      public Builder setCounters(
          int index, Counter value) {
        copyOnWrite();
        instance.setCounters(index, value);
        return this;
      }
      public Builder setCounters(
          int index, Counter.Builder builderForValue) {
        copyOnWrite();
        instance.setCounters(index, builderForValue.build());
        return this;
      }
      public Builder addCounters(Counter value) {
        copyOnWrite();
        instance.addCounters(value);
        return this;
      }
      public Builder addCounters(
          int index, Counter value) {
        copyOnWrite();
        instance.addCounters(index, value);
        return this;
      }
      public Builder addCounters(
          Counter.Builder builderForValue) {
        copyOnWrite();
        instance.addCounters(builderForValue.build());
        return this;
      }
      public Builder addCounters(
          int index, Counter.Builder builderForValue) {
        copyOnWrite();
        instance.addCounters(index, builderForValue.build());
        return this;
      }
      public Builder addAllCounters(
          Iterable<? extends Counter> values) {
        copyOnWrite();
        instance.addAllCounters(values);
        return this;
      }
      public Builder clearCounters() {
        copyOnWrite();
        instance.clearCounters();
        return this;
      }
      public Builder removeCounters(int index) {
        copyOnWrite();
        instance.removeCounters(index);
        return this;
      }

      @Override
      public List<Timer> getTimersList() {
        return Collections.unmodifiableList(instance.getTimersList());
      }
      @Override
      public int getTimersCount() {
        return instance.getTimersCount();
      }
      @Override
      public Timer getTimers(int index) {
        return instance.getTimers(index);
      }
      public Builder setTimers(
          int index, Timer value) {
        copyOnWrite();
        instance.setTimers(index, value);
        return this;
      }
      public Builder setTimers(
          int index, Timer.Builder builderForValue) {
        copyOnWrite();
        instance.setTimers(index, builderForValue.build());
        return this;
      }
      public Builder addTimers(Timer value) {
        copyOnWrite();
        instance.addTimers(value);
        return this;
      }
      public Builder addTimers(
          int index, Timer value) {
        copyOnWrite();
        instance.addTimers(index, value);
        return this;
      }
      public Builder addTimers(
          Timer.Builder builderForValue) {
        copyOnWrite();
        instance.addTimers(builderForValue.build());
        return this;
      }
      public Builder addTimers(
          int index, Timer.Builder builderForValue) {
        copyOnWrite();
        instance.addTimers(index, builderForValue.build());
        return this;
      }
      public Builder addAllTimers(
          Iterable<? extends Timer> values) {
        copyOnWrite();
        instance.addAllTimers(values);
        return this;
      }
      public Builder clearTimers() {
        copyOnWrite();
        instance.clearTimers();
        return this;
      }
      public Builder removeTimers(int index) {
        copyOnWrite();
        instance.removeTimers(index);
        return this;
      }

      @Override
      public List<Meter> getMetersList() {
        return Collections.unmodifiableList(instance.getMetersList());
      }
      @Override
      public int getMetersCount() {
        return instance.getMetersCount();
      }
      @Override
      public Meter getMeters(int index) {
        return instance.getMeters(index);
      }
      public Builder setMeters(
          int index, Meter value) {
        copyOnWrite();
        instance.setMeters(index, value);
        return this;
      }
      public Builder setMeters(
          int index, Meter.Builder builderForValue) {
        copyOnWrite();
        instance.setMeters(index, builderForValue.build());
        return this;
      }
      public Builder addMeters(Meter value) {
        copyOnWrite();
        instance.addMeters(value);
        return this;
      }
      public Builder addMeters(
          int index, Meter value) {
        copyOnWrite();
        instance.addMeters(index, value);
        return this;
      }
      public Builder addMeters(
          Meter.Builder builderForValue) {
        copyOnWrite();
        instance.addMeters(builderForValue.build());
        return this;
      }
      public Builder addMeters(
          int index, Meter.Builder builderForValue) {
        copyOnWrite();
        instance.addMeters(index, builderForValue.build());
        return this;
      }
      public Builder addAllMeters(
          Iterable<? extends Meter> values) {
        copyOnWrite();
        instance.addAllMeters(values);
        return this;
      }
      public Builder clearMeters() {
        copyOnWrite();
        instance.clearMeters();
        return this;
      }
      public Builder removeMeters(int index) {
        copyOnWrite();
        instance.removeMeters(index);
        return this;
      }

      @Override
      public List<Gauge> getGaugesList() {
        return Collections.unmodifiableList(instance.getGaugesList());
      }
      @Override
      public int getGaugesCount() {
        return instance.getGaugesCount();
      }
      @Override
      public Gauge getGauges(int index) {
        return instance.getGauges(index);
      }
      public Builder setGauges(
          int index, Gauge value) {
        copyOnWrite();
        instance.setGauges(index, value);
        return this;
      }
      public Builder setGauges(
          int index, Gauge.Builder builderForValue) {
        copyOnWrite();
        instance.setGauges(index, builderForValue.build());
        return this;
      }
      public Builder addGauges(Gauge value) {
        copyOnWrite();
        instance.addGauges(value);
        return this;
      }
      public Builder addGauges(
          int index, Gauge value) {
        copyOnWrite();
        instance.addGauges(index, value);
        return this;
      }
      public Builder addGauges(
          Gauge.Builder builderForValue) {
        copyOnWrite();
        instance.addGauges(builderForValue.build());
        return this;
      }
      public Builder addGauges(
          int index, Gauge.Builder builderForValue) {
        copyOnWrite();
        instance.addGauges(index, builderForValue.build());
        return this;
      }
      public Builder addAllGauges(
          Iterable<? extends Gauge> values) {
        copyOnWrite();
        instance.addAllGauges(values);
        return this;
      }
      public Builder clearGauges() {
        copyOnWrite();
        instance.clearGauges();
        return this;
      }
      public Builder removeGauges(int index) {
        copyOnWrite();
        instance.removeGauges(index);
        return this;
      }

      @Override
      public List<GaugeFloat> getGaugeFloatsList() {
        return Collections.unmodifiableList(instance.getGaugeFloatsList());
      }
      @Override
      public int getGaugeFloatsCount() {
        return instance.getGaugeFloatsCount();
      }
      @Override
      public GaugeFloat getGaugeFloats(int index) {
        return instance.getGaugeFloats(index);
      }
      public Builder setGaugeFloats(
          int index, GaugeFloat value) {
        copyOnWrite();
        instance.setGaugeFloats(index, value);
        return this;
      }
      public Builder setGaugeFloats(
          int index, GaugeFloat.Builder builderForValue) {
        copyOnWrite();
        instance.setGaugeFloats(index, builderForValue.build());
        return this;
      }
      public Builder addGaugeFloats(GaugeFloat value) {
        copyOnWrite();
        instance.addGaugeFloats(value);
        return this;
      }
      public Builder addGaugeFloats(
          int index, GaugeFloat value) {
        copyOnWrite();
        instance.addGaugeFloats(index, value);
        return this;
      }
      public Builder addGaugeFloats(
          GaugeFloat.Builder builderForValue) {
        copyOnWrite();
        instance.addGaugeFloats(builderForValue.build());
        return this;
      }
      public Builder addGaugeFloats(
          int index, GaugeFloat.Builder builderForValue) {
        copyOnWrite();
        instance.addGaugeFloats(index, builderForValue.build());
        return this;
      }
      public Builder addAllGaugeFloats(
          Iterable<? extends GaugeFloat> values) {
        copyOnWrite();
        instance.addAllGaugeFloats(values);
        return this;
      }
      public Builder clearGaugeFloats() {
        copyOnWrite();
        instance.clearGaugeFloats();
        return this;
      }
      public Builder removeGaugeFloats(int index) {
        copyOnWrite();
        instance.removeGaugeFloats(index);
        return this;
      }
    }

    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new Metrics();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          Object[] objects = {"counters_", Counter.class, "timers_", Timer.class, "meters_", Meter.class,
              "gauges_", Gauge.class, "gaugeFloats_", GaugeFloat.class};
          // encoded field layout read by the lite runtime
          return com.google.protobuf.GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
              "\0\u0005\0\0\u0001\u0005\u0005\0\u0005\0\u0001\u001b\u0002\u001b\u0003\u001b\u0004\u001b\u0005\u001b",
              objects);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          Parser<Metrics> parser = PARSER;
          if (parser == null) {
            synchronized (Metrics.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Metrics>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
        default:
          throw new UnsupportedOperationException();
      }
    }

    public static Metrics getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<Metrics> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface MetricsOrBuilder extends
      MessageLiteOrBuilder {

    Counter getCounters(int index);

    int getCountersCount();

    List<Counter> getCountersList();

    @Override
    MessageLite getDefaultInstanceForType();

    GaugeFloat getGaugeFloats(int index);

    int getGaugeFloatsCount();

    List<GaugeFloat> getGaugeFloatsList();

    Gauge getGauges(int index);

    int getGaugesCount();

    List<Gauge> getGaugesList();

    Meter getMeters(int index);

    int getMetersCount();

    List<Meter> getMetersList();

    Timer getTimers(int index);

    int getTimersCount();

    List<Timer> getTimersList();

    @Override
    boolean isInitialized();
  }

  public static final class Counter extends
      com.google.protobuf.GeneratedMessageLite<Counter, Counter.Builder> implements
      CounterOrBuilder {
    public static final int NAME_FIELD_NUMBER = 1;
    private static volatile Parser<Counter> PARSER;
    public static final int VALUE_FIELD_NUMBER = 2;
    private static final Counter DEFAULT_INSTANCE = new Counter();
    private long value_;
    private String name_ = "";

    static {
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(Counter.class, DEFAULT_INSTANCE);
    }

    private Counter() {}

    @Override
    public String getName() {
      return name_;
    }

    @Override
    public com.google.protobuf.ByteString
        getNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }

    private void setName(
        String value) {
      // throws NullPointerException for a null name
      value.getClass();
      name_ = value;
    }

    private void clearName() {
      name_ = getDefaultInstance().getName();
    }

    private void setNameBytes(
        com.google.protobuf.ByteString value) {
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      name_ = value.toStringUtf8();
    }

    @Override
    public long getValue() {
      return value_;
    }

    private void setValue(long value) {
      value_ = value;
    }

    private void clearValue() {
      value_ = 0L;
    }

    public static Counter parseFrom(
        ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Counter parseFrom(
        ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Counter parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Counter parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Counter parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Counter parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Counter parseFrom(InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Counter parseFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Counter parseDelimitedFrom(InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Counter parseDelimitedFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Counter parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Counter parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Counter prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Counter, Builder> implements
        CounterOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public String getName() {
        return instance.getName();
      }
      @Override
      public com.google.protobuf.ByteString
          getNameBytes() {
        return instance.getNameBytes();
      }
      public Builder setName(
          String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
      }
      public Builder clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
      }
      public Builder setNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNameBytes(value);
        return this;
      }

      @Override
      public long getValue() {
        return instance.getValue();
      }
      public Builder setValue(long value) {
        copyOnWrite();
        instance.setValue(value);
        return this;
      }
      public Builder clearValue() {
        copyOnWrite();
        instance.clearValue();
        return this;
      }
    }

    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new Counter();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          Object[] objects = {"name_", "value_"};
          // encoded field layout read by the lite runtime
          return com.google.protobuf.GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
              "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0208\u0002\u0002", objects);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          Parser<Counter> parser = PARSER;
          if (parser == null) {
            synchronized (Counter.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Counter>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
        default:
          throw new UnsupportedOperationException();
      }
    }

    public static Counter getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<Counter> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface CounterOrBuilder extends
      MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    String getName();

    com.google.protobuf.ByteString
        getNameBytes();

    long getValue();

    @Override
    boolean isInitialized();
  }

  public static final class Gauge extends
      com.google.protobuf.GeneratedMessageLite<Gauge, Gauge.Builder> implements
      GaugeOrBuilder {
    public static final int NAME_FIELD_NUMBER = 1;
    private static volatile Parser<Gauge> PARSER;
    public static final int VALUE_FIELD_NUMBER = 2;
    private static final Gauge DEFAULT_INSTANCE = new Gauge();
    private long value_;
    private String name_ = "";

    static {
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(Gauge.class, DEFAULT_INSTANCE);
    }

    private Gauge() {}

    @Override
    public String getName() {
      return name_;
    }

    @Override
    public com.google.protobuf.ByteString
        getNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }

    private void setName(
        String value) {
      // throws NullPointerException for a null name
      value.getClass();
      name_ = value;
    }

    private void clearName() {
      name_ = getDefaultInstance().getName();
    }

    private void setNameBytes(
        com.google.protobuf.ByteString value) {
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      name_ = value.toStringUtf8();
    }

    @Override
    public long getValue() {
      return value_;
    }

    private void setValue(long value) {
      value_ = value;
    }

    private void clearValue() {
      value_ = 0L;
    }

    public static Gauge parseFrom(
        ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Gauge parseFrom(
        ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Gauge parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Gauge parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Gauge parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Gauge parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Gauge parseFrom(InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Gauge parseFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Gauge parseDelimitedFrom(InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Gauge parseDelimitedFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Gauge parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Gauge parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Gauge prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Gauge, Builder> implements
        GaugeOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public String getName() {
        return instance.getName();
      }
      @Override
      public com.google.protobuf.ByteString
          getNameBytes() {
        return instance.getNameBytes();
      }
      public Builder setName(
          String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
      }
      public Builder clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
      }
      public Builder setNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNameBytes(value);
        return this;
      }

      @Override
      public long getValue() {
        return instance.getValue();
      }
      public Builder setValue(long value) {
        copyOnWrite();
        instance.setValue(value);
        return this;
      }
      public Builder clearValue() {
        copyOnWrite();
        instance.clearValue();
        return this;
      }
    }

    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new Gauge();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          Object[] objects = {"name_", "value_"};
          // encoded field layout read by the lite runtime
          return com.google.protobuf.GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
              "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0208\u0002\u0002", objects);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          Parser<Gauge> parser = PARSER;
          if (parser == null) {
            synchronized (Gauge.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Gauge>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
        default:
          throw new UnsupportedOperationException();
      }
    }

    public static Gauge getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<Gauge> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GaugeOrBuilder extends
      MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    String getName();

    com.google.protobuf.ByteString
        getNameBytes();

    long getValue();

    @Override
    boolean isInitialized();
  }

  public static final class GaugeFloat extends
      com.google.protobuf.GeneratedMessageLite<GaugeFloat, GaugeFloat.Builder> implements
      GaugeFloatOrBuilder {
    public static final int NAME_FIELD_NUMBER = 1;
    private static volatile Parser<GaugeFloat> PARSER;
    public static final int VALUE_FIELD_NUMBER = 2;
    private static final GaugeFloat DEFAULT_INSTANCE = new GaugeFloat();
    private double value_;
    private String name_ = "";

    static {
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(GaugeFloat.class, DEFAULT_INSTANCE);
    }

    private GaugeFloat() {}

    @Override
    public String getName() {
      return name_;
    }

    @Override
    public com.google.protobuf.ByteString
        getNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }

    private void setName(
        String value) {
      // throws NullPointerException for a null name
      value.getClass();
      name_ = value;
    }

    private void clearName() {
      name_ = getDefaultInstance().getName();
    }

    private void setNameBytes(
        com.google.protobuf.ByteString value) {
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      name_ = value.toStringUtf8();
    }

    @Override
    public double getValue() {
      return value_;
    }

    private void setValue(double value) {
      value_ = value;
    }

    private void clearValue() {
      value_ = 0.0;
    }

    public static GaugeFloat parseFrom(
        ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GaugeFloat parseFrom(
        ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GaugeFloat parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GaugeFloat parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GaugeFloat parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GaugeFloat parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GaugeFloat parseFrom(InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GaugeFloat parseFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GaugeFloat parseDelimitedFrom(InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static GaugeFloat parseDelimitedFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GaugeFloat parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GaugeFloat parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(GaugeFloat prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GaugeFloat, Builder> implements
        GaugeFloatOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public String getName() {
        return instance.getName();
      }
      @Override
      public com.google.protobuf.ByteString
          getNameBytes() {
        return instance.getNameBytes();
      }
      public Builder setName(
          String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
      }
      public Builder clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
      }
      public Builder setNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNameBytes(value);
        return this;
      }

      @Override
      public double getValue() {
        return instance.getValue();
      }
      public Builder setValue(double value) {
        copyOnWrite();
        instance.setValue(value);
        return this;
      }
      public Builder clearValue() {
        copyOnWrite();
        instance.clearValue();
        return this;
      }
    }

    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new GaugeFloat();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          Object[] objects = {"name_", "value_"};
          // encoded field layout read by the lite runtime
          return com.google.protobuf.GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
              "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0208\u0002\0", objects);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          Parser<GaugeFloat> parser = PARSER;
          if (parser == null) {
            synchronized (GaugeFloat.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<GaugeFloat>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
        default:
          throw new UnsupportedOperationException();
      }
    }

    public static GaugeFloat getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<GaugeFloat> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GaugeFloatOrBuilder extends
      MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    String getName();

    com.google.protobuf.ByteString
        getNameBytes();

    double getValue();

    @Override
    boolean isInitialized();
  }

  public static final class Meter extends
      com.google.protobuf.GeneratedMessageLite<Meter, Meter.Builder> implements
      MeterOrBuilder {
    public static final int COUNT_FIELD_NUMBER = 2;
    public static final int M15RATE_FIELD_NUMBER = 14;
    public static final int M1RATE_FIELD_NUMBER = 12;
    public static final int M5RATE_FIELD_NUMBER = 13;
    public static final int MEANRATE_FIELD_NUMBER = 15;
    public static final int NAME_FIELD_NUMBER = 1;
    private static volatile Parser<Meter> PARSER;
    private static final Meter DEFAULT_INSTANCE = new Meter();
    private long count_;
    private double m15Rate_;
    private double m1Rate_;
    private double m5Rate_;
    private double meanRate_;
    private String name_ = "";

    static {
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(Meter.class, DEFAULT_INSTANCE);
    }

    private Meter() {}

    @Override
    public String getName() {
      return name_;
    }

    @Override
    public com.google.protobuf.ByteString
        getNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }

    private void setName(
        String value) {
      // throws NullPointerException for a null name
      value.getClass();
      name_ = value;
    }

    private void clearName() {
      name_ = getDefaultInstance().getName();
    }

    private void setNameBytes(
        com.google.protobuf.ByteString value) {
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      name_ = value.toStringUtf8();
    }

    @Override
    public long getCount() {
      return count_;
    }

    private void setCount(long value) {
      count_ = value;
    }

    private void clearCount() {
      count_ = 0L;
    }

    @Override
    public double getM1Rate() {
      return m1Rate_;
    }

    private void setM1Rate(double value) {
      m1Rate_ = value;
    }

    private void clearM1Rate() {
      m1Rate_ = 0.0;
    }

    @Override
    public double getM5Rate() {
      return m5Rate_;
    }

    private void setM5Rate(double value) {
      m5Rate_ = value;
    }

    private void clearM5Rate() {
      m5Rate_ = 0.0;
    }

    @Override
    public double getM15Rate() {
      return m15Rate_;
    }

    private void setM15Rate(double value) {
      m15Rate_ = value;
    }

    private void clearM15Rate() {
      m15Rate_ = 0.0;
    }

    @Override
    public double getMeanRate() {
      return meanRate_;
    }

    private void setMeanRate(double value) {
      meanRate_ = value;
    }

    private void clearMeanRate() {
      meanRate_ = 0.0;
    }

    public static Meter parseFrom(
        ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Meter parseFrom(
        ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Meter parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Meter parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Meter parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Meter parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Meter parseFrom(InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Meter parseFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Meter parseDelimitedFrom(InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Meter parseDelimitedFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Meter parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Meter parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Meter prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Meter, Builder> implements
        MeterOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public String getName() {
        return instance.getName();
      }
      @Override
      public com.google.protobuf.ByteString
          getNameBytes() {
        return instance.getNameBytes();
      }
      public Builder setName(
          String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
      }
      public Builder clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
      }
      public Builder setNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNameBytes(value);
        return this;
      }

      @Override
      public long getCount() {
        return instance.getCount();
      }
      public Builder setCount(long value) {
        copyOnWrite();
        instance.setCount(value);
        return this;
      }
      public Builder clearCount() {
        copyOnWrite();
        instance.clearCount();
        return this;
      }

      @Override
      public double getM1Rate() {
        return instance.getM1Rate();
      }
      public Builder setM1Rate(double value) {
        copyOnWrite();
        instance.setM1Rate(value);
        return this;
      }
      public Builder clearM1Rate() {
        copyOnWrite();
        instance.clearM1Rate();
        return this;
      }

      @Override
      public double getM5Rate() {
        return instance.getM5Rate();
      }
      public Builder setM5Rate(double value) {
        copyOnWrite();
        instance.setM5Rate(value);
        return this;
      }
      public Builder clearM5Rate() {
        copyOnWrite();
        instance.clearM5Rate();
        return this;
      }

      @Override
      public double getM15Rate() {
        return instance.getM15Rate();
      }
      public Builder setM15Rate(double value) {
        copyOnWrite();
        instance.setM15Rate(value);
        return this;
      }
      public Builder clearM15Rate() {
        copyOnWrite();
        instance.clearM15Rate();
        return this;
      }

      @Override
      public double getMeanRate() {
        return instance.getMeanRate();
      }
      public Builder setMeanRate(double value) {
        copyOnWrite();
        instance.setMeanRate(value);
        return this;
      }
      public Builder clearMeanRate() {
        copyOnWrite();
        instance.clearMeanRate();
        return this;
      }
    }

    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new Meter();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          Object[] objects = {"name_", "count_", "m1Rate_", "m5Rate_", "m15Rate_", "meanRate_"};
          // encoded field layout read by the lite runtime
          return com.google.protobuf.GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
              "\0\u0006\0\0\u0001\u000f\u0006\0\0\0\u0001\u0208\u0002\u0002\f\0\r\0\u000e\0\u000f\0",
              objects);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          Parser<Meter> parser = PARSER;
          if (parser == null) {
            synchronized (Meter.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Meter>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
        default:
          throw new UnsupportedOperationException();
      }
    }

    public static Meter getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<Meter> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface MeterOrBuilder extends
      MessageLiteOrBuilder {

    long getCount();

    @Override
    MessageLite getDefaultInstanceForType();

    double getM15Rate();

    double getM1Rate();

    double getM5Rate();

    double getMeanRate();

    String getName();

    com.google.protobuf.ByteString
        getNameBytes();

    @Override
    boolean isInitialized();
  }

  public static final class Timer extends
      com.google.protobuf.GeneratedMessageLite<Timer, Timer.Builder> implements
      TimerOrBuilder {
    public static final int COUNT_FIELD_NUMBER = 2;
    public static final int M15RATE_FIELD_NUMBER = 14;
    public static final int M1RATE_FIELD_NUMBER = 12;
    public static final int M5RATE_FIELD_NUMBER = 13;
    public static final int MAX_FIELD_NUMBER = 4;
    public static final int MEANRATE_FIELD_NUMBER = 15;
    public static final int MEAN_FIELD_NUMBER = 5;
    public static final int MEDIAN_FIELD_NUMBER = 7;
    public static final int MIN_FIELD_NUMBER = 3;
    public static final int NAME_FIELD_NUMBER = 1;
    public static final int P75_FIELD_NUMBER = 8;
    public static final int P95_FIELD_NUMBER = 9;
    public static final int P999_FIELD_NUMBER = 11;
    public static final int P99_FIELD_NUMBER = 10;
    private static volatile Parser<Timer> PARSER;
    public static final int STDDEV_FIELD_NUMBER = 6;
    private static final Timer DEFAULT_INSTANCE = new Timer();
    private long count_;
    private double m15Rate_;
    private double m1Rate_;
    private double m5Rate_;
    private double max_;
    private double meanRate_;
    private double mean_;
    private double median_;
    private double min_;
    private double p75_;
    private double p95_;
    private double p999_;
    private double p99_;
    private double stddev_;
    private String name_ = "";

    static {
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(Timer.class, DEFAULT_INSTANCE);
    }

    private Timer() {}

    @Override
    public String getName() {
      return name_;
    }

    @Override
    public com.google.protobuf.ByteString
        getNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }

    private void setName(
        String value) {
      // throws NullPointerException for a null name
      value.getClass();
      name_ = value;
    }

    private void clearName() {
      name_ = getDefaultInstance().getName();
    }

    private void setNameBytes(
        com.google.protobuf.ByteString value) {
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      name_ = value.toStringUtf8();
    }

    @Override
    public long getCount() {
      return count_;
    }

    private void setCount(long value) {
      count_ = value;
    }

    private void clearCount() {
      count_ = 0L;
    }

    @Override
    public double getMin() {
      return min_;
    }

    private void setMin(double value) {
      min_ = value;
    }

    private void clearMin() {
      min_ = 0.0;
    }

    @Override
    public double getMax() {
      return max_;
    }

    private void setMax(double value) {
      max_ = value;
    }

    private void clearMax() {
      max_ = 0.0;
    }

    @Override
    public double getMean() {
      return mean_;
    }

    private void setMean(double value) {
      mean_ = value;
    }

    private void clearMean() {
      mean_ = 0.0;
    }

    @Override
    public double getStddev() {
      return stddev_;
    }

    private void setStddev(double value) {
      stddev_ = value;
    }

    private void clearStddev() {
      stddev_ = 0.0;
    }

    @Override
    public double getMedian() {
      return median_;
    }

    private void setMedian(double value) {
      median_ = value;
    }

    private void clearMedian() {
      median_ = 0.0;
    }

    @Override
    public double getP75() {
      return p75_;
    }

    private void setP75(double value) {
      p75_ = value;
    }

    private void clearP75() {
      p75_ = 0.0;
    }

    @Override
    public double getP95() {
      return p95_;
    }

    private void setP95(double value) {
      p95_ = value;
    }

    private void clearP95() {
      p95_ = 0.0;
    }

    @Override
    public double getP99() {
      return p99_;
    }

    private void setP99(double value) {
      p99_ = value;
    }

    private void clearP99() {
      p99_ = 0.0;
    }

    @Override
    public double getP999() {
      return p999_;
    }

    private void setP999(double value) {
      p999_ = value;
    }

    private void clearP999() {
      p999_ = 0.0;
    }

    @Override
    public double getM1Rate() {
      return m1Rate_;
    }

    private void setM1Rate(double value) {
      m1Rate_ = value;
    }

    private void clearM1Rate() {
      m1Rate_ = 0.0;
    }

    @Override
    public double getM5Rate() {
      return m5Rate_;
    }

    private void setM5Rate(double value) {
      m5Rate_ = value;
    }

    private void clearM5Rate() {
      m5Rate_ = 0.0;
    }

    @Override
    public double getM15Rate() {
      return m15Rate_;
    }

    private void setM15Rate(double value) {
      m15Rate_ = value;
    }

    private void clearM15Rate() {
      m15Rate_ = 0.0;
    }

    @Override
    public double getMeanRate() {
      return meanRate_;
    }

    private void setMeanRate(double value) {
      meanRate_ = value;
    }

    private void clearMeanRate() {
      meanRate_ = 0.0;
    }

    public static Timer parseFrom(
        ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Timer parseFrom(
        ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Timer parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Timer parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Timer parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Timer parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Timer parseFrom(InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Timer parseFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Timer parseDelimitedFrom(InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Timer parseDelimitedFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Timer parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Timer parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Timer prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Timer, Builder> implements
        TimerOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public String getName() {
        return instance.getName();
      }
      @Override
      public com.google.protobuf.ByteString
          getNameBytes() {
        return instance.getNameBytes();
      }
      public Builder setName(
          String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
      }
      public Builder clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
      }
      public Builder setNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNameBytes(value);
        return this;
      }

      @Override
      public long getCount() {
        return instance.getCount();
      }
      public Builder setCount(long value) {
        copyOnWrite();
        instance.setCount(value);
        return this;
      }
      public Builder clearCount() {
        copyOnWrite();
        instance.clearCount();
        return this;
      }

      @Override
      public double getMin() {
        return instance.getMin();
      }
      public Builder setMin(double value) {
        copyOnWrite();
        instance.setMin(value);
        return this;
      }
      public Builder clearMin() {
        copyOnWrite();
        instance.clearMin();
        return this;
      }

      @Override
      public double getMax() {
        return instance.getMax();
      }
      public Builder setMax(double value) {
        copyOnWrite();
        instance.setMax(value);
        return this;
      }
      public Builder clearMax() {
        copyOnWrite();
        instance.clearMax();
        return this;
      }

      @Override
      public double getMean() {
        return instance.getMean();
      }
      public Builder setMean(double value) {
        copyOnWrite();
        instance.setMean(value);
        return this;
      }
      public Builder clearMean() {
        copyOnWrite();
        instance.clearMean();
        return this;
      }

      @Override
      public double getStddev() {
        return instance.getStddev();
      }
      public Builder setStddev(double value) {
        copyOnWrite();
        instance.setStddev(value);
        return this;
      }
      public Builder clearStddev() {
        copyOnWrite();
        instance.clearStddev();
        return this;
      }

      @Override
      public double getMedian() {
        return instance.getMedian();
      }
      public Builder setMedian(double value) {
        copyOnWrite();
        instance.setMedian(value);
        return this;
      }
      public Builder clearMedian() {
        copyOnWrite();
        instance.clearMedian();
        return this;
      }

      @Override
      public double getP75() {
        return instance.getP75();
      }
      public Builder setP75(double value) {
        copyOnWrite();
        instance.setP75(value);
        return this;
      }
      public Builder clearP75() {
        copyOnWrite();
        instance.clearP75();
        return this;
      }

      @Override
      public double getP95() {
        return instance.getP95();
      }
      public Builder setP95(double value) {
        copyOnWrite();
        instance.setP95(value);
        return this;
      }
      public Builder clearP95() {
        copyOnWrite();
        instance.clearP95();
        return this;
      }

      @Override
      public double getP99() {
        return instance.getP99();
      }
      public Builder setP99(double value) {
        copyOnWrite();
        instance.setP99(value);
        return this;
      }
      public Builder clearP99() {
        copyOnWrite();
        instance.clearP99();
        return this;
      }

      @Override
      public double getP999() {
        return instance.getP999();
      }
      public Builder setP999(double value) {
        copyOnWrite();
        instance.setP999(value);
        return this;
      }
      public Builder clearP999() {
        copyOnWrite();
        instance.clearP999();
        return this;
      }

      @Override
      public double getM1Rate() {
        return instance.getM1Rate();
      }
      public Builder setM1Rate(double value) {
        copyOnWrite();
        instance.setM1Rate(value);
        return this;
      }
      public Builder clearM1Rate() {
        copyOnWrite();
        instance.clearM1Rate();
        return this;
      }

      @Override
      public double getM5Rate() {
        return instance.getM5Rate();
      }
      public Builder setM5Rate(double value) {
        copyOnWrite();
        instance.setM5Rate(value);
        return this;
      }
      public Builder clearM5Rate() {
        copyOnWrite();
        instance.clearM5Rate();
        return this;
      }

      @Override
      public double getM15Rate() {
        return instance.getM15Rate();
      }
      public Builder setM15Rate(double value) {
        copyOnWrite();
        instance.setM15Rate(value);
        return this;
      }
      public Builder clearM15Rate() {
        copyOnWrite();
        instance.clearM15Rate();
        return this;
      }

      @Override
      public double getMeanRate() {
        return instance.getMeanRate();
      }
      public Builder setMeanRate(double value) {
        copyOnWrite();
        instance.setMeanRate(value);
        return this;
      }
      public Builder clearMeanRate() {
        copyOnWrite();
        instance.clearMeanRate();
        return this;
      }
    }

    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new Timer();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          Object[] objects = {"name_", "count_", "min_", "max_", "mean_", "stddev_", "median_", "p75_", "p95_",
              "p99_", "p999_", "m1Rate_", "m5Rate_", "m15Rate_", "meanRate_"};
          // encoded field layout read by the lite runtime
          return com.google.protobuf.GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
              "\0\u000f\0\0\u0001\u000f\u000f\0\0\0\u0001\u0208\u0002\u0002\u0003\0\u0004\0\u0005\0\u0006\0\u0007\0\b\0\t\0\n\0\u000b\0\f\0\r\0\u000e\0\u000f\0",
              objects);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          Parser<Timer> parser = PARSER;
          if (parser == null) {
            synchronized (Timer.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Timer>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
        default:
          throw new UnsupportedOperationException();
      }
    }

    public static Timer getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<Timer> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface TimerOrBuilder extends
      MessageLiteOrBuilder {

    long getCount();

    @Override
    MessageLite getDefaultInstanceForType();

    double getM15Rate();

    double getM1Rate();

    double getM5Rate();

    double getMax();

    double getMean();

    double getMeanRate();

    double getMedian();

    double getMin();

    String getName();

    com.google.protobuf.ByteString
        getNameBytes();

    double getP75();

    double getP95();

    double getP99();

    double getP999();

    double getStddev();

    @Override
    boolean isInitialized();
  }
}
