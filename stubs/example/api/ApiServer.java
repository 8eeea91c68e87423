/*
 * Calls are handled one at a time by a single synchronized handler that splits the form body on
 * "&" and "=" and drops pairs without "=". A null answer is still written as JSON null with status
 * 404. New pids are the last stored pid plus one, a spot's rating is the running mean of every
 * rating sent for it, rankingcnt counts shared spots per registered guid with the highest count
 * first, and wifiPosition keeps spots whose haversine distance on a 6371 km sphere is at most dis.
 */
package example.api;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's REST server ("https://api.example/"), which can't be had here: the JDK's HTTP
 * server on loopback, keeping everything in memory. Each path takes POST form fields and answers JSON
 * computed from what it stored; an unknown path or pid answers 404, a missing or
 * malformed field 400. Run alone with a port argument.
 */
public class ApiServer {

    /** A shared spot; the field names are those of the JSON. */
    static class Spot {
        int pid;
        String sttclss, ssid, etc, guid;
        double longi, lati;
        float rating;
        int rcnt;
        transient float ratingSum;
    }

    static class Rank {
        String userid;
        int cnt;
    }

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final List<Spot> spots = new ArrayList<>();
    private final Map<String, String> userIds = new LinkedHashMap<>();

    public ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/rest/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("listening at " + new ApiServer(Integer.parseInt(args[0])).address());
    }

    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        Object answer = null;
        int status;
        try {
            answer = answer(exchange.getRequestURI().getPath().substring("/rest/".length()), form);
            status = answer == null ? 404 : 200;
        } catch (RuntimeException e) {
            status = 400;
        }
        byte[] json = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    /** The answer to one call, or null for an unknown path or pid. */
    private Object answer(String path, Map<String, String> form) {
        switch (path) {
            case "wifiPosition":
                double longi = Double.parseDouble(form.get("longi"));
                double lati = Double.parseDouble(form.get("lati"));
                double dis = Double.parseDouble(form.get("dis"));
                List<Spot> near = new ArrayList<>();
                for (Spot spot : spots) {
                    if (distanceKm(lati, longi, spot.lati, spot.longi) <= dis) {
                        near.add(spot);
                    }
                }
                return near;
            case "insertNewWifi2":
                Spot spot = new Spot();
                spot.pid = spots.isEmpty() ? 1 : spots.get(spots.size() - 1).pid + 1;
                spot.sttclss = form.get("sttclss");
                spot.ssid = form.get("ssid");
                spot.longi = Double.parseDouble(form.get("longi"));
                spot.lati = Double.parseDouble(form.get("lati"));
                spot.etc = form.get("etc");
                spot.guid = form.get("guid");
                spots.add(spot);
                return spot;
            case "RatingWIFI":
                Spot rated = find(form.get("pid"));
                if (rated != null) {
                    rated.ratingSum += Float.parseFloat(form.get("rating"));
                    rated.rcnt++;
                    rated.rating = rated.ratingSum / rated.rcnt;
                }
                return rated;
            case "ModifiWIFI":
                Spot modified = find(form.get("pid"));
                if (modified != null) {
                    modified.sttclss = form.get("stat");
                    modified.etc = form.get("ment");
                }
                return modified;
            case "InsertUserID":
                userIds.put(form.get("Guid"), form.get("UserID"));
                return form;
            case "rankingcnt":
                List<Rank> ranking = new ArrayList<>();
                for (Map.Entry<String, String> user : userIds.entrySet()) {
                    Rank rank = new Rank();
                    rank.userid = user.getValue();
                    for (Spot shared : spots) {
                        rank.cnt += user.getKey().equals(shared.guid) ? 1 : 0;
                    }
                    ranking.add(rank);
                }
                ranking.sort((a, b) -> b.cnt - a.cnt);
                return ranking;
            default:
                return null;
        }
    }

    private Spot find(String pid) {
        for (Spot spot : spots) {
            if (String.valueOf(spot.pid).equals(pid)) {
                return spot;
            }
        }
        return null;
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
