/*
 * Stand-in for the time server behind https://tool.example/ (NetInst's base URL, setting
 * "tool.url"): answers getTimeStamp with the current time in milliseconds, in BaseResp's shape.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class TimeServer {

    /** Starts on this machine's loopback at the port (0: any free one) and returns the server. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/tool-appbase-service/open/common/getTimeStamp/", exchange -> {
            byte[] body = ("{\"code\":200,\"data\":\"" + System.currentTimeMillis() + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
