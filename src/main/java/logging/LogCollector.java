package logging;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads this process's log through the device's log reader.
 */
public final class LogCollector {
    private LogCollector() {
    }

    /**
     * The newest limit characters of the log; fails when the log reader can't run.
     */
    public static String collect(int limit) throws IOException, InterruptedException {
        Process process = new ProcessBuilder("logcat", "-d").redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        String log = out.toString("UTF-8");
        if (process.waitFor() != 0) {
            throw new IOException("logcat failed: " + log);
        }
        return log.length() > limit ? log.substring(log.length() - limit) : log;
    }
}
