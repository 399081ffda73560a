package util;

/**
 * Log tags for android.util.Log. Tags are cut to 23 characters, the longest that older releases
 * accept.
 */
public final class LogTags {
    private static final int MAX_LENGTH = 23;

    private LogTags() {
    }

    public static String forClass(Class<?> clazz) {
        return forName(clazz.getSimpleName());
    }

    public static String forName(String name) {
        return name.length() > MAX_LENGTH ? name.substring(0, MAX_LENGTH) : name;
    }
}
