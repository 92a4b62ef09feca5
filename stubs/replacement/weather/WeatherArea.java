package replacement.weather;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import replacement.ReplacementServer;

/**
 * The weather look-ups (api.openweathermap.org, read by WeatherUtil) and the map look-ups
 * (api.map.baidu.com, read by location.BaiduMapApi) in the replacement server, for the cities in
 * cities.json beside this class: current weather, daily and hourly (cnt) forecasts of the city
 * nearest lat/lon, place suggestions whose name holds the query, and the city nearest a location.
 */
public final class WeatherArea {
    private final JsonArray cities;

    private WeatherArea() throws IOException {
        cities = JsonParser.parseString(new String(ReplacementServer.dataFile(WeatherArea.class, "cities.json"),
                StandardCharsets.UTF_8)).getAsJsonArray();
    }

    public static void register(ReplacementServer server) throws IOException {
        WeatherArea area = new WeatherArea();
        // Every route ignores the key parameters (appid, ak), so requests without a key succeed
        // here, unlike OpenWeatherMap and Baidu Map, which refuse them.
        server.route("/data/2.5/weather", exchange -> area.answer(exchange, q -> area.nearest(q, "lat", "lon").get("current")));
        server.route("/data/2.5/forecast/daily", exchange -> area.answer(exchange, q -> area.nearest(q, "lat", "lon").get("daily")));
        server.route("/data/2.5/forecast", exchange -> area.answer(exchange, q -> area.hourly(area.nearest(q, "lat", "lon"), q.get("cnt"))));
        server.route("/place/v2/suggestion", exchange -> area.answer(exchange, area::suggestions));
        server.route("/geocoder/v2/", exchange -> area.answer(exchange, area::geocode));
    }

    private interface Route {
        JsonElement answer(Map<String, String> query);
    }

    private void answer(HttpExchange exchange, Route route) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        JsonElement answer;
        try {
            answer = route.answer(query);
        } catch (IllegalArgumentException | NullPointerException e) {
            ReplacementServer.send(exchange, 400, "text/plain", new byte[0]);
            return;
        }
        ReplacementServer.sendJson(exchange, answer.toString());
    }

    /**
     * The first cnt entries of the hourly forecast (all when cnt is not given).
     */
    private JsonObject hourly(JsonObject city, String cnt) {
        JsonObject forecast = city.getAsJsonObject("hourly").deepCopy();
        JsonArray list = forecast.getAsJsonArray("list");
        while (cnt != null && list.size() > Integer.parseInt(cnt)) {
            list.remove(list.size() - 1);
        }
        forecast.addProperty("cnt", list.size());
        return forecast;
    }

    /**
     * {"status": 0, "result": [{name, city, location: {lat, lng}}]}.
     */
    private JsonObject suggestions(Map<String, String> query) {
        String keyword = query.get("query").toLowerCase(Locale.ROOT);
        JsonArray result = new JsonArray();
        for (JsonElement element : cities) {
            JsonObject city = element.getAsJsonObject();
            if (city.get("name").getAsString().contains(keyword) || city.get("nameEn").getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
                JsonObject place = new JsonObject();
                place.add("name", city.get("name"));
                place.add("city", city.get("name"));
                place.add("location", location(city));
                result.add(place);
            }
        }
        return status(result);
    }

    /**
     * location=lat,lng: {"status": 0, "result": {location: {lat, lng}, addressComponent: {city}}}.
     */
    private JsonObject geocode(Map<String, String> query) {
        String[] latLng = query.get("location").split(",");
        Map<String, String> at = new HashMap<>();
        at.put("lat", latLng[0]);
        at.put("lng", latLng[1]);
        JsonObject city = nearest(at, "lat", "lng");
        JsonObject address = new JsonObject();
        address.add("city", city.get("name"));
        JsonObject result = new JsonObject();
        result.add("location", location(city));
        result.add("addressComponent", address);
        return status(result);
    }

    /**
     * The city nearest the query's coordinates.
     */
    private JsonObject nearest(Map<String, String> query, String latKey, String lngKey) {
        // Any point gets the stored data of the cities.json entry with the smallest plain lat/lng
        // difference, unlike OpenWeatherMap, which answers for the given coordinates themselves.
        double lat = Double.parseDouble(query.get(latKey));
        double lng = Double.parseDouble(query.get(lngKey));
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : cities) {
            JsonObject city = element.getAsJsonObject();
            double distance = Math.hypot(city.get("lat").getAsDouble() - lat, city.get("lng").getAsDouble() - lng);
            if (distance < best) {
                best = distance;
                nearest = city;
            }
        }
        return nearest;
    }

    private static JsonObject location(JsonObject city) {
        JsonObject location = new JsonObject();
        location.add("lat", city.get("lat"));
        location.add("lng", city.get("lng"));
        return location;
    }

    private static JsonObject status(JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.add("result", result);
        return answer;
    }
}
