// Stands in for the app's backend data (its database): an in-memory store seeded from one JSON file
// (stubs/server/seed.json unless another path is given) and changed by the requests of Api.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Each top-level array in the seed becomes the list for its key in rows, and every listed kind the
 * seed lacks gets an empty list. A kind outside that list and absent from the seed has no list, so
 * all returns null for it and the other lookups throw. Articles, viewpoints and columns are
 * numbered together by ADDTIME. Every lookup scans its list in order, and add gives a new row one
 * more than the highest ID of its kind. With a negative moduleId, link matches CELEID instead of
 * MODULEID and CONTENTID.
 */
public class Store {
    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    public final JsonObject seed;
    /** kind ("users", "celes", "articles", ...) to its rows, in seed order. */
    public final Map<String, List<JsonObject>> rows = new HashMap<>();
    /** SMS codes issued, by phone number. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** tickets handed out by CHECKSMS, to the phone they were checked for. */
    public final Map<String, String> tickets = new HashMap<>();
    /** failed password logins in a row, by user name. */
    public final Map<String, Integer> loginFailures = new HashMap<>();
    private final Random random = new Random();
    private int nextSeq = 1;

    public Store(String seedPath) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(seedPath == null ? DEFAULT_SEED : seedPath)), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(r).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement el : e.getValue().getAsJsonArray()) {
                    list.add(el.getAsJsonObject());
                }
                rows.put(e.getKey(), list);
            }
        }
        for (String kind : new String[]{"users", "celes", "columns", "articles", "viewpoints", "questions", "answers",
                "topics", "courses", "plans", "comments", "notices", "slides", "stocks", "mystocks", "follows",
                "subscribes", "saves", "likes", "reports", "feedbacks", "sharelogs", "payments", "orders", "purchases", "startlogs"}) {
            if (!rows.containsKey(kind)) {
                rows.put(kind, new ArrayList<JsonObject>());
            }
        }
        // ZSETID: the feed position of articles, viewpoints and columns, oldest first, the home feeds' cursor
        List<JsonObject> feed = new ArrayList<>(rows.get("articles"));
        feed.addAll(rows.get("viewpoints"));
        feed.addAll(rows.get("columns"));
        Collections.sort(feed, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return a.get("ADDTIME").getAsString().compareTo(b.get("ADDTIME").getAsString());
            }
        });
        for (int k = 0; k < feed.size(); k++) {
            feed.get(k).addProperty("ZSETID", k + 1);
        }
    }

    public List<JsonObject> all(String kind) {
        return rows.get(kind);
    }

    public JsonObject byId(String kind, int id) {
        for (JsonObject o : rows.get(kind)) {
            if (o.has("ID") && o.get("ID").getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    public List<JsonObject> where(String kind, String field, int value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows.get(kind)) {
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsInt() == value) {
                out.add(o);
            }
        }
        return out;
    }

    /** Adds a row with the next free ID of its kind. */
    public JsonObject add(String kind, JsonObject row) {
        int max = 0;
        for (JsonObject o : rows.get(kind)) {
            if (o.has("ID")) {
                max = Math.max(max, o.get("ID").getAsInt());
            }
        }
        row.addProperty("ID", max + 1);
        rows.get(kind).add(row);
        return row;
    }

    /** Finds the link row (follow, save, like, subscribe ...) of a user and a target. */
    public JsonObject link(String kind, int userId, int moduleId, int contentId) {
        for (JsonObject o : rows.get(kind)) {
            if (o.get("USERID").getAsInt() == userId && (moduleId < 0 || o.get("MODULEID").getAsInt() == moduleId)
                    && o.get(moduleId < 0 ? "CELEID" : "CONTENTID").getAsInt() == contentId) {
                return o;
            }
        }
        return null;
    }

    public int count(String kind, int moduleId, int contentId) {
        int n = 0;
        for (JsonObject o : rows.get(kind)) {
            if (o.get("MODULEID").getAsInt() == moduleId && o.get("CONTENTID").getAsInt() == contentId) {
                n++;
            }
        }
        return n;
    }

    public JsonObject userByMobile(String mobile) {
        for (JsonObject u : rows.get("users")) {
            if (mobile != null && !mobile.isEmpty() && mobile.equals(u.get("MOBILE").getAsString())) {
                return u;
            }
        }
        return null;
    }

    public String newSmsCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        return code;
    }

    public String newTicket(String phone) {
        String ticket = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + (nextSeq++);
        tickets.put(ticket, phone);
        return ticket;
    }

    public JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }
}
