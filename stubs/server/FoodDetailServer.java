/*
 * Stand-in for the food-detail web service that the app asks (food_details2.php), which can't be
 * had here. A small working server on the JDK's own HTTP server: it answers
 * GET /food_details2.php?ndb_id=<n_id>&callback=<name>&_=<stamp> with
 * <name>({"report":{...,"food":{"ndbno":..,"name":..,"nutrients":[..]}}}) from its own data file,
 * food_details.txt, and with 404 for an unknown id.
 *
 * Alone: java stubs/server/FoodDetailServer.java [port] [data file]
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FoodDetailServer {

    public static final String DATA_FILE = "stubs/server/food_details.txt";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        start(port, args.length > 1 ? args[1] : DATA_FILE);
        System.out.println("Food-detail stand-in listening on port " + port);
    }

    /**
     * Starts answering on localhost:port in the background and returns the running server.
     */
    public static HttpServer start(int port, String dataFile) throws IOException {
        Map<String, String> foods = load(Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/food_details2.php", exchange -> {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String food = foods.get(query.get("ndb_id"));
            byte[] body = (food == null ? "unknown ndb_id"
                    : query.get("callback") + "({\"report\":{\"sr\":\"1\",\"type\":\"b\",\"food\":" + food + "}})")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/javascript; charset=utf-8");
            exchange.sendResponseHeaders(food == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /**
     * Turns each block of the data file into the JSON of its food, keyed by n_id. A block is a
     * line "n_id|name|label=grams;..." followed by lines "group|nutrient|unit|value per 100 g".
     */
    static Map<String, String> load(List<String> lines) {
        Map<String, String> foods = new HashMap<>();
        String id = null;
        String[] measures = null;
        StringBuilder json = null;
        int nutrientId = 0;
        for (String line : lines) {
            if (line.startsWith("#")) continue;
            if (line.trim().isEmpty()) {
                if (id != null) foods.put(id, json.append("]}").toString());
                id = null;
                continue;
            }
            String[] f = line.split("\\|");
            if (id == null) {
                id = f[0];
                measures = f[2].split(";");
                json = new StringBuilder("{\"ndbno\":" + quote(id) + ",\"name\":" + quote(f[1]) + ",\"nutrients\":[");
                nutrientId = 0;
                continue;
            }
            float per100 = Float.parseFloat(f[3]);
            if (nutrientId > 0) json.append(',');
            json.append("{\"nutrient_id\":").append(++nutrientId)
                    .append(",\"name\":").append(quote(f[1]))
                    .append(",\"group\":").append(quote(f[0]))
                    .append(",\"unit\":").append(quote(f[2]))
                    .append(",\"value\":").append(number(per100))
                    .append(",\"measures\":[");
            for (int i = 0; i < measures.length; i++) {
                String[] m = measures[i].split("=");
                float grams = Float.parseFloat(m[1]);
                json.append(i > 0 ? "," : "").append("{\"label\":").append(quote(m[0]))
                        .append(",\"eqv\":").append(number(grams))
                        .append(",\"qty\":1")
                        .append(",\"value\":").append(number(per100 * grams / 100)).append('}');
            }
            json.append("]}");
        }
        if (id != null) foods.put(id, json.append("]}").toString());
        return foods;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static String number(float value) {
        return String.format(Locale.US, "%.3f", value);
    }
}
