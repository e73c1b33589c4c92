package standin;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the Play Store's app details pages, which these machines cannot reach: an https
 * server on loopback that serves a details page with the softwareVersion marker for each package
 * it is given a version of, and 404 for any other. Its certificate, made by keytool at start, is
 * the one this JVM's https connections are then set to trust.
 */
public class PlayStoreStandIn {
    private final Map<String, String> versions = new ConcurrentHashMap<>();
    private HttpsServer server;

    public PlayStoreStandIn publish(String packageName, String version) {
        versions.put(packageName, version);
        return this;
    }

    public PlayStoreStandIn start() throws IOException, GeneralSecurityException, InterruptedException {
        File store = File.createTempFile("play-stand-in", ".p12");
        store.delete();
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "stand-in", "-keypass", "stand-in")
                .redirectErrorStream(true).start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "stand-in".toCharArray());
        }
        store.delete();
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "stand-in".toCharArray());
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keyManagers.getKeyManagers(), null, null);

        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keys);
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, trust.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        server.createContext("/store/apps/details", exchange -> {
            String id = CarrierApiStandIn.form(exchange.getRequestURI().getRawQuery()).get("id");
            String version = id == null ? null : versions.get(id);
            byte[] page = (version == null ? "<html><body>Not Found</body></html>"
                    : "<html><body><div class=\"title\">" + id + "</div>\n<div class=\"content\" itemprop=\"softwareVersion\"> "
                    + version + "  </div></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(version == null ? 404 : 200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
        return this;
    }

    /** The details page address with %s for the package, as the checker formats it. */
    public String detailsUrl() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/store/apps/details?id=%s&hl=en";
    }

    public void stop() {
        server.stop(0);
    }
}
