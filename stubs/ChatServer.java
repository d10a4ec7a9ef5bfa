/*
 * Stand-in for the chat server that the app talks to, which can't be had: a small working one on
 * 127.0.0.1 that keeps its users and channels in memory and writes private mails to its output in
 * place of a mail server. It tells the app's form POSTs apart by their fields (registration has
 * email, chat has datei, private message has recipient). Start: java stubs/ChatServer.java 8080
 */
package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ChatServer {
    /** chat name to {e-mail, permission} */
    private final Map<String, String[]> users = new HashMap<>();
    /** channel to its lines, oldest first */
    private final Map<String, List<String>> channels = new HashMap<>();
    private final HttpServer server;

    public ChatServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ChatServer chatServer = new ChatServer(Integer.parseInt(args[0]));
        System.out.println("Chat server stand-in on http://127.0.0.1:" + chatServer.port() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = answer(fields(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> fields(String form) throws UnsupportedEncodingException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0)
                fields.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
        }
        return fields;
    }

    /** The reply to one request, from its decoded fields. */
    public synchronized String answer(Map<String, String> request) {
        String name = request.getOrDefault("chatname", "");
        String message = request.getOrDefault("chatmessage", "");
        if (request.containsKey("email")) {
            if (name.isEmpty())
                return "Please choose a chat name.";
            if (users.containsKey(name))
                return "The chat name " + name + " is already taken. Please choose another one.";
            users.put(name, new String[] { request.get("email"), request.getOrDefault("permission", "yes") });
            return "Registration successful. Welcome, " + name + "!";
        }
        String[] user = users.get(name);
        if (user == null)
            return "The chat name " + name + " is not registered.";
        if (request.containsKey("datei")) {
            user[1] = request.getOrDefault("permission", user[1]);
            List<String> lines = channels.computeIfAbsent(request.get("datei"), channel -> new ArrayList<>());
            if (!message.isEmpty())
                lines.add(name + ": " + message);
            int room = Integer.parseInt(request.getOrDefault("zeichenanzahl", "200"));
            StringBuilder reply = new StringBuilder();
            for (int i = lines.size() - 1; i >= 0 && reply.length() + lines.get(i).length() + 1 <= room; i--)
                reply.insert(0, lines.get(i) + "|");
            return reply.length() == 0 ? "|" : reply.toString();
        }
        if (request.containsKey("recipient")) {
            String to = request.get("recipient");
            String[] recipient = users.get(to);
            if (recipient == null)
                return "There is no chat user named " + to + ".";
            if (recipient[1].equals("no"))
                return to + " does not accept private messages.";
            System.out.println("To: " + recipient[0] + "\nFrom: " + name + "\n\n" + message + "\n");
            return "Your message was sent to " + to + ".";
        }
        return "Unknown request.";
    }
}
