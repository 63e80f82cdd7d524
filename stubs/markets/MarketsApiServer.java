/*
 * Stand-in for the markets API server (https://markets.example/API/app.php?action=piyasa_verileri), which
 * can't be had here. It answers that action with the market data given to it as a JSON file, read anew
 * for each request, and any other action with 404. It binds to loopback only.
 *
 * Start: java stubs/markets/MarketsApiServer.java stubs/markets/market-data.json 8080
 * It prints the URL for the system property markets.api.url, which ParaticService reads.
 */
package markets;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class MarketsApiServer {
    private final HttpServer server;

    /** Port 0 takes a free port. */
    public MarketsApiServer(Path marketData, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/API/app.php", exchange -> {
            boolean known = "action=piyasa_verileri".equals(exchange.getRequestURI().getQuery());
            byte[] body = known
                    ? Files.readAllBytes(marketData)
                    : "{\"error\":\"unknown action\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(known ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The URL of the given action, for markets.api.url. */
    public String url(String action) {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort()
                + "/API/app.php?action=" + action;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        MarketsApiServer server = new MarketsApiServer(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("markets.api.url=" + server.url("piyasa_verileri"));
    }
}
