// Stands in for the app's quote server (com.symevex.webstock.http.Network / StockData): real-time quotes,
// the 242-minute time-share, K-lines, trades, ranked boards and stock search, all computed from the
// stocks of the store's seed ("stocks": code, name, jc, lastclose, price), so that prices, changes and
// rankings agree with one another.
//
// HOW THE SERVER USES IT: StubServer's constructor calls, after its createContext("/", ...):
//     StockApi.register(server, store);
// It adds the context "/stock/" (the longest prefix wins, so "/" keeps every other request).
// For SEARCHALL's STOCK rows, StockApi.searchRow(seedStock) gives the row the app reads
// (id, stockcode, stockname, type, jc).
//
// Requests (GET, query parameters, names case-insensitive), answers as JSON arrays unless said:
//   stock/sshq?symbols=sh600519,SZ399001,...        quotes in request order (unknown symbols left out)
//   stock/fs?SYMBOL=sh600519&datalen=242            today's minutes 09:30-11:30, 13:00-15:00 (cumulative volume, amount)
//   stock/kline?symbol=..&klinetype=3|4|5|6&datalen=n&startIndex=k
//                                                    day / week / month / year bars, oldest first, the n bars
//                                                    before the k most recent
//   stock/fb?SYMBOL=..&datalen=n                    the last n trades (one per minute), oldest first
//   stock/hqbj?stocktype=b&OrderKey=5014&OrderType=1|0&StartIndex=s&PageSize=n
//                                                    board b ranked by percent change (1 gainers first, 0 losers first);
//                                                    boards 13 all A shares, 1 Shanghai, 4 Shenzhen, 15 SME (002),
//                                                    16 ChiNext (300), 0 Shanghai indexes, 3 Shenzhen indexes
//   stock/search?key=600&page=1&pagesize=20         {"list":[...]} stocks whose code contains key
//   stock/searchjc?key=gz&page=1&pagesize=20        {"list":[...]} stocks whose initials (or name) contain key
// A symbol is a market prefix (sh/sz, any case) and a code; a code not found in that market is looked
// up in either (the app derives some prefixes from the code alone).
//
// Indexes use the codes the app asks for (SH1A0001, SZ399001, ...). A seed row with "index": 1 gives the
// base level (yesterday's close) of the index of the same name; its "price" is not used: an index's
// value is computed from its member stocks (see INDEXES), so that it moves with them.
//
// How the numbers are made: the seed gives each stock today's last close and current price. The server
// treats the session as finished: today's minute path is a deterministic random bridge from the open to
// that price, kept inside the +-10% limits; earlier days walk back from the last close the same way
// (400 trading days, weekends skipped). Minute volumes follow a U shape. An index is the sum of its
// member stocks scaled to its base level, so its value, change and volume follow theirs.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class StockApi {
    /** trading days kept, today included */
    static final int DAYS = 400;
    static final int MINUTES = 242;
    static final String[] TIMES = new String[MINUTES];
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    static {
        int n = 0;
        for (int m = 9 * 60 + 30; m <= 11 * 60 + 30; m++) TIMES[n++] = String.format("%02d:%02d", m / 60, m % 60);
        for (int m = 13 * 60; m <= 15 * 60; m++) TIMES[n++] = String.format("%02d:%02d", m / 60, m % 60);
    }

    /** Indexes: market, code, name, base level (today's last close), members (market and code prefix; "" any). */
    static final String[][] INDEXES = {
            {"sh", "1A0001", "上证指数", "3050.12", "sh", ""},
            {"sh", "1B0016", "上证50", "2468.53", "sh", "601"},
            {"sh", "1B0009", "上证180", "8312.40", "sh", "600"},
            {"sz", "399001", "深证成指", "9876.54", "sz", ""},
            {"sz", "399005", "中小板指", "6120.88", "sz", "002"},
            {"sz", "399006", "创业板指", "1935.27", "sz", "300"},
            {"sz", "399300", "沪深300", "3581.66", "", ""},
    };

    private final Store store;

    StockApi(Store store) {
        this.store = store;
    }

    /** Adds the quote requests under "/stock/" to the server. */
    public static void register(HttpServer server, Store store) {
        final StockApi api = new StockApi(store);
        server.createContext("/stock/", api::handle);
    }

    /** A stock of the seed as a search row of the app (SertchStockResult.ListBean). */
    public static JsonObject searchRow(JsonObject seedStock) {
        String code = seedStock.get("code").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("id", code);
        o.addProperty("stockcode", code);
        o.addProperty("stockname", seedStock.get("name").getAsString());
        o.addProperty("type", seedStock.has("market") ? seedStock.get("market").getAsString() : market(code));
        o.addProperty("jc", seedStock.has("jc") ? seedStock.get("jc").getAsString() : "");
        return o;
    }

    /** A seed row marked "index": 1 (an index level, not a stock). */
    static boolean isIndexRow(JsonObject st) {
        return st.has("index") && st.get("index").getAsInt() == 1;
    }

    /** Market of a stock code: 6, 5 and 9 Shanghai, else Shenzhen. */
    static String market(String code) {
        return code.startsWith("6") || code.startsWith("5") || code.startsWith("9") ? "sh" : "sz";
    }

    // ------------------------------------------------------------------ requests

    void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        try {
            String name = ex.getRequestURI().getPath().substring("/stock/".length());
            Map<String, String> p = query(ex.getRequestURI().getRawQuery());
            Object answer;
            synchronized (this) {
                answer = answer(name, p);
            }
            if (answer == null) {
                status = 404;
                body = "{\"msg\":\"no such request: stock/" + name + "\"}";
            } else {
                body = answer.toString();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = "{\"msg\":\"" + String.valueOf(e).replace("\"", "'") + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    Object answer(String name, Map<String, String> p) {
        switch (name) {
            case "sshq": {
                JsonArray a = new JsonArray();
                for (String sym : p.getOrDefault("symbols", "").split(",")) {
                    Sec s = find(sym.trim());
                    if (s != null) a.add(quote(s));
                }
                return a;
            }
            case "fs": {
                Sec s = find(p.getOrDefault("symbol", ""));
                JsonArray a = new JsonArray();
                if (s == null) return a;
                Minutes m = today(s);
                int n = Math.min(MINUTES, num(p, "datalen", MINUTES));
                double vol = 0, amount = 0;
                for (int i = 0; i < n; i++) {
                    vol += m.vol[i];
                    amount += m.amount[i];
                    JsonObject o = new JsonObject();
                    o.addProperty("m_time", TIMES[i]);
                    o.addProperty("m_fNewPrice", r2(m.price[i]));
                    o.addProperty("m_fVolume", vol);
                    o.addProperty("m_fAmount", r2(amount));
                    a.add(o);
                }
                return a;
            }
            case "fb": {
                Sec s = find(p.getOrDefault("symbol", ""));
                JsonArray a = new JsonArray();
                if (s == null) return a;
                Minutes m = today(s);
                int n = Math.max(0, Math.min(MINUTES, num(p, "datalen", 10)));
                String day = days().get(DAYS - 1).format(DAY);
                for (int i = MINUTES - n; i < MINUTES; i++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("m_time", day + " " + TIMES[i] + ":00");
                    o.addProperty("m_fNewPrice", r2(m.price[i]));
                    o.addProperty("volume", m.vol[i]);
                    a.add(o);
                }
                return a;
            }
            case "kline": {
                Sec s = find(p.getOrDefault("symbol", ""));
                JsonArray a = new JsonArray();
                if (s == null) return a;
                List<double[]> bars = bars(s, num(p, "klinetype", 3));
                int skip = Math.max(0, num(p, "startindex", 0));
                int n = Math.max(0, num(p, "datalen", bars.size()));
                int end = Math.max(0, bars.size() - skip);
                List<LocalDate> dates = days();
                for (int i = Math.max(0, end - n); i < end; i++) {
                    double[] b = bars.get(i);
                    JsonObject o = new JsonObject();
                    o.addProperty("m_time", dates.get((int) b[0]).format(DAY));
                    o.addProperty("m_fOpen", r2(b[1]));
                    o.addProperty("m_fHigh", r2(b[2]));
                    o.addProperty("m_fLow", r2(b[3]));
                    o.addProperty("m_fClose", r2(b[4]));
                    o.addProperty("m_fVolume", b[5]);
                    o.addProperty("m_fAmount", r2(b[6]));
                    a.add(o);
                }
                return a;
            }
            case "hqbj": {
                List<Sec> board = board(num(p, "stocktype", -1));
                final boolean up = num(p, "ordertype", 1) == 1;
                final Map<Sec, Double> zf = new HashMap<>();
                for (Sec s : board) zf.put(s, change(s)[1]);
                Collections.sort(board, new Comparator<Sec>() {
                    @Override
                    public int compare(Sec a, Sec b) {
                        int c = up ? Double.compare(zf.get(b), zf.get(a)) : Double.compare(zf.get(a), zf.get(b));
                        return c != 0 ? c : a.code.compareTo(b.code);
                    }
                });
                int from = Math.max(0, num(p, "startindex", 0));
                int size = Math.max(0, num(p, "pagesize", 10));
                JsonArray a = new JsonArray();
                for (int i = from; i < Math.min(board.size(), from + size); i++) {
                    Sec s = board.get(i);
                    double[] c = change(s);
                    JsonObject o = new JsonObject();
                    o.addProperty("type", s.market);
                    o.addProperty("m_szcode", s.code);
                    o.addProperty("m_szName", s.name);
                    o.addProperty("m_fNewPrice", r2(s.price));
                    o.addProperty("m_fLastClose", r2(s.lastClose));
                    o.addProperty("m_zd", c[0]);
                    o.addProperty("m_zf", c[1]);
                    a.add(o);
                }
                return a;
            }
            case "search":
            case "searchjc": {
                String key = p.getOrDefault("key", "").trim().toLowerCase();
                List<JsonObject> hits = new ArrayList<>();
                for (JsonObject st : store.all("stocks")) {
                    if (isIndexRow(st)) continue;
                    String code = st.get("code").getAsString();
                    String jc = st.has("jc") ? st.get("jc").getAsString().toLowerCase() : "";
                    boolean hit = name.equals("search") ? code.contains(key)
                            : jc.contains(key) || st.get("name").getAsString().toLowerCase().contains(key);
                    if (!key.isEmpty() && hit) hits.add(searchRow(st));
                }
                Collections.sort(hits, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return a.get("stockcode").getAsString().compareTo(b.get("stockcode").getAsString());
                    }
                });
                int size = Math.max(1, num(p, "pagesize", 20));
                int from = (Math.max(1, num(p, "page", 1)) - 1) * size;
                JsonArray list = new JsonArray();
                for (int i = from; i < Math.min(hits.size(), from + size); i++) list.add(hits.get(i));
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
            default:
                return null;
        }
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return p;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            p.put(k.toLowerCase(), v);
        }
        return p;
    }

    static int num(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ------------------------------------------------------------------ securities

    /** A stock of the seed or an index made of them. */
    static class Sec {
        String market, code, name, jc;
        boolean index;
        double lastClose, price;
        List<Sec> members = new ArrayList<>();
        /** index: value = factor * sum of the members' prices */
        double factor;
        /** daily bars, oldest first: {day, open, high, low, close, volume, amount, lastclose} */
        List<double[]> daily;
        Minutes today;
    }

    static class Minutes {
        double[] price = new double[MINUTES];
        double[] vol = new double[MINUTES];
        double[] amount = new double[MINUTES];
    }

    private String seedKey;
    private List<Sec> stocks = new ArrayList<>();
    private List<Sec> indexes = new ArrayList<>();
    private List<LocalDate> days;

    /** Rebuilds the securities when the seed's stocks or the date changed. */
    private void load() {
        StringBuilder key = new StringBuilder(LocalDate.now().toString());
        for (JsonObject st : store.all("stocks")) key.append('|').append(st);
        if (key.toString().equals(seedKey)) return;
        seedKey = key.toString();
        days = null;
        stocks = new ArrayList<>();
        Map<String, Double> seedLevels = new HashMap<>();
        for (JsonObject st : store.all("stocks")) {
            if (isIndexRow(st)) {
                seedLevels.put(st.get("name").getAsString(), st.get("lastclose").getAsDouble());
                continue;
            }
            Sec s = new Sec();
            s.code = st.get("code").getAsString();
            s.market = st.has("market") ? st.get("market").getAsString() : market(s.code);
            s.name = st.get("name").getAsString();
            s.jc = st.has("jc") ? st.get("jc").getAsString() : "";
            s.lastClose = st.get("lastclose").getAsDouble();
            s.price = st.get("price").getAsDouble();
            stocks.add(s);
        }
        indexes = new ArrayList<>();
        for (String[] d : INDEXES) {
            Sec s = new Sec();
            s.index = true;
            s.market = d[0];
            s.code = d[1];
            s.name = d[2];
            s.jc = "";
            double sumLast = 0, sumPrice = 0;
            for (Sec m : stocks) {
                if ((d[4].isEmpty() || d[4].equals(m.market)) && m.code.startsWith(d[5])) {
                    s.members.add(m);
                    sumLast += m.lastClose;
                    sumPrice += m.price;
                }
            }
            if (s.members.isEmpty()) continue;
            double base = seedLevels.containsKey(s.name) ? seedLevels.get(s.name) : Double.parseDouble(d[3]);
            s.factor = base / sumLast;
            s.lastClose = base;
            s.price = r2(s.factor * sumPrice);
            indexes.add(s);
        }
    }

    Sec find(String symbol) {
        load();
        String market = null, code = symbol;
        if (symbol.length() > 2 && (symbol.substring(0, 2).equalsIgnoreCase("sh") || symbol.substring(0, 2).equalsIgnoreCase("sz"))) {
            market = symbol.substring(0, 2).toLowerCase();
            code = symbol.substring(2);
        }
        Sec any = null;
        for (List<Sec> list : java.util.Arrays.asList(stocks, indexes)) {
            for (Sec s : list) {
                if (s.code.equalsIgnoreCase(code)) {
                    if (market == null || market.equals(s.market)) return s;
                    if (any == null) any = s;
                }
            }
        }
        return any;
    }

    List<Sec> board(int type) {
        load();
        List<Sec> out = new ArrayList<>();
        if (type == 0 || type == 3) {
            for (Sec s : indexes) if (s.market.equals(type == 0 ? "sh" : "sz")) out.add(s);
            return out;
        }
        for (Sec s : stocks) {
            if (type == 13
                    || type == 1 && s.market.equals("sh")
                    || type == 4 && s.market.equals("sz")
                    || type == 15 && s.market.equals("sz") && s.code.startsWith("002")
                    || type == 16 && s.market.equals("sz") && s.code.startsWith("300")) {
                out.add(s);
            }
        }
        return out;
    }

    /** {change, percent} of today, rounded as shown. */
    static double[] change(Sec s) {
        double zd = r2(r2(s.price) - r2(s.lastClose));
        return new double[]{zd, r2(zd / s.lastClose * 100)};
    }

    JsonObject quote(Sec s) {
        Minutes m = today(s);
        double high = 0, low = Double.MAX_VALUE, vol = 0, amount = 0;
        for (int i = 0; i < MINUTES; i++) {
            high = Math.max(high, m.price[i]);
            low = Math.min(low, m.price[i]);
            vol += m.vol[i];
            amount += m.amount[i];
        }
        double[] c = change(s);
        JsonObject o = new JsonObject();
        o.addProperty("type", s.market);
        o.addProperty("m_szcode", s.code);
        o.addProperty("m_szName", s.name);
        o.addProperty("m_fNewPrice", r2(s.price));
        o.addProperty("m_fLastClose", r2(s.lastClose));
        o.addProperty("m_zd", c[0]);
        o.addProperty("m_zf", c[1]);
        o.addProperty("m_fOpen", r2(m.price[0]));
        o.addProperty("m_fHigh", r2(high));
        o.addProperty("m_fLow", r2(low));
        o.addProperty("m_fVolume", vol);
        o.addProperty("m_fAmount", r2(amount));
        o.addProperty("m_time", days().get(DAYS - 1).format(DAY) + " 15:00:00");
        if (!s.index) {
            // five levels around the last price, inside the limits
            Random rnd = new Random(s.code.hashCode());
            double up = r2(s.lastClose * 1.1), down = r2(s.lastClose * 0.9);
            JsonArray bp = new JsonArray(), bv = new JsonArray(), sp = new JsonArray(), sv = new JsonArray();
            for (int k = 0; k < 5; k++) {
                double buy = r2(s.price - 0.01 * k), sell = r2(s.price + 0.01 * (k + 1));
                boolean buyOk = buy >= down, sellOk = sell <= up;
                bp.add(buyOk ? buy : 0);
                bv.add(buyOk ? 10 + rnd.nextInt(990) : 0);
                sp.add(sellOk ? sell : 0);
                sv.add(sellOk ? 10 + rnd.nextInt(990) : 0);
            }
            o.add("m_fBuyPrice", bp);
            o.add("m_fBuyVolume", bv);
            o.add("m_fSellPrice", sp);
            o.add("m_fSellVolume", sv);
        }
        return o;
    }

    // ------------------------------------------------------------------ price paths

    /** DAYS trading days (Monday to Friday) ending today, or the last Friday on a weekend. */
    List<LocalDate> days() {
        load();
        if (days == null) {
            LocalDate d = LocalDate.now();
            List<LocalDate> out = new ArrayList<>();
            while (out.size() < DAYS) {
                if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY) out.add(d);
                d = d.minusDays(1);
            }
            Collections.reverse(out);
            days = out;
        }
        return days;
    }

    /** Last closes and closes of every day of a stock, oldest first: {lastclose[], close[]}. */
    static double[][] closes(Sec s) {
        double[] last = new double[DAYS], close = new double[DAYS];
        close[DAYS - 1] = s.price;
        last[DAYS - 1] = s.lastClose;
        for (int d = DAYS - 2; d >= 0; d--) {
            close[d] = last[d + 1];
            Random rnd = new Random(s.code.hashCode() * 7919L + d);
            double r = Math.max(-0.095, Math.min(0.095, rnd.nextGaussian() * 0.018));
            last[d] = Math.max(0.05, r2(close[d] / (1 + r)));
        }
        return new double[][]{last, close};
    }

    /** The minutes of day d of a stock: a bridge from the open to the close inside the limits. */
    static Minutes stockMinutes(Sec s, int d, double last, double close) {
        Random rnd = new Random(s.code.hashCode() * 104729L + d * 31L + 17);
        double up = r2(last * 1.1), down = r2(last * 0.9);
        double open = r2(Math.max(down, Math.min(up, last * (1 + Math.max(-0.03, Math.min(0.03, rnd.nextGaussian() * 0.006))))));
        double sigma = last * 0.0015;
        double[] w = new double[MINUTES];
        for (int i = 1; i < MINUTES; i++) w[i] = w[i - 1] + rnd.nextGaussian() * sigma;
        Minutes m = new Minutes();
        double lots = 30000 + Math.abs(s.code.hashCode() % 270000);
        double dayScale = 0.6 + 0.8 * rnd.nextDouble();
        for (int i = 0; i < MINUTES; i++) {
            double t = i / (double) (MINUTES - 1);
            double p = open + (close - open) * t + w[i] - w[MINUTES - 1] * t;
            m.price[i] = r2(Math.max(down, Math.min(up, p)));
            double u = 1 + 0.8 * (Math.exp(-i / 20.0) + Math.exp(-(MINUTES - 1 - i) / 20.0));
            m.vol[i] = Math.max(1, Math.round(lots * dayScale / MINUTES * u * (0.5 + rnd.nextDouble())));
        }
        m.price[0] = open;
        m.price[MINUTES - 1] = r2(close);
        for (int i = 0; i < MINUTES; i++) m.amount[i] = m.vol[i] * 100 * m.price[i];
        return m;
    }

    /** The minutes of day d of any security (an index sums its members). */
    Minutes minutes(Sec s, int d, Map<Sec, double[][]> closes) {
        if (!s.index) {
            double[][] c = closes.get(s);
            return stockMinutes(s, d, c[0][d], c[1][d]);
        }
        Minutes m = new Minutes();
        for (Sec member : s.members) {
            Minutes mm = minutes(member, d, closes);
            for (int i = 0; i < MINUTES; i++) {
                m.price[i] += mm.price[i];
                m.vol[i] += mm.vol[i];
                m.amount[i] += mm.amount[i];
            }
        }
        for (int i = 0; i < MINUTES; i++) m.price[i] = r2(m.price[i] * s.factor);
        m.price[MINUTES - 1] = s.price;
        // an index's amount is valued at the index level, so that amount / (volume * 100) is its
        // average level (the time-share chart's average line)
        for (int i = 0; i < MINUTES; i++) m.amount[i] = m.vol[i] * 100 * m.price[i];
        return m;
    }

    Map<Sec, double[][]> closesOf(Sec s) {
        Map<Sec, double[][]> map = new HashMap<>();
        for (Sec m : s.index ? s.members : Collections.singletonList(s)) map.put(m, closes(m));
        return map;
    }

    Minutes today(Sec s) {
        days();
        if (s.today == null) s.today = minutes(s, DAYS - 1, closesOf(s));
        return s.today;
    }

    /** Daily bars of a security: {day, open, high, low, close, volume, amount, lastclose}. */
    List<double[]> daily(Sec s) {
        days();
        if (s.daily == null) {
            Map<Sec, double[][]> closes = closesOf(s);
            List<double[]> out = new ArrayList<>();
            for (int d = 0; d < DAYS; d++) {
                Minutes m = d == DAYS - 1 ? today(s) : minutes(s, d, closes);
                double high = 0, low = Double.MAX_VALUE, vol = 0, amount = 0;
                for (int i = 0; i < MINUTES; i++) {
                    high = Math.max(high, m.price[i]);
                    low = Math.min(low, m.price[i]);
                    vol += m.vol[i];
                    amount += m.amount[i];
                }
                double last = 0;
                for (Map.Entry<Sec, double[][]> e : closes.entrySet()) last += e.getValue()[0][d];
                out.add(new double[]{d, m.price[0], high, low, m.price[MINUTES - 1], vol, amount, s.index ? r2(last * s.factor) : last});
            }
            s.daily = out;
        }
        return s.daily;
    }

    /** Bars of a K-line type: 3 day, 4 week, 5 month, 6 year; each dated by its last trading day. */
    List<double[]> bars(Sec s, int type) {
        List<double[]> daily = daily(s);
        if (type != 4 && type != 5 && type != 6) return daily;
        List<LocalDate> dates = days();
        List<double[]> out = new ArrayList<>();
        String period = null;
        for (double[] b : daily) {
            LocalDate date = dates.get((int) b[0]);
            String p = type == 4 ? date.get(IsoFields.WEEK_BASED_YEAR) + "-" + date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)
                    : type == 5 ? date.getYear() + "-" + date.getMonthValue() : "" + date.getYear();
            if (!p.equals(period)) {
                out.add(b.clone());
                period = p;
            } else {
                double[] bar = out.get(out.size() - 1);
                bar[0] = b[0];
                bar[2] = Math.max(bar[2], b[2]);
                bar[3] = Math.min(bar[3], b[3]);
                bar[4] = b[4];
                bar[5] += b[5];
                bar[6] += b[6];
            }
        }
        return out;
    }
}
