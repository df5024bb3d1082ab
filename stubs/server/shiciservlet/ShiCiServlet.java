/*
 * Stand-in for the account server (ShiCiServlet) that LoginActivity and RegisterActivity call.
 * It keeps its users in memory while it runs, on 127.0.0.1 only:
 *   /ShiCiServlet/register?username=&password=  answers 0 for a new phone, 2 for a known one;
 *   /ShiCiServlet/login?username=&password=     answers 0 for a known phone with the same
 *                                               password, else 1.
 * Start: java stubs/server/shiciservlet/ShiCiServlet.java PORT
 */
package shiciservlet;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ShiCiServlet {

    private final Map<String, String> users = new HashMap<>();
    private final HttpServer server;

    public ShiCiServlet(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ShiCiServlet/register", exchange -> {
            Map<String, String> query = query(exchange);
            synchronized (users) {
                boolean known = users.containsKey(query.get("username"));
                if (!known) {
                    users.put(query.get("username"), query.get("password"));
                }
                answer(exchange, known ? "2" : "0");
            }
        });
        server.createContext("/ShiCiServlet/login", exchange -> {
            Map<String, String> query = query(exchange);
            synchronized (users) {
                String password = users.get(query.get("username"));
                answer(exchange, password != null && password.equals(query.get("password")) ? "0" : "1");
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void answer(HttpExchange exchange, String code) throws IOException {
        byte[] body = code.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ShiCiServlet servlet = new ShiCiServlet(Integer.parseInt(args[0]));
        System.out.println("ShiCiServlet stand-in on http://127.0.0.1:" + servlet.getPort());
    }
}
