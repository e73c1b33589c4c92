package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the download host of the speed test, which these machines cannot reach: serves
 * /bandwidth/50MB, 50 MiB of zero bytes, on loopback.
 */
public class DownloadStandIn {
    private static final int SIZE = 50 * 1024 * 1024;
    private HttpServer server;

    public DownloadStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/bandwidth/50MB", exchange -> {
            exchange.sendResponseHeaders(200, SIZE);
            byte[] chunk = new byte[64 * 1024];
            try (OutputStream out = exchange.getResponseBody()) {
                for (int sent = 0; sent < SIZE; sent += chunk.length) {
                    out.write(chunk);
                }
            } catch (IOException closedByTheApp) {
                // the test stops reading once its time is up
            }
        });
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/bandwidth/50MB";
    }

    public void stop() {
        server.stop(0);
    }
}
