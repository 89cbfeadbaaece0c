// Stand-in for the app's servers (api.workout-sync.example, fm.workoutserver.example, media.example,
// images.example, cdn.example), which can't be had here. One small HTTP server answers for all of them:
//   GET /sync/{timestamp}/{language}   the catalog rows changed after timestamp, in the form SyncParser reads
//   GET /exercise/{id}/{language}      [{"guide": ...}] for one exercise, in the form ExerciseTextParser reads
//   GET /assets/images/.../{name}      the placeholder image of that name, 404 when it holds none
// Rows come from stubs/data/catalog.json: each has "changed" (when it last changed) and may have "lang",
// texts per language id that replace the English ones; a language it has no text for gets English.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public class StandInServer {
    static final String[] ARRAYS = {"groups", "top_exercises", "workout_groups", "exercises", "workouts", "workout_exercises", "text"};
    private static HttpServer running;

    private final JsonObject catalog;
    private final File images;

    StandInServer(File dataDir) throws IOException {
        catalog = JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, "catalog.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        images = new File(dataDir, "images");
    }

    /** Starts the server on 127.0.0.1 port 80 with stubs/data, once per process. */
    public static synchronized void start() throws IOException {
        if (running == null) {
            running = start(new File("stubs/data"), 80);
        }
    }

    static HttpServer start(File dataDir, int port) throws IOException {
        final StandInServer data = new StandInServer(dataDir);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                data.handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        System.out.println("stand-in server: GET " + exchange.getRequestURI().getPath());
        try {
            if (path.length == 4 && path[1].equals("sync")) {
                send(exchange, 200, "application/json", sync(Long.parseLong(path[2]), path[3]).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.length == 4 && path[1].equals("exercise")) {
                send(exchange, 200, "application/json", guide(Integer.parseInt(path[2]), path[3]).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.length > 3 && path[1].equals("assets") && path[2].equals("images")) {
                File image = new File(images, path[path.length - 1]);
                if (image.isFile()) {
                    send(exchange, 200, "image/jpeg", Files.readAllBytes(image.toPath()));
                    return;
                }
            }
        } catch (NumberFormatException e) {
            // a path whose id or timestamp is not a number is not found
        }
        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** One element: the newest change held, and each of the seven arrays with the rows changed after since. */
    String sync(long since, String language) {
        JsonObject answer = new JsonObject();
        long newest = 0;
        for (String name : ARRAYS) {
            JsonArray rows = new JsonArray();
            if (catalog.has(name)) {
                for (JsonElement row : catalog.getAsJsonArray(name)) {
                    long changed = row.getAsJsonObject().get("changed").getAsLong();
                    newest = Math.max(newest, changed);
                    if (changed > since) {
                        rows.add(inLanguage(row.getAsJsonObject(), language));
                    }
                }
            }
            answer.add(name, rows);
        }
        answer.addProperty("timestamp", newest);
        JsonArray body = new JsonArray();
        body.add(answer);
        return new Gson().toJson(body);
    }

    String guide(int id, String language) {
        JsonArray body = new JsonArray();
        for (JsonElement row : catalog.getAsJsonArray("exercises")) {
            if (row.getAsJsonObject().get("id").getAsInt() == id) {
                JsonObject guide = new JsonObject();
                guide.add("guide", inLanguage(row.getAsJsonObject(), language).get("guide"));
                body.add(guide);
            }
        }
        return new Gson().toJson(body);
    }

    /** A copy of the row without its bookkeeping, with the language's texts over the English ones. */
    static JsonObject inLanguage(JsonObject row, String language) {
        JsonObject copy = row.deepCopy();
        copy.remove("changed");
        copy.remove("lang");
        if (row.has("lang") && row.getAsJsonObject("lang").has(language)) {
            for (Map.Entry<String, JsonElement> text : row.getAsJsonObject("lang").getAsJsonObject(language).entrySet()) {
                copy.add(text.getKey(), text.getValue());
            }
        }
        return copy;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        start(new File(args.length > 1 ? args[1] : "stubs/data"), port);
        System.out.println("stand-in server listening on 127.0.0.1:" + port);
    }
}
