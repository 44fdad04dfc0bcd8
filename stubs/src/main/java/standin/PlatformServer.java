// Stand-in for the learning platform's servers, which can't be had here: the sign-in service
// (one account, given on the command line) and a working study-time service, kept in memory.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class PlatformServer {
    private static final Gson gson = new Gson();

    /** Arguments: the account's name and password. */
    public static void main(String[] args) throws IOException {
        start(args[0], args[1]);
        System.out.println("platform stand-in on http://127.0.0.1:8888, account " + args[0]);
    }

    public static HttpServer start(String account, String password) throws IOException {
        Set<String> tokens = Collections.synchronizedSet(new HashSet<>());
        AtomicLong totalMinutes = new AtomicLong();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8888), 0);
        server.createContext("/api/v1/login/", exchange -> {
            Map<?, ?> body = read(exchange);
            if (account.equals(body.get("login_str")) && password.equals(body.get("password"))) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                reply(exchange, Map.of("code", "200", "lqtoken", token));
            } else {
                reply(exchange, Map.of("code", "401", "message", "用户名或密码错误"));
            }
        });
        server.createContext("/api/v2/ide-plugin/record/", exchange -> {
            if (signedIn(exchange, tokens)) {
                totalMinutes.addAndGet(((Number) read(exchange).get("study_time")).longValue());
                reply(exchange, Map.of("code", "200"));
            }
        });
        server.createContext("/api/v2/ide-plugin/local-study-time/", exchange -> {
            if (signedIn(exchange, tokens)) {
                reply(exchange, Map.of("code", "200", "total_study_time", totalMinutes.get()));
            }
        });
        server.start();
        return server;
    }

    private static boolean signedIn(HttpExchange exchange, Set<String> tokens) throws IOException {
        if (tokens.contains(exchange.getRequestHeaders().getFirst("lqtoken"))) {
            return true;
        }
        reply(exchange, Map.of("code", "401", "message", "登录已失效，请重新登录"));
        return false;
    }

    private static Map<?, ?> read(HttpExchange exchange) {
        return gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), Map.class);
    }

    private static void reply(HttpExchange exchange, Map<String, ?> answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
