// Stand-in for Google's Directions web service, which can't be had here: GET api/directions/json
// answers the great-circle distance between origin and destination given as "lat,lng", or
// NOT_FOUND with no routes when either is not a coordinate pair. Run it alone with
// `java stubs/directions/DirectionsServer.java PORT`, or call start(port) in-process.
package directions;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DirectionsServer {

    private static final double EARTH_RADIUS_METRES = 6371008.8;

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Directions stand-in on port " + server.getAddress().getPort());
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/directions/json", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = answer(query(exchange.getRequestURI().getRawQuery())).getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> parameters = new HashMap<>();
        for (String pair : String.valueOf(rawQuery).split("&")) {
            String[] nameAndValue = pair.split("=", 2);
            if (nameAndValue.length == 2) {
                parameters.put(nameAndValue[0], URLDecoder.decode(nameAndValue[1], "UTF-8"));
            }
        }
        return parameters;
    }

    /**
     * Only origin and destination are read, and key, units and every other parameter are ignored;
     * the real service answers REQUEST_DENIED for a missing or bad key.
     */
    private static String answer(Map<String, String> parameters) {
        double[] origin = coordinates(parameters.get("origin"));
        double[] destination = coordinates(parameters.get("destination"));
        if (origin == null || destination == null) {
            return "{\"status\":\"NOT_FOUND\",\"routes\":[]}";
        }
        double metres = distance(origin, destination);
        // Only status and each leg's distance are returned; the real answer also has geocoded
        // waypoints and a duration and steps for each leg.
        return String.format(Locale.US, "{\"status\":\"OK\",\"routes\":[{\"legs\":[{\"distance\":"
                + "{\"text\":\"%.1f km\",\"value\":%d}}]}]}", metres / 1000, Math.round(metres));
    }

    /** Latitude and longitude in degrees, or null when the text is not such a pair. */
    private static double[] coordinates(String text) {
        String[] parts = String.valueOf(text).split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            double latitude = Double.parseDouble(parts[0].trim());
            double longitude = Double.parseDouble(parts[1].trim());
            boolean valid = Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
            return valid ? new double[]{latitude, longitude} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Haversine distance in metres. */
    private static double distance(double[] from, double[] to) {
        double latitudeDelta = Math.toRadians(to[0] - from[0]);
        double longitudeDelta = Math.toRadians(to[1] - from[1]);
        double a = Math.pow(Math.sin(latitudeDelta / 2), 2) + Math.cos(Math.toRadians(from[0]))
                * Math.cos(Math.toRadians(to[0])) * Math.pow(Math.sin(longitudeDelta / 2), 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(a));
    }
}
