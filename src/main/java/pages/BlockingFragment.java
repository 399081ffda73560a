package pages;

/**
 * A page that keeps the back key from leaving it while it waits for the user.
 */
public interface BlockingFragment {
    boolean isBlocking();
}
