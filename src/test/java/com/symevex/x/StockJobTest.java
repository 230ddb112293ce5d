/*
 * Robolectric tests drive the stock screens against a stub server that AppHost starts before each
 * test, with the user id stored through XApplication and the local OptionalEntity table emptied.
 * Each test launches an activity and lets AppHost.settle advance time. It then reads the flattened
 * screen text, or single views, and compares them with the server's store. The tests also edit
 * that store directly (setPrice, removing watch-list rows) so that the app meets changes it did
 * not make itself. Shared helpers find a shown TextView by its exact text, climb to its
 * RecyclerView row and click it, while seedRanking rebuilds the expected gainers board from the
 * seeded quotes.
 */
package com.symevex.x;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.symevex.dao.DaoImpl;
import com.symevex.webstock.stock.entity.OptionalEntity;
import com.symevex.webstock.stock.entity.TimeLineEntity;
import com.symevex.x.activity.LoginActivity;
import com.symevex.x.activity.SertchActivity;
import com.symevex.x.activity.StockDetailActivity;
import com.symevex.x.activity.StockMainActivity;
import com.symevex.x.app.XApplication;
import com.symevex.x.view.stock.TimeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import stubhost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J42–J46: watch list, market boards, stock detail, follow a stock, stock search (issues 17 and 9). */
@RunWith(RobolectricTestRunner.class)
// a tall screen, so that whole lists are laid out and their texts can be read
@Config(qualifiers = "w400dp-h9000dp")
public class StockJobTest {
    /**
     * Runs before every test, so each test starts with a fresh server store, user 1001 logged in
     * and no OptionalEntity rows stored locally; rows left by an earlier test would otherwise
     * change what the watch list and the follow button show.
     */
    @Before
    public void server() throws Exception {
        AppHost.startServer(null);
        XApplication.saveKeyString("userid", "1001");
        DaoImpl.getDaoImpl(RuntimeEnvironment.getApplication()).delete(OptionalEntity.class);
    }

    /**
     * User 1001 has seeded quotes on the watch list, each shown as name, code, price, change and
     * percent; user 1002 has none, so the list is empty and the empty view is shown, and clicking
     * it opens the stock search.
     */
    @Test
    public void watchListShowsServerQuotesAndEmptyListOpensStockSearch() throws Exception {
        Activity a = open(StockMainActivity.class);
        until(a, "贵州茅台", "600519", "1702.50", "+14.50", "+0.86%", "平安银行", "000001", "11.35", "+0.15", "+1.34%");

        // Changing the stored user id and opening a new StockMainActivity is enough to switch
        // accounts here; no login screen is involved.
        XApplication.saveKeyString("userid", "1002");
        a = open(StockMainActivity.class);
        assertFalse(AppHost.screenText(a).contains("贵州茅台"));
        View empty = a.findViewById(R.id.cont_linear_img_id);
        assertEquals(View.VISIBLE, empty.getVisibility());
        empty.performClick();
        AppHost.settle(1);
        // SertchActivity holds its input field in a static, so the test reads the hint from the
        // class once that activity is on top.
        assertTrue(AppHost.top() instanceof SertchActivity);
        assertEquals("股票搜索", SertchActivity.edit.getHint().toString());
    }

