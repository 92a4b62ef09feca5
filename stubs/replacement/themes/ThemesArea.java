package replacement.themes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

import replacement.ReplacementServer;

/**
 * The theme and wallpaper server (api.themes.example, ServerApi.PATH_SERVER) in the replacement
 * server: theme, wallpaper, sticker, sentence, font, tag, type, ad and app lists from the data files
 * beside this class, paged the way ServerApi's callers count (index/count is an item offset;
 * pageId/pageSize is a page number, from 1 or, for searches and hot tags, from 0), tag and keyword
 * search, use counters, the app config, feedback (a form POST, kept in memory), the help page and the files under
 * files/ (theme packages: a zip of themeId/Theme.json and themeId/Bkg/bkg, images, a font package: a zip of one font file).
 * ${host} in the data stands for the server's address. Unknown ids answer 404.
 */
public final class ThemesArea {
    private final String host;
    private final long operationTime = System.currentTimeMillis();
    private final Map<String, List<JsonObject>> lists = new ConcurrentHashMap<>();
    private final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());

    private ThemesArea(ReplacementServer server) {
        host = server.address();
    }

    public static void register(ReplacementServer server) {
        ThemesArea area = new ThemesArea(server);
        Map<String, Function<Map<String, String>, JsonObject>> gets = new HashMap<>();
        gets.put("/resourcePackage/getThemeList.do", q -> area.themeList(byIndex(area.list("themes.json"), q,
                t -> q.get("type").equals("-1") || t.get("type").getAsString().equals(q.get("type")))));
        gets.put("/resourcePackage/getPackageThemeList.do", q -> area.themeList(byIndex(area.list("themes.json"), q,
                t -> t.get("pkgName").getAsString().equals(q.get("pkgName")))));
        gets.put("/resourcePackage/search.do", q -> area.themeList(byPage(area.list("themes.json"), q, 0,
                t -> t.get("extra").getAsString().contains(q.get("keyword")) || area.hasTag(t, area.list("theme_tags.json"), q.get("keyword")))));
        gets.put("/resourcePackage/listByTag.do", q -> area.themeList(byPage(area.list("themes.json"), q, 0,
                t -> tagged(t, "tags", q.get("tagId"), area.list("theme_tags.json"), "tagId"))));
        gets.put("/resourcePackage/listByBanner.do", q -> area.themeList(byPage(area.list("themes.json"), q, 1,
                t -> tagged(t, "bannerIds", q.get("bannerId"), area.list("banners.json"), "bannerId"))));
        gets.put("/resourcePackage/getHotThemeList.do", q -> area.themeList(byPage(sorted(area.list("themes.json"), "useCount"), q, 1, t -> true)));
        gets.put("/resourcePackage/getRecentlyHotThemeList.do", q -> area.themeList(byPage(sorted(area.list("themes.json"), "createTime"), q, 1, t -> true)));
        gets.put("/resourcePackage/interest.do", q -> area.themeList(sorted(area.list("themes.json"), "useCount").subList(0, 6)));
        gets.put("/userTheme/searchByShareCode.do", q -> area.themeList(filter(area.list("themes.json"),
                t -> t.get("shareCode").getAsString().equals(q.get("shareCode")))));
        gets.put("/resourcePackage/incrUseCount2.do", q -> area.count(area.list("themes.json"), "id", q.get("id")));
        gets.put("/resourcePackageType/getThemeTypeList.do", q -> area.dataArray(area.list("theme_types.json"), null));
        gets.put("/themeTag/listHotTags.do", q -> area.dataList(byPage(area.list("theme_tags.json"), q, 0, t -> true)));
        gets.put("/wallpaper/getRecommentWallpaperList.do", q -> area.dataList(byPage(area.list("wallpapers.json"), q, 1, w -> true)));
        gets.put("/wallpaper/getPackageWallpaperList.do", q -> area.dataList(byPage(area.list("wallpapers.json"), q, 1,
                w -> w.get("pkgName").getAsString().equals(q.get("pkgName")))));
        gets.put("/wallpaper/listByCatalog.do", q -> area.dataList(byPage(area.list("wallpapers.json"), q, 1,
                w -> w.get("catalogId").getAsString().equals(known(q.get("catalogId"), area.list("wallpaper_catalogs.json"), "catalogId")))));
        gets.put("/wallpaper/wallpaperSearch.do", q -> area.dataList(byPage(area.list("wallpapers.json"), q, 1,
                w -> area.hasTag(w, area.list("wallpaper_tags.json"), q.get("keyword")))));
        gets.put("/wallpaper/getHotWallpaperList.do", q -> area.dataList(byPage(sorted(area.list("wallpapers.json"), "useCount"), q, 1, w -> true)));
        gets.put("/wallpaper/interestWallpaper.do", q -> area.dataList(sorted(area.list("wallpapers.json"), "useCount").subList(0, 6)));
        gets.put("/wallpaper/listCatalogs.do", q -> area.dataList(area.list("wallpaper_catalogs.json")));
        gets.put("/wallpaper/listHotTags.do", q -> area.dataList(byPage(area.list("wallpaper_tags.json"), q, 0, t -> true)));
        gets.put("/wallpaper/incrUseCount.do", q -> area.count(area.list("wallpapers.json"), "wallpaperId", q.get("wallpaperId")));
        gets.put("/imgtext/list.do", q -> area.dataList(filter(area.list("sentences.json"),
                s -> s.get("catalogCode").getAsString().equals(q.get("catalogCode")))));
        gets.put("/sticker2/getStickerTypeList.do", q -> area.dataList(byPage(area.list("sticker_types.json"), q, 1, s -> true)));
        gets.put("/sticker2/getSticker2.do", q -> area.dataList(filter(area.list("stickers2.json"),
                s -> s.get("stickerType").getAsString().equals(known(q.get("stickerType"), area.list("sticker_types.json"), "type")))));
        gets.put("/sticker/getStickerList.do", q -> area.dataArray(filter(area.list("stickers.json"),
                s -> s.get("type").getAsString().equals(q.get("type"))), q));
        gets.put("/font/getFontList.do", q -> area.dataArray(area.list("fonts.json"), q));
        gets.put("/banner/getBannerAdList.do", q -> area.dataArray(filter(area.list("banners.json"),
                b -> b.get("adPosition").getAsString().equals(q.get("adPosition"))), q.containsKey("index") ? q : null));
        gets.put("/app/getAppList.do", q -> area.dataArray(filter(area.list("apps.json"),
                a -> a.get("type").getAsString().equals(q.get("type"))), q));
        gets.put("/user/incrShareCount.do", q -> area.data(new JsonObject()));
        gets.put("/conf/getAppConfig.do", q -> area.data(area.file("app_config.json").getAsJsonObject()));
        for (Map.Entry<String, Function<Map<String, String>, JsonObject>> route : gets.entrySet()) {
            server.route(route.getKey(), exchange -> area.answer(exchange, route.getValue()));
        }
        server.route("/feedback/add.do", area::addFeedback);
        server.route("/help.html", exchange -> ReplacementServer.send(exchange, 200, "text/html; charset=utf-8",
                ReplacementServer.dataFile(ThemesArea.class, "help.html")));
        server.route("/files/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] file = ReplacementServer.dataFile(ThemesArea.class, path);
            ReplacementServer.send(exchange, file == null ? 404 : 200, path.endsWith(".png") ? "image/png" : "application/octet-stream",
                    file == null ? new byte[0] : file);
        });
    }

    private void answer(HttpExchange exchange, Function<Map<String, String>, JsonObject> route) throws IOException {
        JsonObject answer;
        try {
            answer = route.apply(query(exchange.getRequestURI().getRawQuery()));
        } catch (IllegalArgumentException | NullPointerException e) {
            ReplacementServer.send(exchange, e instanceof NotFound ? 404 : 400, "text/plain", new byte[0]);
            return;
        }
        ReplacementServer.sendJson(exchange, answer.toString());
    }

    /**
     * POST contact, content, mid, lang as a form; kept in memory.
     */
    private void addFeedback(HttpExchange exchange) throws IOException {
        Map<String, String> form = query(new String(ReplacementServer.readBody(exchange), StandardCharsets.UTF_8));
        if (!"POST".equals(exchange.getRequestMethod()) || form.getOrDefault("content", "").isEmpty()) {
            ReplacementServer.send(exchange, "POST".equals(exchange.getRequestMethod()) ? 400 : 405, "text/plain", new byte[0]);
            return;
        }
        feedback.add(form);
        ReplacementServer.sendJson(exchange, data(new JsonObject()).toString());
    }

    /**
     * {"data": {"themeList": [...], "operationTime": t}}, read by ServerApi.parseThemePackages.
     */
    private JsonObject themeList(List<JsonObject> page) {
        JsonObject data = new JsonObject();
        data.add("themeList", array(page));
        data.addProperty("operationTime", operationTime);
        return data(data);
    }

    /**
     * {"data": {"list": [...], "operationTime": t}}: wallpapers, tags, catalogs, sentences, stickers.
     */
    private JsonObject dataList(List<JsonObject> page) {
        JsonObject data = new JsonObject();
        data.add("list", array(page));
        data.addProperty("operationTime", operationTime);
        return data(data);
    }

    /**
     * {"data": [...], "operationTime": t, "totalCount": n}: types, stickers, fonts, ads and apps,
     * paged by index/count when paging is asked for.
     */
    private JsonObject dataArray(List<JsonObject> items, Map<String, String> paging) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("data", array(paging == null ? items : byIndex(items, paging, i -> true)));
        answer.addProperty("operationTime", operationTime);
        answer.addProperty("totalCount", items.size());
        return answer;
    }

    private static JsonObject data(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("data", data);
        return answer;
    }

    /**
     * Adds one to the use count of the item whose key is id.
     */
    private JsonObject count(List<JsonObject> items, String key, String id) {
        JsonObject item = filter(items, i -> i.get(key).getAsString().equals(id)).stream().findFirst().orElseThrow(NotFound::new);
        synchronized (item) {
            item.addProperty("useCount", item.get("useCount").getAsLong() + 1);
        }
        JsonObject data = new JsonObject();
        data.add("useCount", item.get("useCount"));
        return data(data);
    }

    /**
     * Items with index=offset, at most count of them, of those that match.
     */
    private static List<JsonObject> byIndex(List<JsonObject> items, Map<String, String> q, Predicate<JsonObject> match) {
        return slice(filter(items, match), Integer.parseInt(q.get("index")), Integer.parseInt(q.get("count")));
    }

    /**
     * Page pageId of pageSize items of those that match, the first page numbered first.
     */
    private static List<JsonObject> byPage(List<JsonObject> items, Map<String, String> q, int first, Predicate<JsonObject> match) {
        int size = Integer.parseInt(q.get("pageSize"));
        return slice(filter(items, match), (Integer.parseInt(q.get("pageId")) - first) * size, size);
    }

    private static List<JsonObject> slice(List<JsonObject> items, int from, int count) {
        if (from < 0 || count < 0 || from >= items.size()) {
            return new ArrayList<>();
        }
        return items.subList(from, Math.min(items.size(), from + count));
    }

    private static List<JsonObject> filter(List<JsonObject> items, Predicate<JsonObject> match) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items) {
            if (match.test(item)) {
                found.add(item);
            }
        }
        return found;
    }

    private static List<JsonObject> sorted(List<JsonObject> items, String key) {
        List<JsonObject> sorted = new ArrayList<>(items);
        sorted.sort(Comparator.comparingLong((JsonObject i) -> i.get(key).getAsLong()).reversed());
        return sorted;
    }

    /**
     * Whether the item's array field holds id, which must be the key of one of known.
     */
    private static boolean tagged(JsonObject item, String field, String id, List<JsonObject> known, String key) {
        return item.getAsJsonArray(field).contains(JsonParser.parseString(known(id, known, key)));
    }

    /**
     * Whether one of the item's tags has a name that holds keyword.
     */
    private boolean hasTag(JsonObject item, List<JsonObject> tags, String keyword) {
        for (JsonObject tag : tags) {
            if (tag.get("tagName").getAsString().contains(keyword) && item.getAsJsonArray("tags").contains(tag.get("tagId"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * id itself when one of items has it under key, else 404.
     */
    private static String known(String id, List<JsonObject> items, String key) {
        if (filter(items, i -> i.get(key).getAsString().equals(id)).isEmpty()) {
            throw new NotFound();
        }
        return id;
    }

    /**
     * The list in the data file of that name, read once (use counts change in it).
     */
    private List<JsonObject> list(String name) {
        return lists.computeIfAbsent(name, n -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement item : file(n).getAsJsonArray()) {
                items.add(item.getAsJsonObject());
            }
            return items;
        });
    }

    private JsonElement file(String name) {
        try {
            String text = new String(ReplacementServer.dataFile(ThemesArea.class, name), StandardCharsets.UTF_8);
            return JsonParser.parseString(text.replace("${host}", host));
        } catch (IOException e) {
            throw new IllegalStateException(name, e);
        }
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    /**
     * The parameters of a query string or form body; ServerApi sends each one once.
     */
    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static final class NotFound extends IllegalArgumentException {
    }
}
