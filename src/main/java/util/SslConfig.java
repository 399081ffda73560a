/*
 * Builds TLS socket factories that trust the platform's default certificate store. The trust
 * manager is looked up once, when the class loads, and is shared by every factory. That lets a
 * client be given both a factory and the matching manager.
 */
package util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS for the app's HTTP client: the platform's trusted certificates.
 */
public final class SslConfig {
    /**
     * This is set during class initialization. A failure here surfaces as an
     * ExceptionInInitializerError the first time the class is used.
     */
    public static final X509TrustManager trustManager = systemTrustManager();

    private SslConfig() {
    }

    public static SSLSocketFactory socketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // No key managers are passed, so no client certificate is offered. The null
            // SecureRandom selects the default source.
            context.init(null, new TrustManager[]{trustManager}, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static X509TrustManager systemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            // The first X509TrustManager found is returned. The exception below is reached only if
            // there is none.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
            throw new IllegalStateException("no X509TrustManager");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