    /**
     * By default the gainers board shows ten rows. The "查看更多" entry then ranks the whole board,
     * and its rows must match seedRanking row for row.
     */
    @Test
    public void marketBoardsRankTheServersQuotesAndGrowWithMoreRows() throws Exception {
        Activity a = open(StockMainActivity.class);
        a.findViewById(R.id.stock_main_rado_hq).performClick();
        List<String> t = until(a, "上证指数", "深证成指", "中小板指", "创业板指", "跌幅榜");
        // rows groups the screen texts after the title five at a time, so this counts the ranked
        // rows shown before the next title or the "more" entry.
        assertEquals(10, rows(t, "涨幅榜").size());
        click(a, "查看更多");
        AppHost.settle(2);
        t = until(a, "查看更多");
        // issue 9: with "more" the whole A-share board is ranked; it must agree with the seed's prices
        List<String[]> up = rows(t, "涨幅榜");
        // The expected list is sorted by percent, highest first, so its last entry is the biggest
        // loser, and that entry must head the losers board below.
        List<String[]> expected = seedRanking();
        assertEquals(expected.size(), up.size());
        for (int i = 0; i < up.size(); i++) assertArrayEquals(expected.get(i), up.get(i));
        List<String[]> down = rows(t, "跌幅榜");
        assertEquals(10, down.size());
        assertArrayEquals(expected.get(expected.size() - 1), down.get(0));

        // the top gainer's detail shows the same quote
        View top = row(find(a.getWindow().getDecorView(), up.get(0)[0]));
        // row climbs from the name's TextView to the RecyclerView child, so the click reaches the
        // row's own listener rather than the bare text.
        top.performClick();
        AppHost.settle(1);
        Activity d = AppHost.top();
        assertTrue(d instanceof StockDetailActivity);
        // The detail screen shows change and percent in one text joined by three spaces, so the
        // expected string joins columns 3 and 4 of the row in the same way.
        until(d, up.get(0)[2], up.get(0)[3] + "   " + up.get(0)[4]);

        // the index tab shows the Shanghai indexes ranked
        a.findViewById(R.id.hq_shangz_zs).performClick();
        // The index tab must list the Shanghai indexes, and one of them has a code containing a
        // letter, which is why rows accepts \w{6} as well as six digits.
        until(a, "上证50", "上证180", "1B0016");
    }

    /**
     * The test builds through an ActivityController so that it can later pause, stop, restart and
     * resume this same instance and check that polling survives.
     */
    @Test
    public void stockDetailShowsPanelsTradesKlineAndKeepsPolling() throws Exception {
        ActivityController<StockDetailActivity> c = Robolectric.buildActivity(StockDetailActivity.class, detail("sh", "隆基绿能", "601012")).setup();
        StockDetailActivity d = c.get();
        // With a previous close of 22.40 and a price of 21.95, the change is -0.45 and the percent
        // is -0.45 / 22.40 = -2.01%.
        until(d, "隆基绿能", "601012", "21.95", "-0.45   -2.01%", "昨收 22.40", "买一", "卖一", "21.96");

        // time-share: 242 minutes inside the chart; percent labels of the widened price range
        TimeView tv = d.findViewById(R.id.time_view);
        // Drawing the TimeView onto a bitmap of its own size makes it compute its price range and
        // the rectangle of each point, and the assertions below read those values.
        tv.draw(new Canvas(Bitmap.createBitmap(tv.getWidth(), tv.getHeight(), Bitmap.Config.ARGB_8888)));
        List<TimeLineEntity> fs = field(d, "fslist");
        assertEquals(242, fs.size());
        // The last point's right edge must stay inside the width less 2 pixels, with 0.01 allowed
        // for float rounding.
        assertTrue(fs.get(241).getMrectF().getRight() <= tv.getWidth() - 2 + 0.01f);
        // Both percent labels are taken against the previous close of 22.40: a maximum of 22.85
        // gives (22.85 - 22.4) / 22.4 * 100 = 2.01.
        assertEquals((tv.getMax() - 22.4f) / 22.4f * 100, tv.getMaxZF(), 0.01);
        assertEquals((22.4f - tv.getMin()) / 22.4f * 100, Math.abs(tv.getMinZF()), 0.01);

        // trades: ten, each volume red when the price is not below the trade before it
        d.findViewById(R.id.stock_radio_mx).performClick();
        // The trades tab lays out its ten trades as five list rows, each holding a left pair and a
        // right pair of price and volume views.
        until(d, "14:50", "14:59");
        ListView mx = d.findViewById(R.id.stock_but_mx);
        assertEquals(5, mx.getChildCount());
        // prev starts at -1, so the colour of the first trade is not checked. After that, each
        // price is compared with the price read just before it, left then right within a row and
        // row by row: 21.95 followed by 21.96 must be red, and 21.96 followed by 21.94 must be
        // green.
        float prev = -1;
        for (int i = 0; i < 5; i++) {
            View r = mx.getChildAt(i);
            int[][] ids = {{R.id.fb_text_2, R.id.fb_text_3}, {R.id.fb_text_21, R.id.fb_text_31}};
            for (int[] id : ids) {
                float price = Float.parseFloat(((TextView) r.findViewById(id[0])).getText().toString());
                int color = ((TextView) r.findViewById(id[1])).getCurrentTextColor();
                if (prev >= 0) assertEquals(color(price >= prev ? R.color.stock_red : R.color.stock_green), color);
                prev = price;
            }
        }
        // the trades are refreshed with the quotes without the loading dialog popping up
        int shown = ShadowDialog.getShownDialogs().size();
        // Six seconds of settling cover one 5 s refresh, so an unchanged count of shown dialogs
        // proves that the refresh opened no new loading dialog.
        AppHost.settle(6);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // K-line: daily bars ending with today's quote
        d.findViewById(R.id.stock_k_3).performClick();
        // The daily K-line tab hides the time-share view and shows the K-line view, and the last
        // bar's close must equal today's price of 21.95.
        AppHost.settle(2);
        assertEquals(View.VISIBLE, d.findViewById(R.id.base_k_view).getVisibility());
        assertEquals(View.GONE, tv.getVisibility());
        List<com.symevex.webstock.stock.entity.KlineEntity> k = field(d, "klist");
        assertTrue(k.size() > 20);
        assertEquals(21.95f, k.get(k.size() - 1).getM_fClose(), 0.001);

        // polling every 5 s, also after the screen was stopped and shown again
        setPrice("601012", 22.0);
        // setPrice edits the store, so the next poll picks up the new price: 22.00 - 22.40 =
        // -0.40, and -0.40 / 22.40 = -1.79%.
        AppHost.settle(6);
        assertTrue(AppHost.screenText(d).contains("-0.40   -1.79%"));
        c.pause().stop();
        c.restart().resume();
        // After the stop and restart, polling must still run: 21.50 - 22.40 = -0.90, and -0.90 /
        // 22.40 = -4.02%.
        setPrice("601012", 21.5);
        AppHost.settle(6);
        assertTrue(AppHost.screenText(d).contains("-0.90   -4.02%"));
    }

