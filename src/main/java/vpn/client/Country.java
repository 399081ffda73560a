package vpn.client;

import java.util.Locale;

/**
 * A country by its ISO 3166 code; equal codes, whatever their case, are one country, so that
 * FlagLoader caches one flag for each.
 */
public final class Country {
    private final String code;

    public Country(String code) {
        this.code = code.toUpperCase(Locale.ROOT);
    }

    public String getCode() {
        return code;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Country && ((Country) other).code.equals(code);
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }

    @Override
    public String toString() {
        return code;
    }
}
