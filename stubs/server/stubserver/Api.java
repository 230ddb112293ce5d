// Stands in for the app's backend API: one handler per request path that XHttp sends (path = XHttp
// member name without "http"), answering in the JSON shape the app's result classes read:
// {"result":{"code":100,"msg":...},"data":{"list":...}}. Requests carry `userid` of the logged-in user.
// Payments: DSFSJJ pays from the account balance; CHONGZHI creates a WeChat Pay order that stays unpaid.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Api {
    static final int ART = 1, VP = 9, QA = 3, PLAN = 4, COURSE = 6, TOPIC = 8, COL = 11, CELE = 100;
    /** An opinion as a news row: the favourites list shows and removes saved opinions under it. */
    static final int NEWS_VP = 10;

    /** One request: its parameters (names lower-cased), the server's base URL, the user. */
    public static class Req {
        final Map<String, String> p = new HashMap<>();
        String base;
        JsonObject user;

        /** A parameter's value; a missing one reads as empty. */
        String s(String name) {
            String v = p.get(name);
            return v == null ? "" : v;
        }

        int i(int def, String name) {
            try {
                int v = Integer.parseInt(s(name).trim());
                // The app lists viewpoints as module 9; TAGDWDActivity sends them as 2.
                return v == 2 && name.equals("moduleid") ? VP : v;
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int uid() {
            return user == null ? 0 : user.get("ID").getAsInt();
        }
    }

    interface Handler {
        JsonObject handle(Req r);
    }

    final Store st;
    final Map<String, Handler> handlers = new HashMap<>();

    public Api(Store store) {
        this.st = store;
        accounts();
        content();
        actions();
    }

    /** Answers one request; the caller has filled params and base. Unknown paths get null. */
    public synchronized JsonObject call(String path, Req r) {
        Handler h = handlers.get(path);
        if (h == null) {
            return null;
        }
        String uid = r.s("userid");
        r.user = uid.isEmpty() ? null : st.byId("users", parse(uid));
        // a copy: the answer may hold the store's own rows
        return h.handle(r).deepCopy();
    }

    // ---------------------------------------------------------------- replies

    static JsonObject reply(int code, String msg, JsonElement list) {
        JsonObject res = new JsonObject();
        res.addProperty("code", code);
        res.addProperty("msg", msg);
        JsonObject data = new JsonObject();
        if (list != null) {
            data.add("list", list);
        }
        JsonObject o = new JsonObject();
        o.add("result", res);
        o.add("data", data);
        return o;
    }

    static JsonObject ok(String msg, JsonElement list) {
        return reply(100, msg, list);
    }

    static JsonObject err(int code, String msg) {
        return reply(code, msg, null);
    }

    static JsonObject notLoggedIn() {
        return err(104, "请先登录");
    }

    /** One page (1-based) of items, with the total count. */
    static JsonObject page(List<JsonObject> items, int page, int size) {
        if (page < 1) page = 1;
        if (size < 1) size = 10;
        JsonArray a = new JsonArray();
        for (int k = (page - 1) * size; k < items.size() && k < page * size; k++) {
            a.add(items.get(k));
        }
        JsonObject o = ok("成功", a);
        o.getAsJsonObject("data").addProperty("count", items.size());
        return o;
    }

    static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String str(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : "";
    }

    static int num(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsInt() : 0;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static final Comparator<JsonObject> NEWEST = new Comparator<JsonObject>() {
        public int compare(JsonObject a, JsonObject b) {
            int c = str(b, "ADDTIME").compareTo(str(a, "ADDTIME"));
            return c != 0 ? c : num(b, "ID") - num(a, "ID");
        }
    };

    static List<JsonObject> newest(List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>(l);
        Collections.sort(out, NEWEST);
        return out;
    }

    static String kind(int module) {
        switch (module) {
            case ART: return "articles";
            case VP: return "viewpoints";
            case QA: return "questions";
            case PLAN: return "plans";
            case COURSE: return "courses";
            case TOPIC: return "topics";
            case COL: return "columns";
            case CELE: return "celes";
            default: return null;
        }
    }

    JsonObject item(int module, int id) {
        String k = kind(module);
        return k == null ? null : st.byId(k, id);
    }

    static boolean matches(JsonObject o, String kw, String... fields) {
        String low = kw.toLowerCase(Locale.ROOT);
        for (String f : fields) {
            if (str(o, f).toLowerCase(Locale.ROOT).contains(low)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- views

    String share(Req r, int module, int id) {
        return r.base + "share/" + module + "/" + id + ".html";
    }

    /** An author as CeleBean reads it, with this user's follow and the counts. */
    JsonObject cele(Req r, int celeId) {
        JsonObject c = st.byId("celes", celeId);
        if (c == null) {
            return null;
        }
        JsonObject v = c.deepCopy();
        int followers = 0;
        for (JsonObject f : st.all("follows")) {
            if (num(f, "CELEID") == celeId) followers++;
        }
        v.addProperty("FANS", num(c, "FANS") + followers);
        v.addProperty("FOLLOW", r.user != null && st.link("follows", r.uid(), -1, celeId) != null ? 1 : 0);
        v.addProperty("VIEWPOINT", st.where("viewpoints", "CELEID", celeId).size());
        v.addProperty("NEWVIEWPOINT", st.where("viewpoints", "CELEID", celeId).size());
        v.addProperty("COLUMN", st.where("articles", "CELEID", celeId).size());
        v.addProperty("QA", st.where("answers", "CELEID", celeId).size());
        v.addProperty("STOCK", st.where("plans", "CELEID", celeId).size());
        v.addProperty("DYNAMIC", st.where("articles", "CELEID", celeId).size() + st.where("viewpoints", "CELEID", celeId).size());
        v.addProperty("MODULEID", CELE);
        v.addProperty("SHARE", share(r, CELE, celeId));
        return v;
    }

    /** A content row (article, viewpoint, column, topic, course) with this user's marks and counts. */
    JsonObject view(Req r, int module, JsonObject o) {
        JsonObject v = o.deepCopy();
        int id = num(o, "ID");
        v.remove("PASSWORD");
        v.addProperty("MODULEID", module);
        v.addProperty("GOOD", num(o, "GOOD") + st.count("likes", module, id));
        v.addProperty("GOODED", r.user != null && st.link("likes", r.uid(), module, id) != null ? 1 : 0);
        v.addProperty("SAVED", r.user != null && st.link("saves", r.uid(), module, id) != null ? 1 : 0);
        v.addProperty("COMMENT", st.count("comments", module, id));
        v.addProperty("SHARE", share(r, module, id));
        if (o.has("CELEID")) {
            JsonObject c = cele(r, num(o, "CELEID"));
            if (c != null) v.add("CELE", c);
        }
        if (module == COL) {
            List<JsonObject> arts = newest(st.where("articles", "COLUMN", id));
            v.addProperty("COLUMN", arts.size());
            v.addProperty("SUBNUM", st.count("subscribes", COL, id));
            v.addProperty("URL", r.base + "column/" + id + ".html");
            if (!arts.isEmpty()) {
                JsonObject last = new JsonObject();
                last.addProperty("ID", str(arts.get(0), "ID"));
                last.addProperty("TITLE", str(arts.get(0), "TITLE"));
                v.add("LASTCOLUMN", last);
            }
        }
        if (module == COURSE) {
            abs(r, v, "COURSEURL", "COURSEBUYURL");
        }
        if (module == ART && num(o, "CHARGE") == 1 && !bought(r, ART, id)) {
            v.addProperty("CONTENT", str(o, "FREECONTENT"));
        }
        return v;
    }

    List<JsonObject> views(Req r, int module, List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l) out.add(view(r, module, o));
        return out;
    }

    boolean bought(Req r, int module, int id) {
        return r.user != null && st.link("purchases", r.uid(), module, id) != null;
    }

    /** A question row as the Q&A lists read it (GD): the question with its newest answer. */
    JsonObject qa(Req r, JsonObject q) {
        int qid = num(q, "ID");
        JsonObject v = q.deepCopy();
        List<JsonObject> answers = newest(st.where("answers", "QID", qid));
        v.addProperty("MODULEID", QA);
        v.addProperty("QID", qid);
        v.addProperty("QUESTION", str(q, "CONTENT"));
        v.addProperty("ANSWERCOUNT", answers.size());
        v.addProperty("STATE", answers.isEmpty() ? 0 : 1);
        v.addProperty("SHARE", share(r, QA, qid));
        v.addProperty("SAVED", r.user != null && st.link("saves", r.uid(), QA, qid) != null ? 1 : 0);
        JsonObject asker = st.byId("users", num(q, "USERID"));
        v.addProperty("NAME", asker == null || num(q, "NONAME") == 1 ? "匿名用户" : str(asker, "NAME"));
        v.addProperty("ICON", asker == null ? "" : str(asker, "ICON"));
        JsonObject c = cele(r, answers.isEmpty() ? num(q, "CELEID") : num(answers.get(0), "CELEID"));
        if (c != null) v.add("CELE", c);
        if (!answers.isEmpty()) {
            JsonObject a = answers.get(0);
            v.addProperty("ANSWER", str(a, "CONTENT"));
            v.addProperty("ANSWERID", num(a, "ID"));
            v.addProperty("RECOVERYTIME", str(a, "ADDTIME"));
            v.addProperty("LASTANSWERTIME", str(a, "ADDTIME"));
            v.addProperty("GOOD", num(a, "GOOD") + st.count("likes", QA, num(a, "ID")));
            v.addProperty("GOODED", r.user != null && st.link("likes", r.uid(), QA, num(a, "ID")) != null ? 1 : 0);
        } else {
            v.addProperty("ANSWER", "");
            v.addProperty("GOOD", 0);
            v.addProperty("GOODED", 0);
        }
        return v;
    }

    /** An answer row (likes count under module 3 with the answer's id). */
    JsonObject answer(Req r, JsonObject a) {
        JsonObject v = a.deepCopy();
        int id = num(a, "ID");
        JsonObject q = st.byId("questions", num(a, "QID"));
        v.addProperty("MODULEID", QA);
        v.addProperty("ANSWERID", id);
        v.addProperty("ANSWER", str(a, "CONTENT"));
        v.addProperty("QUESTION", q == null ? "" : str(q, "CONTENT"));
        v.addProperty("GOOD", num(a, "GOOD") + st.count("likes", QA, id));
        v.addProperty("GOODED", r.user != null && st.link("likes", r.uid(), QA, id) != null ? 1 : 0);
        JsonObject c = cele(r, num(a, "CELEID"));
        if (c != null) v.add("CELE", c);
        return v;
    }

    /** A plan as RecommendedResult/ReCommendResult read it. */
    JsonObject plan(Req r, JsonObject p) {
        JsonObject v = p.deepCopy();
        int id = num(p, "ID");
        JsonObject sub = r.user == null ? null : st.link("subscribes", r.uid(), PLAN, id);
        v.addProperty("SUBSCRIBE", sub != null ? 1 : 0);
        v.addProperty("SUBTIME", sub != null ? str(sub, "ADDTIME") : "");
        if (num(p, "ISCHARGE") == 1 && sub == null) {
            v.addProperty("STOCKCODE", "");
        }
        JsonObject c = cele(r, num(p, "CELEID"));
        if (c != null) v.add("CELE", c);
        return v;
    }

    List<JsonObject> plans(Req r, List<JsonObject> l, String state) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : newest(l)) {
            if (state.isEmpty() || state.equals("0") || state.equals(str(p, "PLANSTATE"))) out.add(plan(r, p));
        }
        return out;
    }

    JsonObject comment(Req r, JsonObject c) {
        JsonObject v = c.deepCopy();
        JsonObject u = st.byId("users", num(c, "USERID"));
        v.addProperty("NAME", u == null ? "" : str(u, "NAME"));
        v.addProperty("ICON", u == null ? "" : str(u, "ICON"));
        v.addProperty("ISCELE", 0);
        int good = num(c, "GOOD");
        int mine = 0;
        for (JsonObject l : st.all("likes")) {
            if (num(l, "MODULEID") == 0 && num(l, "CONTENTID") == num(c, "ID")) {
                good++;
                if (num(l, "USERID") == r.uid()) mine = 1;
            }
        }
        v.addProperty("GOOD", good);
        v.addProperty("ISGOOD", mine);
        JsonArray child = new JsonArray();
        for (JsonObject k : st.where("comments", "PARENTID", num(c, "ID"))) {
            child.add(comment(r, k));
        }
        v.addProperty("REPLY", child.size());
        v.add("CHILD", child);
        return v;
    }

    /** Page links stored as paths ("/topic/1.html") go out as full addresses on this server. */
    static void abs(Req r, JsonObject v, String... fields) {
        for (String f : fields) {
            if (str(v, f).startsWith("/")) v.addProperty(f, r.base + str(v, f).substring(1));
        }
    }

    JsonObject topic(Req r, JsonObject t) {
        JsonObject v = t.deepCopy();
        abs(r, v, "URL");
        v.addProperty("MODULEID", TOPIC);
        v.addProperty("SHARE", share(r, TOPIC, num(t, "ID")));
        return v;
    }

    // ---------------------------------------------------------------- accounts

    JsonObject loginList(JsonObject u) {
        JsonObject l = new JsonObject();
        l.addProperty("USERID", str(u, "ID"));
        l.addProperty("USERNAME", str(u, "MOBILE").isEmpty() ? str(u, "NAME") : str(u, "MOBILE"));
        l.addProperty("ICON", str(u, "ICON"));
        return l;
    }

    void accounts() {
        handlers.put("SENDSMS", r -> {
            String phone = r.s("mobile").trim();
            if (!phone.matches("1\\d{10}")) return err(101, "手机号格式不正确");
            String code = st.newSmsCode(phone);
            // The code is only printed on the server's console; no text message goes to the phone,
            // so whoever tests the sign-up flow reads the code from the console and types it into
            // the app.
            System.out.println("[stubserver] SMS code for " + phone + ": " + code);
            return ok("验证码已发送", null);
        });
        handlers.put("CHECKSMS", r -> {
            String phone = r.s("mobile").trim();
            String code = r.s("code").trim();
            String issued = st.smsCodes.get(phone);
            if (issued == null || !issued.equals(code)) return err(102, "验证码错误");
            st.smsCodes.remove(phone);
            JsonObject l = new JsonObject();
            l.addProperty("TICKET", st.newTicket(phone));
            return ok("验证成功", l);
        });
        handlers.put("REGISTER", r -> {
            String phone = st.tickets.get(r.s("ticket"));
            String pass = r.s("password");
            if (phone == null) return err(102, "验证已失效，请重新获取验证码");
            if (pass.length() < 6 || pass.length() > 18) return err(101, "密码长度为6-18位");
            if (st.userByMobile(phone) != null) return err(103, "该手机号已注册");
            st.tickets.remove(r.s("ticket"));
            JsonObject u = new JsonObject();
            u.addProperty("MOBILE", phone);
            u.addProperty("PASSWORD", pass);
            u.addProperty("NAME", "用户" + phone.substring(7));
            u.addProperty("ICON", "/img/user.png");
            u.addProperty("SIGN", "");
            u.addProperty("BALANCE", 0.0);
            u.addProperty("WXCODE", "");
            st.add("users", u);
            return ok("注册成功", loginList(u));
        });
        handlers.put("UserLogin", r -> {
            String name = r.s("username").trim();
            String pass = r.s("password");
            String img = r.s("code").trim();
            int fails = st.loginFailures.containsKey(name) ? st.loginFailures.get(name) : 0;
            if (fails >= 6) return err(106, "密码错误次数过多，请找回密码");
            if (fails >= 3) {
                if (img.isEmpty()) return err(1001, "请输入图形验证码");
                // Only the form of the image code is checked: any four letters or digits pass from
                // the third failure on. No picture is issued or compared here, whereas a real
                // captcha passes only if it matches the image that was shown.
                if (!img.matches("[0-9A-Za-z]{4}")) return err(1002, "图形验证码错误");
            }
            JsonObject u = st.userByMobile(name);
            if (u == null || !str(u, "PASSWORD").equals(pass)) {
                st.loginFailures.put(name, fails + 1);
                if (fails + 1 >= 6) return err(106, "密码错误次数过多，请找回密码");
                return err(101, "用户名或密码错误");
            }
            st.loginFailures.remove(name);
            return ok("登录成功", loginList(u));
        });
        handlers.put("WXLOGIN", r -> {
            String code = r.s("code").trim();
            if (code.isEmpty()) return err(101, "微信授权失败");
            // The code is compared, as sent, with each stored WXCODE, and nothing is asked of
            // WeChat. Any non-empty code logs in or creates a user, while in WeChat login an
            // authorization code is exchanged with WeChat's servers for the user's identity and
            // serves only once.
            for (JsonObject u : st.all("users")) {
                if (code.equals(str(u, "WXCODE"))) return ok("登录成功", loginList(u));
            }
            JsonObject u = new JsonObject();
            u.addProperty("MOBILE", "");
            u.addProperty("PASSWORD", "");
            u.addProperty("NAME", "微信用户");
            u.addProperty("ICON", "/img/user.png");
            u.addProperty("SIGN", "");
            u.addProperty("BALANCE", 0.0);
            u.addProperty("WXCODE", code);
            st.add("users", u);
            return ok("登录成功", loginList(u));
        });
        handlers.put("SETPASS", r -> {
            String phone = st.tickets.get(r.s("ticket"));
            String pass = r.s("password");
            if (phone == null) return err(102, "验证已失效，请重新获取验证码");
            JsonObject u = st.userByMobile(phone);
            if (u == null) return err(103, "该手机号未注册");
            if (pass.length() < 6 || pass.length() > 18) return err(101, "密码长度为6-18位");
            st.tickets.remove(r.s("ticket"));
            u.addProperty("PASSWORD", pass);
            st.loginFailures.remove(phone);
            return ok("密码已重置", null);
        });
        handlers.put("EDITPASS", r -> {
            if (r.user == null) return notLoggedIn();
            JsonObject l = new JsonObject();
            String old = r.s("oldpass");
            String pass = r.s("newpass");
            if (!str(r.user, "PASSWORD").equals(old)) {
                l.addProperty("SUCCESS", false);
                return reply(101, "原密码错误", l);
            }
            if (pass.length() < 6 || pass.length() > 18) {
                l.addProperty("SUCCESS", false);
                return reply(101, "密码长度为6-18位", l);
            }
            r.user.addProperty("PASSWORD", pass);
            l.addProperty("SUCCESS", true);
            return ok("密码修改成功", l);
        });
        handlers.put("EDITNAME", r -> {
            if (r.user == null) return notLoggedIn();
            String name = r.s("name").trim();
            if (name.isEmpty()) return err(101, "昵称不能为空");
            r.user.addProperty("NAME", name);
            return ok("修改成功", null);
        });
        handlers.put("EDITSIGN", r -> {
            if (r.user == null) return notLoggedIn();
            String sign = r.s("sign").trim();
            if (sign.isEmpty()) return err(101, "简介不能为空");
            r.user.addProperty("SIGN", sign);
            return ok("修改成功", null);
        });
        handlers.put("USERINFO", r -> {
            if (r.user == null) return notLoggedIn();
            JsonObject l = new JsonObject();
            l.addProperty("FOLLOW", st.where("follows", "USERID", r.uid()).size());
            l.addProperty("QA", st.where("questions", "USERID", r.uid()).size());
            l.addProperty("NAME", str(r.user, "NAME"));
            l.addProperty("SIGN", str(r.user, "SIGN"));
            l.addProperty("ICON", str(r.user, "ICON"));
            l.addProperty("MOBILE", str(r.user, "MOBILE"));
            return ok("成功", l);
        });
        handlers.put("ACCOUNT", r -> {
            if (r.user == null) return notLoggedIn();
            return ok("成功", new JsonPrimitive(String.format(Locale.ROOT, "%.2f", r.user.get("BALANCE").getAsDouble())));
        });
        handlers.put("upCheck", r -> {
            JsonObject v = st.seed.getAsJsonObject("version").deepCopy();
            String url = str(v, "downloadurl");
            if (url.startsWith("/")) v.addProperty("downloadurl", r.base + url.substring(1));
            return ok("成功", v);
        });
        handlers.put("STARTLOG", r -> {
            JsonObject l = new JsonObject();
            l.addProperty("USERID", r.uid());
            l.addProperty("ADDTIME", now());
            st.all("startlogs").add(l);
            return ok("成功", null);
        });
    }

    // ---------------------------------------------------------------- content

    void content() {
        handlers.put("SLIDE", r -> ok("成功", st.array(st.all("slides"))));
        handlers.put("HOMEREC", r -> {
            JsonObject l = new JsonObject();
            List<JsonObject> niu = new ArrayList<>();
            for (JsonObject c : st.all("celes")) niu.add(cele(r, num(c, "ID")));
            l.add("NIU", st.array(niu.subList(0, Math.min(6, niu.size()))));
            List<JsonObject> vps = views(r, VP, newest(st.all("viewpoints")));
            l.add("VIEWS", st.array(vps.subList(0, Math.min(5, vps.size()))));
            List<JsonObject> cols = views(r, COL, newest(st.all("columns")));
            l.add("SPCOLUMN", st.array(cols.subList(0, Math.min(3, cols.size()))));
            List<JsonObject> arts = views(r, ART, newest(st.all("articles")));
            l.add("COLUMN", st.array(arts.subList(0, Math.min(5, arts.size()))));
            List<JsonObject> tops = new ArrayList<>();
            for (JsonObject t : st.all("topics")) tops.add(topic(r, t));
            l.add("TOPIC", st.array(tops.subList(0, Math.min(4, tops.size()))));
            return ok("成功", l);
        });
        handlers.put("HomeDTList", r -> {
            List<JsonObject> feed = new ArrayList<>();
            if (r.user != null) {
                for (JsonObject f : st.where("follows", "USERID", r.uid())) {
                    int c = num(f, "CELEID");
                    feed.addAll(views(r, ART, st.where("articles", "CELEID", c)));
                    feed.addAll(views(r, VP, st.where("viewpoints", "CELEID", c)));
                    feed.addAll(views(r, COL, st.where("columns", "CELEID", c)));
                }
            }
            return cursorPage(feed, r, 10);
        });
        handlers.put("HomeView", r -> cursorPage(views(r, VP, st.all("viewpoints")), r, r.i(30, "size")));
        handlers.put("CELEINDEX", r -> {
            JsonObject l = new JsonObject();
            List<JsonObject> followed = new ArrayList<>();
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : st.all("celes")) {
                JsonObject v = cele(r, num(c, "ID"));
                all.add(v);
                if (num(v, "FOLLOW") == 1) followed.add(v);
            }
            l.add("FOLLOW", st.array(followed));
            l.add("CELE", st.array(all));
            return ok("成功", l);
        });
        handlers.put("CELEPAGE", r -> {
            int type = r.i(0, "type");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.all("celes")) {
                if (type == 0 || num(c, "TYPE") == type) out.add(cele(r, num(c, "ID")));
            }
            return page(out, r.i(1, "page"), 10);
        });
        handlers.put("CELEREC", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.all("celes")) out.add(cele(r, num(c, "ID")));
            Collections.sort(out, (a, b) -> num(b, "FANS") - num(a, "FANS"));
            return page(out, 1, r.i(5, "size"));
        });
        handlers.put("TOPICRANDOM", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : st.all("topics")) out.add(topic(r, t));
            Collections.shuffle(out);
            return page(out, 1, r.i(6, "size"));
        });
        handlers.put("ZHUANTILIST", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : newest(st.all("topics"))) out.add(topic(r, t));
            return page(out, r.i(1, "page"), r.i(10, "size"));
        });
        handlers.put("zhiUrl", r -> {
            JsonObject z = st.seed.getAsJsonObject("zhitou").deepCopy();
            abs(r, z, "URL", "SHAREURL");
            return ok("成功", z);
        });
        handlers.put("APPCOURSELIST", r -> page(views(r, COURSE, newest(st.all("courses"))), r.i(1, "page"), r.i(10, "size")));
        handlers.put("COLUMNCONTENTZL", r -> detail(r, ART, r.i(0, "id")));
        handlers.put("VIEWPOINTCONTENT", r -> detail(r, VP, r.i(0, "id")));
        handlers.put("HOTCOLUMN", r -> {
            List<JsonObject> out = views(r, ART, st.all("articles"));
            Collections.sort(out, (a, b) -> num(b, "HIT") - num(a, "HIT"));
            return page(out, r.i(1, "page"), 10);
        });
        handlers.put("TACOLUMN", r -> page(views(r, ART, newest(st.where("articles", "CELEID", r.i(0, "celeid")))), r.i(1, "page"), 10));
        handlers.put("TAZHUANLAN", r -> page(views(r, COL, newest(st.where("columns", "CELEID", r.i(0, "celeid")))), r.i(1, "page"), 10));
        handlers.put("HOTVIEWPOINT", r -> {
            List<JsonObject> out = views(r, VP, st.all("viewpoints"));
            Collections.sort(out, (a, b) -> num(b, "HIT") - num(a, "HIT"));
            return page(out, r.i(1, "page"), 10);
        });
        handlers.put("HOTZHUANLAN", r -> {
            List<JsonObject> out = views(r, COL, newest(st.all("columns")));
            Collections.sort(out, (a, b) -> num(b, "SUBNUM") != num(a, "SUBNUM") ? num(b, "SUBNUM") - num(a, "SUBNUM") : num(b, "COLUMN") - num(a, "COLUMN"));
            return page(out, r.i(1, "page"), 10);
        });
        handlers.put("HOTQA", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject q : newest(st.all("questions"))) {
                if (!st.where("answers", "QID", num(q, "ID")).isEmpty()) out.add(qa(r, q));
            }
            Collections.sort(out, (a, b) -> num(b, "GOOD") - num(a, "GOOD"));
            return page(out, r.i(1, "page"), 10);
        });
        handlers.put("TAVIEWPOINT", r -> page(views(r, VP, newest(st.where("viewpoints", "CELEID", r.i(0, "celeid")))), r.i(1, "page"), 10));
        handlers.put("TADYNAMIC", r -> {
            int c = r.i(0, "celeid");
            List<JsonObject> out = new ArrayList<>();
            out.addAll(views(r, ART, st.where("articles", "CELEID", c)));
            out.addAll(views(r, VP, st.where("viewpoints", "CELEID", c)));
            Collections.sort(out, NEWEST);
            return page(out, r.i(1, "page"), 10);
        });
        handlers.put("TAQA", r -> {
            List<JsonObject> out = new ArrayList<>();
            int c = r.i(0, "celeid");
            for (JsonObject q : newest(st.all("questions"))) {
                for (JsonObject a : st.where("answers", "QID", num(q, "ID"))) {
                    if (num(a, "CELEID") == c) {
                        out.add(qa(r, q));
                        break;
                    }
                }
            }
            return page(out, r.i(1, "page"), 10);
        });
        handlers.put("TASTOCK", r -> page(plans(r, st.where("plans", "CELEID", r.i(0, "celeid")), r.s("state")), r.i(1, "page"), 10));
        handlers.put("NIUSTOCK", r -> page(plans(r, st.all("plans"), r.s("state")), r.i(1, "page"), 10));
        handlers.put("PLAN", r -> {
            JsonObject p = st.byId("plans", r.i(0, "id"));
            if (p == null) return err(404, "计划不存在");
            return ok("成功", plan(r, p));
        });
        handlers.put("TAHOME", r -> {
            JsonObject c = cele(r, r.i(0, "celeid"));
            if (c == null) return err(404, "用户不存在");
            JsonObject l = new JsonObject();
            l.add("INFO", c);
            l.addProperty("SHARE", str(c, "SHARE"));
            return ok("成功", l);
        });
        handlers.put("QABYID", r -> {
            JsonObject q = st.byId("questions", r.i(0, "id"));
            if (q == null) return err(404, "问题不存在");
            return ok("成功", qa(r, q));
        });
        handlers.put("BYQIDQA", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : newest(st.where("answers", "QID", r.i(0, "qid")))) out.add(answer(r, a));
            return page(out, r.i(1, "page"), 10);
        });
        handlers.put("COMMENTLIST", r -> {
            int m = r.i(0, "moduleid"), id = r.i(0, "contentid");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : newest(st.where("comments", "CONTENTID", id))) {
                if (num(c, "MODULEID") == m && num(c, "PARENTID") == 0) out.add(comment(r, c));
            }
            return page(out, r.i(1, "page"), r.i(10, "size"));
        });
        // search over the stored text
        handlers.put("SEARCHALL", r -> {
            String kw = r.s("keyword").trim();
            if (kw.isEmpty()) return err(101, "请输入搜索内容");
            // Up to ten a section: the app shows three and offers "more" beyond them.
            JsonObject l = new JsonObject();
            l.add("NEWVIEWPOINT", st.array(first(views(r, VP, search("viewpoints", kw, "CONTENT", "STOCK", "NEWSTITLE")), 10)));
            l.add("COLUMN", st.array(first(views(r, ART, search("articles", kw, "TITLE", "ABSTRACT", "CONTENT", "STOCK")), 10)));
            List<JsonObject> celes = new ArrayList<>();
            for (JsonObject c : search("celes", kw, "NAME", "INTRO", "DESCRIPTION")) celes.add(cele(r, num(c, "ID")));
            l.add("CELE", st.array(first(celes, 10)));
            l.add("QA", st.array(first(qas(r, kw), 10)));
            l.add("SPCOLUMN", st.array(first(views(r, COL, search("columns", kw, "TITLE", "SUMMARY", "INTRODUCE", "ABSTRACT")), 10)));
            List<JsonObject> stocks = new ArrayList<>();
            for (JsonObject s : st.all("stocks")) {
                if (num(s, "index") == 0 && matches(s, kw, "code", "name", "jc")) {
                    stocks.add(StockApi.searchRow(s));
                }
            }
            l.add("STOCK", st.array(first(stocks, 10)));
            return ok("成功", l);
        });
        handlers.put("SEARCHCOLUMN", r -> page(views(r, ART, search("articles", r.s("keyword").trim(), "TITLE", "ABSTRACT", "CONTENT", "STOCK")), r.i(1, "page"), 10));
        handlers.put("SEARCHVIEWPOINT", r -> page(views(r, VP, search("viewpoints", r.s("keyword").trim(), "CONTENT", "STOCK", "NEWSTITLE")), r.i(1, "page"), 10));
        handlers.put("SEARCHZHUANLAN", r -> page(views(r, COL, search("columns", r.s("keyword").trim(), "TITLE", "SUMMARY", "INTRODUCE", "ABSTRACT")), r.i(1, "page"), r.i(10, "size")));
        handlers.put("SEARCHQA", r -> page(qas(r, r.s("keyword").trim()), r.i(1, "page"), 10));
        handlers.put("SEARCHCELE", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : search("celes", r.s("keyword").trim(), "NAME", "INTRO", "DESCRIPTION")) out.add(cele(r, num(c, "ID")));
            return page(out, r.i(1, "page"), 10);
        });
    }

    static List<JsonObject> first(List<JsonObject> l, int n) {
        return l.subList(0, Math.min(n, l.size()));
    }

    List<JsonObject> search(String kind, String kw, String... fields) {
        List<JsonObject> out = new ArrayList<>();
        if (kw.isEmpty()) return out;
        for (JsonObject o : newest(st.all(kind))) {
            if (matches(o, kw, fields)) out.add(o);
        }
        return out;
    }

    List<JsonObject> qas(Req r, String kw) {
        List<JsonObject> out = new ArrayList<>();
        if (kw.isEmpty()) return out;
        for (JsonObject q : newest(st.all("questions"))) {
            boolean hit = matches(q, kw, "CONTENT", "STOCK");
            for (JsonObject a : st.where("answers", "QID", num(q, "ID"))) hit |= matches(a, kw, "CONTENT");
            if (hit) out.add(qa(r, q));
        }
        return out;
    }

    /** Feed paging by ZSETID (newest first): type 0 starts over, type 1 continues below the cursor. */
    static JsonObject cursorPage(List<JsonObject> feed, Req r, int size) {
        Collections.sort(feed, (a, b) -> num(b, "ZSETID") - num(a, "ZSETID"));
        int cursor = r.i(0, "cursor");
        boolean more = r.i(0, "type") == 1 && cursor > 0;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : feed) {
            if (!more || num(o, "ZSETID") < cursor) out.add(o);
        }
        return page(out, 1, size);
    }

    /** Article (1) or viewpoint (2) detail as WZDetailsResult reads it. */
    JsonObject detail(Req r, int module, int id) {
        JsonObject o = item(module, id);
        if (o == null) return err(404, "内容不存在");
        o.addProperty("HIT", num(o, "HIT") + 1);
        JsonObject v = view(r, module, o);
        JsonObject l = new JsonObject();
        JsonObject c = v.has("CELE") ? v.getAsJsonObject("CELE") : null;
        v.remove("CELE");
        String stock = str(o, "STOCK");
        v.remove("STOCK");
        if (c != null) {
            l.add("CELE", c);
            v.addProperty("AUTHOR", str(c, "NAME"));
        }
        if (module == ART) {
            JsonObject col = st.byId("columns", num(o, "COLUMN"));
            if (col != null) {
                JsonObject cv = view(r, COL, col);
                v.add("SPCOLUMN", cv);
                v.addProperty("SPCOLUMNURL", str(cv, "URL"));
                v.addProperty("PARENTID", num(col, "ID"));
            }
            v.remove("COLUMN");
        } else {
            // DetailsWZActivity reads SPCOLUMN for every module: a viewpoint belongs to no column.
            v.add("SPCOLUMN", new JsonObject());
        }
        if (bought(r, module, id)) {
            v.addProperty("CHARGE", 0);
        }
        l.add("CONTENT", v);
        l.addProperty("SHARE", str(v, "SHARE"));
        JsonObject reward = new JsonObject();
        JsonArray tippers = new JsonArray();
        for (JsonObject p : st.all("payments")) {
            if (num(p, "MODULEID") == module && num(p, "CONTENTID") == id && "10".equals(str(p, "TYPE"))) {
                JsonObject t = new JsonObject();
                JsonObject u = st.byId("users", num(p, "USERID"));
                t.addProperty("ICON", u == null ? "" : str(u, "ICON"));
                tippers.add(t);
            }
        }
        reward.addProperty("REWORDCOUNT", tippers.size());
        reward.add("REWORDLIST", tippers);
        l.add("REWARD", reward);
        JsonArray stocks = new JsonArray();
        String[] parts = stock.split("\\$");
        for (int k = 0; k + 1 < parts.length; k += 2) {
            JsonObject s = new JsonObject();
            s.addProperty("NAME", parts[k] + "$" + parts[k + 1]);
            s.addProperty("CODE", parts[k + 1]);
            stocks.add(s);
        }
        l.add("STOCK", stocks);
        return ok("成功", l);
    }

    // ---------------------------------------------------------------- actions

    JsonObject toggle(Req r, String kind, int module, int id, String on, String off) {
        JsonObject l = st.link(kind, r.uid(), module, id);
        if (l != null) {
            st.all(kind).remove(l);
            return ok(off, null);
        }
        JsonObject n = new JsonObject();
        n.addProperty("USERID", r.uid());
        n.addProperty("MODULEID", module);
        n.addProperty("CONTENTID", id);
        n.addProperty("ADDTIME", now());
        st.all(kind).add(n);
        return ok(on, null);
    }

    void actions() {
        handlers.put("GOOD", r -> {
            if (r.user == null) return notLoggedIn();
            int m = r.i(0, "moduleid"), id = r.i(0, "contentid");
            if (m == QA ? st.byId("answers", id) == null : item(m, id) == null) return err(404, "内容不存在");
            boolean like = "1".equals(r.s("type"));
            JsonObject l = st.link("likes", r.uid(), m, id);
            if (like && l == null) {
                JsonObject n = new JsonObject();
                n.addProperty("USERID", r.uid());
                n.addProperty("MODULEID", m);
                n.addProperty("CONTENTID", id);
                st.all("likes").add(n);
            } else if (!like && l != null) {
                st.all("likes").remove(l);
            }
            int good = m == QA ? num(st.byId("answers", id), "GOOD") + st.count("likes", QA, id) : num(view(r, m, item(m, id)), "GOOD");
            return ok(like ? "点赞成功" : "已取消点赞", new JsonPrimitive(good));
        });
        handlers.put("commentGood", r -> {
            if (r.user == null) return notLoggedIn();
            int id = r.i(0, "commentid");
            if (st.byId("comments", id) == null) return err(404, "评论不存在");
            boolean like = "1".equals(r.s("type"));
            JsonObject l = st.link("likes", r.uid(), 0, id);
            if (like && l == null) {
                JsonObject n = new JsonObject();
                n.addProperty("USERID", r.uid());
                n.addProperty("MODULEID", 0);
                n.addProperty("CONTENTID", id);
                st.all("likes").add(n);
            } else if (!like && l != null) {
                st.all("likes").remove(l);
            }
            return ok(like ? "点赞成功" : "已取消点赞", new JsonPrimitive(String.valueOf(comment(r, st.byId("comments", id)).get("GOOD").getAsInt())));
        });
        handlers.put("SAVE", r -> {
            if (r.user == null) return notLoggedIn();
            int m = r.i(0, "moduleid"), id = r.i(0, "contentid");
            if (m == NEWS_VP) m = VP;
            // An opinion's news page sends the opinion's NEWSID: the save goes on the opinion.
            List<JsonObject> news = m == VP && item(m, id) == null ? st.where("viewpoints", "NEWSID", id) : List.of();
            if (!news.isEmpty()) id = news.get(0).get("ID").getAsInt();
            if (item(m, id) == null) return err(404, "内容不存在");
            return toggle(r, "saves", m, id, "收藏成功", "已取消收藏");
        });
        handlers.put("FOLLOW", r -> {
            if (r.user == null) return notLoggedIn();
            int c = r.i(0, "celeid");
            if (st.byId("celes", c) == null) return err(404, "用户不存在");
            JsonObject l = st.link("follows", r.uid(), -1, c);
            if (l != null) {
                st.all("follows").remove(l);
                return ok("已取消关注", cele(r, c).get("FANS"));
            }
            JsonObject n = new JsonObject();
            n.addProperty("USERID", r.uid());
            n.addProperty("CELEID", c);
            st.all("follows").add(n);
            return ok("关注成功", cele(r, c).get("FANS"));
        });
        handlers.put("COMMENTADD", r -> {
            if (r.user == null) return notLoggedIn();
            int m = r.i(0, "moduleid"), id = r.i(0, "contentid");
            String text = r.s("content").trim();
            if (text.isEmpty() || text.length() > 1000) return err(101, "评论内容为1-1000字");
            if (item(m, id) == null) return err(404, "内容不存在");
            JsonObject c = new JsonObject();
            c.addProperty("USERID", r.uid());
            c.addProperty("MODULEID", m);
            c.addProperty("CONTENTID", id);
            c.addProperty("PARENTID", r.i(0, "parentid"));
            c.addProperty("CONTENT", text);
            c.addProperty("GOOD", 0);
            c.addProperty("ADDTIME", now());
            st.add("comments", c);
            return ok("评论成功", null);
        });
        handlers.put("QUESTION", r -> {
            if (r.user == null) return notLoggedIn();
            String text = r.s("question").trim();
            if (text.isEmpty()) return err(101, "请输入问题");
            JsonObject q = new JsonObject();
            q.addProperty("USERID", r.uid());
            q.addProperty("CELEID", r.i(0, "celeid"));
            q.addProperty("CONTENT", text);
            q.addProperty("STOCK", r.s("stock"));
            q.addProperty("ADDTIME", now());
            q.addProperty("NONAME", r.i(0, "noname"));
            q.addProperty("TYPE", r.i(2, "source"));
            st.add("questions", q);
            return ok("提问成功", null);
        });
        handlers.put("REPORT", r -> {
            if (r.user == null) return notLoggedIn();
            JsonObject p = new JsonObject();
            p.addProperty("USERID", r.uid());
            p.addProperty("CELEID", r.i(0, "celeid"));
            p.addProperty("MODULEID", r.i(0, "moduleid"));
            p.addProperty("CONTENTID", r.i(0, "contentid"));
            p.addProperty("TITLE", r.s("title"));
            p.addProperty("TYPE", r.s("reason"));
            p.addProperty("CONTENT", r.s("content"));
            p.addProperty("ADDTIME", now());
            st.add("reports", p);
            return ok("举报成功，我们会尽快处理", null);
        });
        handlers.put("FEEDBACK", r -> {
            String text = r.s("content").trim();
            if (text.isEmpty()) return err(101, "请输入反馈内容");
            JsonObject f = new JsonObject();
            f.addProperty("USERID", r.uid());
            f.addProperty("CONTENT", text);
            f.addProperty("ADDTIME", now());
            st.add("feedbacks", f);
            return ok("感谢您的反馈", null);
        });
        handlers.put("SHARELOG", r -> {
            JsonObject p = new JsonObject();
            p.addProperty("USERID", r.uid());
            p.addProperty("SHARETYPE", r.s("sharetype"));
            p.addProperty("STATE", r.s("state"));
            p.addProperty("MODULEID", r.i(0, "moduleid"));
            p.addProperty("CONTENTID", r.i(0, "contentid"));
            p.addProperty("CELEID", r.i(0, "celeid"));
            p.addProperty("ADDTIME", now());
            st.add("sharelogs", p);
            return ok("成功", null);
        });
        // my lists
        handlers.put("MYFOLLOW", r -> {
            if (r.user == null) return notLoggedIn();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : st.where("follows", "USERID", r.uid())) out.add(cele(r, num(f, "CELEID")));
            return page(out, r.i(1, "page"), 10);
        });
        handlers.put("MYNOTICE", r -> {
            if (r.user == null) return notLoggedIn();
            return page(newest(st.where("notices", "USERID", r.uid())), r.i(1, "page"), r.i(20, "size"));
        });
        handlers.put("USERSAVE", r -> {
            if (r.user == null) return notLoggedIn();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : newest(st.where("saves", "USERID", r.uid()))) {
                int m = num(s, "MODULEID");
                JsonObject o = item(m, num(s, "CONTENTID"));
                if (o == null) continue;
                JsonObject v = m == QA ? qa(r, o) : view(r, m, o);
                // the list titles a question by TITLE and shows opinions as news rows, type 10
                if (m == QA) v.addProperty("TITLE", str(v, "QUESTION"));
                if (m == VP) v.addProperty("MODULEID", NEWS_VP);
                out.add(v);
            }
            return page(out, r.i(1, "page"), 10);
        });
        handlers.put("MYSUBSCRIBE", r -> subscribed(r, r.i(COL, "model")));
        handlers.put("MYSUBSCRIBEZL", r -> subscribed(r, COL));
        handlers.put("MYSUBSCRIBEKC", r -> subscribed(r, COURSE));
        handlers.put("MYSUBSCRIBEZTou", r -> subscribed(r, TOPIC));
        handlers.put("MYSTOCK", r -> {
            if (r.user == null) return notLoggedIn();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : newest(st.where("subscribes", "USERID", r.uid()))) {
                if (num(s, "MODULEID") == PLAN && st.byId("plans", num(s, "CONTENTID")) != null) out.add(plan(r, st.byId("plans", num(s, "CONTENTID"))));
            }
            return page(out, r.i(1, "page"), 10);
        });
        handlers.put("ANSWERED", r -> myQa(r, true));
        handlers.put("UNANSWER", r -> myQa(r, false));
        // watch list
        handlers.put("MyStock", r -> {
            if (r.user == null) return err(101, "暂无自选股");
            JsonArray a = new JsonArray();
            for (JsonObject m : st.where("mystocks", "USERID", r.uid())) {
                JsonObject s = stock(str(m, "code"));
                JsonObject v = new JsonObject();
                v.addProperty("stockCode", str(m, "code"));
                v.addProperty("stockName", s == null ? str(m, "name") : str(s, "name"));
                v.addProperty("pinYin", s == null ? "" : str(s, "jc"));
                a.add(v);
            }
            if (a.size() == 0) return err(101, "暂无自选股");
            return ok("成功", a);
        });
        handlers.put("AddStock", r -> {
            if (r.user == null) return notLoggedIn();
            String code = r.s("stockcode").trim();
            if (code.isEmpty()) return err(101, "股票代码为空");
            for (JsonObject m : st.where("mystocks", "USERID", r.uid())) {
                if (code.equals(str(m, "code"))) return ok("已添加自选", null);
            }
            JsonObject m = new JsonObject();
            m.addProperty("USERID", r.uid());
            m.addProperty("code", code);
            m.addProperty("name", r.s("stockname"));
            st.all("mystocks").add(m);
            return ok("添加自选成功", null);
        });
        handlers.put("DelStock", r -> {
            if (r.user == null) return notLoggedIn();
            String code = r.s("stockcode").trim();
            for (JsonObject m : st.where("mystocks", "USERID", r.uid())) {
                if (code.equals(str(m, "code"))) {
                    st.all("mystocks").remove(m);
                    return ok("已删除自选", null);
                }
            }
            return err(101, "该股票不在自选中");
        });
        // money: the account balance pays; WeChat orders stay unpaid
        handlers.put("DSFSJJ", r -> {
            if (r.user == null) return notLoggedIn();
            double money;
            try {
                money = Double.parseDouble(r.s("money").trim());
            } catch (NumberFormatException e) {
                return err(101, "金额无效");
            }
            if (money < 0) return err(101, "金额无效");
            String type = r.s("type");
            if ("10".equals(type) && money <= 0) return err(101, "金额无效");
            int m = r.i(0, "moduleid"), id = r.i(0, "contentid");
            if (!"10".equals(type) && st.link("purchases", r.uid(), m, id) != null) return ok("已购买", null);
            double balance = r.user.get("BALANCE").getAsDouble();
            if (money > balance + 1e-9) return err(102, "余额不足");
            r.user.addProperty("BALANCE", Math.round((balance - money) * 100) / 100.0);
            JsonObject p = new JsonObject();
            p.addProperty("USERID", r.uid());
            p.addProperty("CELEID", r.i(0, "celeid"));
            p.addProperty("MODULEID", m);
            p.addProperty("CONTENTID", id);
            p.addProperty("TYPE", type);
            p.addProperty("MONEY", money);
            p.addProperty("ADDTIME", now());
            st.add("payments", p);
            if (!"10".equals(type)) {
                if (st.link("purchases", r.uid(), m, id) == null) {
                    JsonObject b = new JsonObject();
                    b.addProperty("USERID", r.uid());
                    b.addProperty("MODULEID", m);
                    b.addProperty("CONTENTID", id);
                    st.all("purchases").add(b);
                }
                if ((m == PLAN || m == COL || m == COURSE || m == TOPIC) && st.link("subscribes", r.uid(), m, id) == null) {
                    JsonObject s = new JsonObject();
                    s.addProperty("USERID", r.uid());
                    s.addProperty("MODULEID", m);
                    s.addProperty("CONTENTID", id);
                    s.addProperty("ADDTIME", now());
                    st.all("subscribes").add(s);
                }
            }
            return ok("支付成功", new JsonPrimitive(String.format(Locale.ROOT, "%.2f", r.user.get("BALANCE").getAsDouble())));
        });
        handlers.put("CHONGZHI", r -> {
            if (r.user == null) return notLoggedIn();
            double money;
            try {
                money = Double.parseDouble(r.s("money").trim());
            } catch (NumberFormatException e) {
                return err(101, "金额无效");
            }
            if (money <= 0) return err(101, "金额无效");
            JsonObject o = new JsonObject();
            o.addProperty("USERID", r.uid());
            o.addProperty("CELEID", r.i(0, "celeid"));
            o.addProperty("MODULEID", r.i(0, "moduleid"));
            o.addProperty("CONTENTID", r.i(0, "contentid"));
            o.addProperty("TYPE", r.s("type"));
            o.addProperty("MONEY", money);
            o.addProperty("STATE", 0);
            o.addProperty("ADDTIME", now());
            st.add("orders", o);
            // The value returned is "WX" followed by the order row's ID, padded to eight digits
            // (ID 7 gives "WX00000007"). No WeChat Pay order is placed, so the app receives no
            // prepay id or signed payment parameters from WeChat.
            return ok("订单已创建", new JsonPrimitive(String.format(Locale.ROOT, "WX%08d", num(o, "ID"))));
        });
    }

    JsonObject stock(String code) {
        for (JsonObject s : st.all("stocks")) {
            if (num(s, "index") == 0 && code.equals(str(s, "code"))) return s;
        }
        return null;
    }

    JsonObject subscribed(Req r, int module) {
        if (r.user == null) return notLoggedIn();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : newest(st.where("subscribes", "USERID", r.uid()))) {
            if (num(s, "MODULEID") != module) continue;
            JsonObject o = item(module, num(s, "CONTENTID"));
            if (o != null) out.add(module == TOPIC ? topic(r, o) : view(r, module, o));
        }
        return page(out, r.i(1, "page"), 10);
    }

    JsonObject myQa(Req r, boolean answered) {
        if (r.user == null) return notLoggedIn();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : newest(st.where("questions", "USERID", r.uid()))) {
            if (st.where("answers", "QID", num(q, "ID")).isEmpty() != answered) out.add(qa(r, q));
        }
        return page(out, r.i(1, "page"), 10);
    }
}
