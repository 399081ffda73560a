/*
 * Takes an object encoder for a class and returns the registry, so calls chain.
 */
package config;

import encoder.ObjectEncoder;

public interface EncoderRegistry {
    EncoderRegistry registerEncoder(Class clazz, ObjectEncoder encoder);
}