    @Test
    public void followAStockNeedsLoginAndKeepsServerAndLocalRowsInStep() throws Exception {
        // An empty user id means nobody is logged in, so tapping follow opens LoginActivity
        // instead of reaching the server.
        XApplication.saveKeyString("userid", "");
        Activity d = AppHost.launch(detail("sh", "招商银行", "600036"));
        AppHost.settle(2);
        TextView gz = d.findViewById(R.id.ico_right_sertch);
        assertEquals("+关注", gz.getText().toString());
        gz.performClick();
        AppHost.settle(1);
        assertTrue(AppHost.top() instanceof LoginActivity);

        // The id is stored again without going through the login screen, and the same button view
        // gz is clicked, so the follow comes from the detail screen opened earlier.
        XApplication.saveKeyString("userid", "1001");
        gz.performClick();
        AppHost.settle(2);
        assertEquals("添加关注", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注", gz.getText().toString());
        // followed looks in the server's mystocks rows, so this checks that the follow reached the
        // server and not just that the label changed.
        assertTrue(followed("600036"));
        gz.performClick();
        AppHost.settle(2);
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals("+关注", gz.getText().toString());
        assertFalse(followed("600036"));

        // unfollowed elsewhere: the server refuses, and the watch list drops the local row
        gz.performClick();
        // The row is first followed again, then removed straight from the store to stand for an
        // unfollow made elsewhere; the next tap gets the server's refusal as a toast, and the
        // label stays "已关注".
        AppHost.settle(2);
        assertTrue(followed("600036"));
        AppHost.server.store.all("mystocks").removeIf(m -> m.get("code").getAsString().equals("600036"));
        gz.performClick();
        AppHost.settle(2);
        assertEquals("该股票不在自选中", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注", gz.getText().toString());
        // Opening the watch list and then a new detail screen checks that the local row has been
        // dropped: the new screen offers "+关注" again.
        open(StockMainActivity.class);
        d = AppHost.launch(detail("sh", "招商银行", "600036"));
        AppHost.settle(2);
        assertEquals("+关注", ((TextView) d.findViewById(R.id.ico_right_sertch)).getText().toString());
    }

    /**
     * sertchType 5 selects stock search. The text "gz" must find the stock by its initials and
     * must leave out 600000.
     */
    @Test
    public void stockSearchByCodeOrInitialsAndPickerReturnsTheStock() throws Exception {
        Activity s = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), SertchActivity.class).putExtra("sertchType", 5));
        AppHost.settle(1);
        SertchActivity.edit.setText("gz");
        List<String> t = until(s, "股票", "贵州茅台", "600519");
        assertFalse(t.contains("600000"));
        // the row's star follows and unfollows the stock
        star(s, "贵州茅台").performClick();
        // star looks the row up again on every use, because the list may rebind or replace its row
        // views after each server reply.
        AppHost.settle(2);
        assertEquals("添加自选股", ShadowToast.getTextOfLatestToast());
        assertTrue(star(s, "贵州茅台").isSelected());
        star(s, "贵州茅台").performClick();
        AppHost.settle(2);
        assertEquals("取消自选股", ShadowToast.getTextOfLatestToast());
        assertFalse(star(s, "贵州茅台").isSelected());
        // After the unfollow, the server holds no mystocks row for 600519 and user 1001.
        assertFalse(followed("600519"));
        // A code prefix lists every seeded code that starts with 600 and none that starts with
        // 601.
        SertchActivity.edit.setText("600");
        t = until(s, "600000", "600036", "600276", "600519");
        assertFalse(t.contains("601318"));
        SertchActivity.edit.setText("qqq");
        // Input that matches nothing leaves no text to wait for, so the test settles a fixed three
        // seconds before checking for the empty view.
        AppHost.settle(3);
        assertFalse(AppHost.screenText(s).contains("贵州茅台"));
        assertEquals(View.VISIBLE, s.findViewById(R.id.cont_linear_img_id).getVisibility());
        // a row opens the stock
        SertchActivity.edit.setText("PAYH");
        // Upper-case initials find a stock too, and clicking its row opens the detail screen with
        // the same price as the watch list.
        until(s, "平安银行");
        row(find(s.getWindow().getDecorView(), "平安银行")).performClick();
        AppHost.settle(1);
        assertTrue(AppHost.top() instanceof StockDetailActivity);
        until(AppHost.top(), "11.35");

