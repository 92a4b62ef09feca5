package replacement.games;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gm.commonlib.gpvm;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import replacement.ReplacementServer;

/**
 * The games server of the games SDK (com.cmcm.cmgame) in the replacement server: tourist
 * accounts and their tokens, and the game list, classify info and ad config from the data files
 * beside this class, where ${host} stands for the server's address. Each request is the SDK's
 * signed POST {"common": {app_id, token, ...}}; a wrong signature is refused with 403.
 */
public final class GamesArea {
    private static final String PREFIX = "/gamesdk/";

    private final ReplacementServer server;
    private final Map<String, JsonObject> accountsByToken = new ConcurrentHashMap<>();
    private final AtomicLong nextUid = new AtomicLong(10001);

    private GamesArea(ReplacementServer server) {
        this.server = server;
    }

    public static void register(ReplacementServer server) {
        GamesArea area = new GamesArea(server);
        server.route(PREFIX, area::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestURI().getPath().substring(PREFIX.length());
        if (route.startsWith("icon/")) {
            byte[] icon = ReplacementServer.dataFile(GamesArea.class, route);
            ReplacementServer.send(exchange, icon == null ? 404 : 200, "image/png", icon == null ? new byte[0] : icon);
            return;
        }
        String body = new String(ReplacementServer.readBody(exchange), StandardCharsets.UTF_8);
        if (!gpvm.stringFromJNI(body, body.length()).equals(exchange.getRequestHeaders().getFirst("X-Md5-Secret"))) {
            ReplacementServer.send(exchange, 403, "text/plain", new byte[0]);
            return;
        }
        JsonObject common = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("common");
        JsonObject account = accountsByToken.get(common.get("token").getAsString());
        JsonObject answer;
        switch (route) {
            case "login/tourist":
                answer = touristLogin();
                break;
            case "token/refresh":
                answer = account == null ? failure("unknown token") : refreshToken(account);
                break;
            case "token/game":
                answer = account == null ? failure("unknown token") : gameToken();
                break;
            case "game_data":
            case "classify_info":
            case "ad_config":
                String data = new String(ReplacementServer.dataFile(GamesArea.class, route + ".json"), StandardCharsets.UTF_8);
                ReplacementServer.sendJson(exchange, data.replace("${host}", server.address()));
                return;
            default:
                ReplacementServer.send(exchange, 404, "text/plain", new byte[0]);
                return;
        }
        ReplacementServer.sendJson(exchange, answer.toString());
    }

    private JsonObject touristLogin() {
        long uid = nextUid.getAndIncrement();
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("token", UUID.randomUUID().toString());
        user.addProperty("username", "游客" + uid);
        user.addProperty("register_time", String.valueOf(System.currentTimeMillis() / 1000));
        user.addProperty("avatar_url", "");
        user.addProperty("sex", 0);
        user.addProperty("is_new_user", 1);
        user.addProperty("is_tourist", 1);
        accountsByToken.put(user.get("token").getAsString(), user);
        JsonObject answer = success();
        answer.add("user_info", user);
        answer.add("user_attrs", new JsonObject());
        return answer;
    }

    /**
     * A new token for the account; the old one stops working.
     */
    private JsonObject refreshToken(JsonObject account) {
        String token = UUID.randomUUID().toString();
        accountsByToken.remove(account.get("token").getAsString());
        account.addProperty("token", token);
        accountsByToken.put(token, account);
        JsonObject answer = success();
        answer.addProperty("refresh_token", token);
        return answer;
    }

    /**
     * A game token, good for two hours.
     */
    private static JsonObject gameToken() {
        JsonObject answer = success();
        answer.addProperty("game_token", UUID.randomUUID().toString());
        answer.addProperty("expire_time", System.currentTimeMillis() / 1000 + 7200);
        return answer;
    }

    private static JsonObject success() {
        return respCommon(0, "");
    }

    private static JsonObject failure(String message) {
        return respCommon(1, message);
    }

    private static JsonObject respCommon(int ret, String message) {
        JsonObject common = new JsonObject();
        common.addProperty("ret", ret);
        common.addProperty("msg", message);
        JsonObject answer = new JsonObject();
        answer.add("resp_common", common);
        return answer;
    }
}
