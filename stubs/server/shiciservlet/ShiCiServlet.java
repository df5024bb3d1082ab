/*
 * Stand-in for the account server (ShiCiServlet) that LoginActivity and RegisterActivity call.
 * It keeps its users in memory while it runs, on 127.0.0.1 only:
 * each takes a posted form of username and password:
 *   /ShiCiServlet/register  answers 0 for a new phone, 2 for a known one;
 *   /ShiCiServlet/login     answers 0 for a known phone with the same password, else 1.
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
            Map<String, String> form = form(exchange);
            synchronized (users) {
                boolean known = users.containsKey(form.get("username"));
                if (!known) {
                    users.put(form.get("username"), form.get("password"));
                }
                answer(exchange, known ? "2" : "0");
            }
        });
        server.createContext("/ShiCiServlet/login", exchange -> {
            Map<String, String> form = form(exchange);
            synchronized (users) {
                String password = users.get(form.get("username"));
                answer(exchange, password != null && password.equals(form.get("password")) ? "0" : "1");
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

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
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
