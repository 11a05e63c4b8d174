package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.*;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's backend, which can't be had: accounts in memory; SMS codes are printed.
 * Start by hand: java stubs/server/ApiServer.java [port, default 18080 as in api_base_url]
 */
public class ApiServer {

    private final Map<String, String[]> users = new HashMap<>(); // username -> {password, nickname}

    public ApiServer(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String[] fields = new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("[&=]");
        for (int i = 0; i + 1 < fields.length; i += 2) form.put(fields[i], URLDecoder.decode(fields[i + 1], UTF_8));
        String name = form.get("username"), phone = form.get("phone"), token = "google_" + form.get("id_token");
        String[] account = users.get(name);
        String reply = switch (exchange.getRequestURI().getPath()) {
            case "/user/register" -> account != null ? error("用户名已被注册") : findOrCreate(name, form.get("password"), name);
            case "/user/login" -> account != null && form.get("password").equals(account[0]) ? user(name) : error("用户名或密码错误");
            case "/user/login/facebook" -> findOrCreate("facebook_" + form.get("openid"), null, form.get("nickname"));
            case "/user/login/google" -> findOrCreate(token, null, token); // the ID token stands for the account
            case "/sms/register" -> sendCode(phone);
            case "/sms/forgot_password" -> users.containsKey(phone) ? sendCode(phone) : error("该手机号未注册");
            default -> error("not found");
        };
        byte[] body = reply.getBytes(UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private String findOrCreate(String name, String password, String nickname) {
        users.putIfAbsent(name, new String[]{password, nickname});
        return user(name);
    }

    private String user(String name) {
        return "{\"code\":0,\"data\":{\"nickname\":" + quote(users.get(name)[1]) + "}}";
    }

    private static String sendCode(String phone) {
        System.out.printf("SMS code for %s: %06d%n", phone, new Random().nextInt(1000000));
        return "{\"code\":0}";
    }

    private static String error(String msg) {
        return "{\"code\":1,\"msg\":" + quote(msg) + "}";
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