        // picker mode (asking a question): the row returns the stock
        Activity p = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), SertchActivity.class)
                .putExtra("sertchType", 5).putExtra("type", 400));
        // Extra type 400 makes the search a picker: clicking a row finishes the activity with
        // result code 400 and the stock's name and code as extras instead of opening the detail.
        AppHost.settle(1);
        SertchActivity.edit.setText("000858");
        until(p, "五粮液");
        row(find(p.getWindow().getDecorView(), "五粮液")).performClick();
        assertTrue(p.isFinishing());
        assertEquals(400, shadowOf(p).getResultCode());
        assertEquals("五粮液", shadowOf(p).getResultIntent().getStringExtra("stockname"));
        assertEquals("000858", shadowOf(p).getResultIntent().getStringExtra("stockcode"));
    }

    // ---------------------------------------------------------------- helpers

    static Activity open(Class<? extends Activity> cls) throws Exception {
        // Launches and then settles three seconds, which gives the screen time for its first
        // server round trip before the caller reads it.
        Activity a = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), cls));
        AppHost.settle(3);
        return a;
    }

    /** Settles until the screen shows all the texts (at most 10 s), and returns its text. */
    static List<String> until(Activity a, String... texts) throws Exception {
        // Settles at most 10 times, one second each, stopping as soon as every text is shown. The
        // final assertion prints the whole screen text, so a failure shows what was there instead.
        for (int i = 0; i < 10 && !AppHost.screenText(a).containsAll(Arrays.asList(texts)); i++) AppHost.settle(1);
        List<String> t = AppHost.screenText(a);
        assertTrue(t.toString(), t.containsAll(Arrays.asList(texts)));
        return t;
    }

    /**
     * Builds the intent that StockDetailActivity reads: market type (such as "sh"), stock name and
     * stock code.
     */
    static Intent detail(String type, String name, String code) {
        return new Intent(RuntimeEnvironment.getApplication(), StockDetailActivity.class)
                .putExtra("stockType", type).putExtra("stockName", name).putExtra("stockCode", code);
    }

    /** The rows (name, code, price, change, percent) under a ranking title on the screen. */
    static List<String[]> rows(List<String> t, String title) {
        // Scanning starts just after the title and takes five texts per step while the second text
        // is a six-character code and the first is not the "more" entry. The i + 4 bound keeps
        // subList inside the list. For example, a title followed by a name, "600519", "1702.50",
        // "+14.50" and "+0.86%" yields one row. If the title is absent, indexOf returns -1 and the
        // scan starts at the top of the screen.
        List<String[]> out = new ArrayList<>();
        for (int i = t.indexOf(title) + 1; i + 4 < t.size() && t.get(i + 1).matches("\\d{6}|\\w{6}") && !t.get(i).equals("查看更多"); i += 5) {
            out.add(t.subList(i, i + 5).toArray(new String[0]));
        }
        return out;
    }

    /** The seed's A shares ranked by today's percent change, as the rows show them. */
    static List<String[]> seedRanking() {
        // Skips rows whose index field is 1. The change is rounded to cents first and the percent
        // is worked from that rounded change. For example, a price of 1702.50 over a previous
        // close of 1688.00 gives a change of 14.50, and round(14.5 / 1688 * 10000) / 100 = 0.86. A
        // sixth field carries the raw percent for sorting and is cut off before returning.
        List<String[]> out = new ArrayList<>();
        final List<Double> zf = new ArrayList<>();
        for (JsonObject st : AppHost.server.store.all("stocks")) {
            if (st.get("index").getAsInt() == 1) continue;
            double last = st.get("lastclose").getAsDouble(), price = st.get("price").getAsDouble();
            double zd = Math.round((price - last) * 100) / 100.0, p = Math.round(zd / last * 10000) / 100.0;
            out.add(new String[]{st.get("name").getAsString(), st.get("code").getAsString(), String.format("%.2f", price),
                    (zd > 0 ? "+" : "-") + String.format("%.2f", Math.abs(zd)), (p > 0 ? "+" : "-") + String.format("%.2f", Math.abs(p)) + "%", "" + p});
        }
        Collections.sort(out, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                // Sorts by percent, highest first, and breaks ties by code in ascending order, so
                // rows with equal percents still come out in a fixed order.
                int c = Double.compare(Double.parseDouble(b[5]), Double.parseDouble(a[5]));
                return c != 0 ? c : a[1].compareTo(b[1]);
            }
        });
        for (int i = 0; i < out.size(); i++) out.set(i, Arrays.copyOf(out.get(i), 5));
        return out;
    }

    /**
     * Compares the toString forms, so a failure prints both rows in readable form.
     */
    static void assertArrayEquals(String[] expected, String[] actual) {
        assertEquals(Arrays.toString(expected), Arrays.toString(actual));
    }

    /**
     * Searches depth first for a shown TextView whose trimmed text equals text exactly. It returns
     * the first such view in child order, or null when none matches.
     */
    static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim()) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * A missing text fails here through assertNotNull. A view that is not inside a RecyclerView
     * climbs to the top of the tree and ends in an exception instead of a row.
     */
    static View row(View v) {
        assertNotNull(v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static void click(Activity a, String text) {
        row(find(a.getWindow().getDecorView(), text)).performClick();
    }

    static View star(Activity a, String name) {
        return row(find(a.getWindow().getDecorView(), name)).findViewById(R.id.item_gz_user_img);
    }

    /**
     * Resolves a colour resource to its ARGB int so that it can be compared with
     * getCurrentTextColor.
     */
    static int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    /**
     * Changes, in place in the shared store, the price of every stock with this code; the app sees
     * the new price on its next request.
     */
    static void setPrice(String code, double price) {
        for (JsonObject st : AppHost.server.store.all("stocks")) {
            if (st.get("code").getAsString().equals(code)) st.addProperty("price", price);
        }
    }

    /**
     * Checks only user 1001, the id that server() stores before each test.
     */
    static boolean followed(String code) {
        for (JsonObject m : AppHost.server.store.where("mystocks", "USERID", 1001)) {
            if (m.get("code").getAsString().equals(code)) return true;
        }
        return false;
    }
}
