/*
 * Serves player summaries and avatar images from a local players file, and never reads the key
 * parameter, unlike the Steam Web API, which rejects requests without a valid key.
 */
package steam;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the Steam Web API: a small HTTP server on 127.0.0.1 that answers
 * /ISteamUser/GetPlayerSummaries/v0002/?key=...&steamids=ID from a players file (by default
 * stubs/steam-players.json: id -> personaname and avatar image file), with avatarmedium pointing
 * at /avatars/ID on itself. An unknown id gets an empty players list. Point the game at it with
 * the system property steam.api = baseUrl(server).
 */
public class SteamWebApi {

    public static HttpServer start(final File playersFile) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String base = baseUrl(server);
        server.createContext("/ISteamUser/GetPlayerSummaries/v0002/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    JSONObject known = players(playersFile);
                    JSONArray players = new JSONArray();
                    for (String id : param(exchange, "steamids").split(",")) {
                        if (!known.has(id))
                            continue;
                        // Each player gets only steamid, personaname and avatarmedium, while the
                        // real Steam response also carries fields such as avatar, avatarfull,
                        // profileurl and personastate.
                        players.put(new JSONObject()
                                .put("steamid", id)
                                .put("personaname", known.getJSONObject(id).getString("personaname"))
                                .put("avatarmedium", base + "/avatars/" + id));
                    }
                    String body = new JSONObject().put("response", new JSONObject().put("players", players)).toString();
                    send(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
                } catch (Exception e) {
                    send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.createContext("/avatars/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    String id = exchange.getRequestURI().getPath().substring("/avatars/".length());
                    File image = new File(playersFile.getParentFile(),
                            players(playersFile).getJSONObject(id).getString("avatar"));
                    send(exchange, 200, Files.readAllBytes(image.toPath()));
                } catch (Exception e) {
                    send(exchange, 404, new byte[0]);
                }
            }
        });
        server.start();
        return server;
    }

    public static String baseUrl(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static JSONObject players(File playersFile) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(playersFile.toPath()), StandardCharsets.UTF_8));
    }

    private static String param(HttpExchange exchange, String name) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null)
            for (String pair : query.split("&"))
                if (pair.startsWith(name + "="))
                    return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
        return "";
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
