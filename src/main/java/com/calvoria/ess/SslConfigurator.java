/*
 * Installs process-wide defaults for HttpsURLConnection: a hostname verifier that adds an
 * allow-list on top of the platform check, and a TLS socket factory whose trust manager is an
 * instance of this class. configureSsl must run before connections are opened, because it changes
 * only the defaults that new connections pick up. A server is trusted when the leaf certificate
 * passes checkValidity and the chain passes the platform trust store.
 */
package com.calvoria.ess;

import com.calvoria.ess.util.AppUtils;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslConfigurator implements X509TrustManager
{
    private static final X509Certificate[] acceptedIssuers = new X509Certificate[] {};
    private static TrustManager[] trustManagers;

    public static void configureSsl() {

        // The certificate must still match the host name; the allow-list below only narrows it further
        final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
            public boolean verify(String hostname, SSLSession session) {
                String serverHost = AppUtils.getServerUrl();
                String[] dfs = serverHost.split("//");
                try {
                    serverHost = dfs[1];
                    dfs = serverHost.split("/");
                    serverHost = dfs[0];
                } catch (Exception e) {

                }
                // With a port in the URL, such as "host:8443", serverHost keeps the port, so only
                // the serverHost.contains(hostname) test matches. Besides the server host, a fixed
                // set of other names and substrings is also accepted.
                return defaultVerifier.verify(hostname, session) && ((hostname.equalsIgnoreCase(serverHost) || hostname.contains(serverHost) ||
                        serverHost.contains(hostname)) || hostname.contains("googleapis") ||
                        hostname.toLowerCase().contains("okta") || hostname.equalsIgnoreCase("clients4" +
                        ".google.com") || hostname.equalsIgnoreCase("api.crashlytics.com") ||
                        hostname.equalsIgnoreCase("reports.crashlytics.com") || hostname.equalsIgnoreCase("settings.crashlytics.com"));
            }
        });
        // The trust manager array is built on the first call and reused on later calls.
        if (trustManagers == null) {
            trustManagers = new TrustManager[] { new SslConfigurator() };
        }
        SSLContext sslContext = null;

        try {
            sslContext = SSLContext.getInstance("TLS");
            // A null key manager array means no client certificate is offered.
            sslContext.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted( X509Certificate[] chain, String authType ) throws CertificateException  {
        try {
            // Every failure becomes one CertificateException with a fixed message, and the
            // original cause is not kept. This covers an expired or not-yet-valid leaf, an empty
            // chain and a rejection by the platform trust store.
            chain[0].checkValidity();
            // The chain must also be accepted by the platform trust store
            systemTrustManager().checkServerTrusted(chain, authType);
        } catch ( Exception e ) {
            throw new CertificateException( "Certificate not valid or trusted." );
        }
    }

    private static X509TrustManager systemTrustManager() throws Exception {
        // A null KeyStore makes the factory use the platform's default CA store. A fresh factory
        // is built on each server check.
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new CertificateException("No system trust manager available.");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns the shared empty array, so no issuers are advertised.
        return acceptedIssuers;
    }

}
