package config;

/**
 * Registers a set of encoders at once.
 */
public interface JsonConfigurator {
    void configure(EncoderRegistry registry);
}
