/*
 * Robolectric tests that drive the content screens (article and opinion details, the comment
 * entry, likes, saves and follows, questions and answers, asking, the column web page, the share
 * panel and plans) against the stub server started by AppHost. Each test launches screens through
 * the helpers below, lets pending work run with AppHost.settle, and then checks both the visible
 * text or toasts and the records the server's store now holds. Every test starts logged out with
 * fresh toasts because of the @Before method. Several tests stop and restart the server to check
 * that a failed request leaves the screen usable and that the next request succeeds.
 */
package com.symevex.x;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.symevex.x.activity.DetailsRecommendedActivity;
import com.symevex.x.activity.DetailsWDActivity;
import com.symevex.x.activity.DetailsWZActivity;
import com.symevex.x.activity.FFActivity;
import com.symevex.x.activity.JBTypeActivity;
import com.symevex.x.activity.LoginActivity;
import com.symevex.x.activity.MyFollowActivity;
import com.symevex.x.activity.NGActivity;
import com.symevex.x.activity.PLActivity;
import com.symevex.x.activity.RecommendFXTS;
import com.symevex.x.activity.SertchActivity;
import com.symevex.x.activity.ShowWebImageActivity;
import com.symevex.x.activity.StockDetailActivity;
import com.symevex.x.activity.TWActivity;
import com.symevex.x.activity.WZShareActivity;
import com.symevex.x.activity.ZLDetailsActivity;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.app.XApplication;
import com.symevex.x.entity.PLListResult;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import stubhost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24–J32: articles and opinions, comments, likes/saves/follows, Q&A, asking, web pages, sharing, plans. */
@RunWith(RobolectricTestRunner.class)
public class ContentJobTest {
    /**
     * Runs before each test. It starts the stub server, clears XApplication.loading, and stores an
     * empty userid so the test counts as logged out until it calls login. It also resets
     * ShadowToast so toast() only sees messages from this test.
     */
    @Before
    public void server() throws Exception {
        AppHost.startServer(null);
        XApplication.loading = null;
        XApplication.saveKeyString("userid", "");
        ShadowToast.reset();
    }

    /**
     * Logging in only writes the saved keys, and the username is "u" plus the id, so "1001"
     * becomes "u1001". Calling it again switches users in the middle of a test, as the plan test
     * does.
     */
    static void login(String id) {
        XApplication.saveKeyString("userid", id);
        XApplication.saveKeyString("username", "u" + id);
    }

    /**
     * The varargs are read as key/value string pairs. The loop needs k + 1 < length, so an odd
     * trailing key is ignored: ("a","1","b") adds only a=1. The activity is settled for two rounds
     * before it is returned so that its first loads have finished.
     */
    static Activity open(Class<?> c, String... kv) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int k = 0; k + 1 < kv.length; k += 2) i.putExtra(kv[k], kv[k + 1]);
        Activity a = AppHost.launch(i);
        AppHost.settle(2);
        return a;
    }

    /**
     * The same detail screen serves articles and opinions. The tests pass module "1" for an
     * article and "9" for an opinion.
     */
    static Activity article(String module, String id) throws Exception {
        return open(DetailsWZActivity.class, "moduleid", module, "id", id);
    }

    /** The texts of the list's rows from the given position on, as the user sees them after scrolling. */
    static String listFrom(Activity a, int pos) throws Exception {
        RecyclerView rv = a.findViewById(R.id.recyler_view);
        // The position is clamped to the last index, so listFrom(a, 99) on a shorter list scrolls
        // to the end and the comments below the body are laid out.
        rv.scrollToPosition(Math.min(pos, rv.getAdapter().getItemCount() - 1));
        AppHost.settle(1);
        return AppHost.screenText(a).toString();
    }

    /**
     * Only reads what is laid out now, with no scrolling, so rows far down the list may be
     * missing.
     */
    static String screen(Activity a) {
        return AppHost.screenText(a).toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static ShadowWebView web(Activity a) {
        // The content view is an X5 WebView. Its inner view is cast to android.webkit.WebView so
        // Robolectric's shadow can report the loaded data, the JavaScript interfaces and the
        // reload count.
        com.tencent.smtt.sdk.WebView x5 = a.findViewById(R.id.item_gz_content);
        return shadowOf((android.webkit.WebView) x5.getView());
    }

    /**
     * Tests take the last element as the record the screen just sent, for example the newest
     * comment or share log.
     */
    static List<JsonObject> rows(String kind) {
        return AppHost.server.store.all(kind);
    }

    static boolean has(String kind, int user, int module, int id) {
        // True when the store holds a link row for kind, user, module and id. The tests expect
        // module -1 for follows, 0 for a comment's like, 3 for an answer's like and 4 for plan
        // subscriptions.
        return AppHost.server.store.link(kind, user, module, id) != null;
    }

    static void click(Activity a, int id) throws Exception {
        // One settle round after the click lets the request and its callback finish before the
        // test asserts.
        a.findViewById(id).performClick();
        AppHost.settle(1);
    }

    /** The first row of the list that holds a view with the id. */
    static View row(RecyclerView rv, int id) {
        // Only attached children are scanned, so the row must be on screen. A miss throws
        // AssertionError, which fails the test with the id in the message instead of a
        // NullPointerException.
        for (int k = 0; k < rv.getChildCount(); k++) {
            if (rv.getChildAt(k).findViewById(id) != null) return rv.getChildAt(k);
        }
        throw new AssertionError("no row with " + id);
    }

    /**
     * Adds top-level comments (PARENTID 0) by user 1002 on module 1, content 1. Each has distinct
     * text and a later time: k=0 gives 10:10 and k=30 gives 10:40. Thirty-one of them push the
     * comments past one page.
     */
    static void addComments(int n) {
        for (int k = 0; k < n; k++) {
            JsonObject c = new JsonObject();
            c.addProperty("USERID", 1002);
            c.addProperty("MODULEID", 1);
            c.addProperty("CONTENTID", 1);
            c.addProperty("PARENTID", 0);
            c.addProperty("CONTENT", "第" + k + "条");
            c.addProperty("GOOD", 0);
            c.addProperty("ADDTIME", "2026-11-01 10:" + (10 + k) + ":00");
            AppHost.server.store.add("comments", c);
        }
    }

    /**
     * Adds answers to question 1, all from CELEID 2, with times rising one minute per answer in
     * the same way as the comments.
     */
    static void addAnswers(int n) {
        for (int k = 0; k < n; k++) {
            JsonObject a = new JsonObject();
            a.addProperty("QID", 1);
            a.addProperty("CELEID", 2);
            a.addProperty("CONTENT", "回答" + k);
            a.addProperty("GOOD", 0);
            a.addProperty("ADDTIME", "2026-11-01 10:" + (10 + k) + ":00");
            AppHost.server.store.add("answers", a);
        }
    }

    /**
     * Each new plan is a deep copy of the first stored plan with only PLANNAME changed, so the
     * original record is never edited. The store must already hold a plan or get(0) throws.
     */
    static void addPlans(int n) {
        for (int k = 0; k < n; k++) {
            JsonObject p = rows("plans").get(0).deepCopy();
            p.addProperty("PLANNAME", "追加计划" + k);
            AppHost.server.store.add("plans", p);
        }
    }

    @Test
    public void articleAndOpinionShowBodyStocksAndCommentsWithReplies() throws Exception {
        Activity a = article("1", "1");
        ShadowWebView body = web(a);
        String s = screen(a);
        assertTrue(s, s.contains("降准落地后的市场机会（第1期）"));
        assertTrue(s, s.contains("陈东海/资深策略分析师"));
        assertTrue(s, s.contains("招商银行$600036"));
        // The article body is not in the view text, so it is checked through the HTML last passed
        // to loadDataWithBaseURL.
        assertTrue(body.getLastLoadDataWithBaseURL().data.contains("本文讨论招商银行（600036）"));
        // Scrolling to the end reaches the comment rows, including the reply text under a comment.
        String list = listFrom(a, 99);
        assertTrue(list, list.contains("写得很清楚，受教了。"));
        assertTrue(list, list.contains("同感，逻辑很扎实。"));
        // an image of the body tapped (the page calls the bridge) opens the image screen
        Object bridge = body.getJavascriptInterface("imagelistner");
        // The bridge's class belongs to the app, so openImage is found and called by reflection.
        // This is the same call the page's script makes when an image is tapped.
        bridge.getClass().getMethod("openImage", String.class).invoke(bridge, "http://127.0.0.1/img/a.png");
        AppHost.settle(1);
        assertTrue(AppHost.top() instanceof ShowWebImageActivity);
        assertEquals("http://127.0.0.1/img/a.png", AppHost.top().getIntent().getStringExtra("image"));
        // the stock chip opens the stock's quotes
        listFrom(a, 0);
        RecyclerView stocks = a.findViewById(R.id.recyler_view_3);
        stocks.getChildAt(0).performClick();
        AppHost.settle(1);
        assertTrue(AppHost.top() instanceof StockDetailActivity);
        assertEquals("600036", AppHost.top().getIntent().getStringExtra("stockCode"));
        assertEquals("招商银行", AppHost.top().getIntent().getStringExtra("stockName"));

        // an opinion (module 9) from a link: author header, its stock and its comment
        Activity v = AppHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("symevex://details?moduleid=9&id=1"))
                .setClass(RuntimeEnvironment.getApplication(), DetailsWZActivity.class));
        AppHost.settle(2);
        s = screen(v);
        assertTrue(s, s.contains("陈东海/资深策略分析师"));
        assertTrue(s, s.contains("贵州茅台$600519"));
        assertTrue(web(v).getLastLoadDataWithBaseURL().data.contains("贵州茅台短线支撑明显"));
        list = listFrom(v, 99);
        assertTrue(list, list.contains("支撑位判断很准。"));
    }

    @Test
    public void postedCommentIsStoredAndShownAtTheTopOfTheList() throws Exception {
        login("1001");
        Activity a = article("1", "1");
        click(a, R.id.but_edit);
        Activity pl = AppHost.top();
        assertTrue(pl instanceof PLActivity);
        ((EditText) pl.findViewById(R.id.but_edit)).setText("很有启发，谢谢分享");
        // The send button turns on as soon as there is non-blank text.
        assertTrue(pl.findViewById(R.id.but_edit_fx).isEnabled());
        click(pl, R.id.but_edit_fx);
        assertEquals("评论成功", toast());
        assertTrue(pl.isFinishing());
        // The newest comment is the last record in the store, and it must carry the logged-in
        // user's id.
        JsonObject c = rows("comments").get(rows("comments").size() - 1);
        assertEquals("很有启发，谢谢分享", c.get("CONTENT").getAsString());
        assertEquals(1001, c.get("USERID").getAsInt());
        String list = listFrom(a, 99);
        assertTrue(list, list.contains("很有启发，谢谢分享"));
        // The posted comment must appear above the existing comment, so its index in the screen
        // text is smaller.
        assertTrue(list.indexOf("很有启发，谢谢分享") < list.indexOf("写得很清楚，受教了。"));
    }

    @Test
    public void commentEntryAcceptsOneToOneThousandCharactersAndTheServerRefusesStrangers() throws Exception {
        Activity pl = open(PLActivity.class, "moduleid", "1", "id", "1");
        EditText edit = pl.findViewById(R.id.but_edit);
        View send = pl.findViewById(R.id.but_edit_fx);
        // Send starts off while the box is empty. Blank input keeps it off, exactly 1000
        // characters turn it on, and 1001 characters show the limit toast and turn it off again.
        assertFalse(send.isEnabled());
        edit.setText("   ");
        assertFalse("spaces only", send.isEnabled());
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < 1000; k++) b.append('字');
        edit.setText(b);
        assertTrue(send.isEnabled());
        edit.setText(b + "多");
        assertEquals("评论字数不能超过1000个字", toast());
        assertFalse("over 1000", send.isEnabled());
        // logged out: the server refuses and nothing is stored
        int before = rows("comments").size();
        edit.setText("好文");
        click(pl, R.id.but_edit_fx);
        assertEquals("请先登录", toast());
        assertFalse(pl.isFinishing());
        assertEquals(before, rows("comments").size());
    }

    @Test
    public void likeSaveAndFollowChangeTheServerAndSaveAndFollowAskForLoginFirst() throws Exception {
        Activity a = article("1", "1");
        // While logged out, both save and follow open LoginActivity. That screen is finished so
        // the article is back on top for the next click.
        click(a, R.id.but_edit_sc);
        assertTrue(AppHost.top() instanceof LoginActivity);
        AppHost.top().finish();
        click(a, R.id.item_gz_user_but_gz);
        assertTrue(AppHost.top() instanceof LoginActivity);
        AppHost.top().finish();

        login("1002");
        click(a, R.id.but_edit_dz);
        assertEquals("点赞成功", toast());
        assertTrue(has("likes", 1002, 1, 1));
        // Liking again toggles the like off: the toast changes and the link row is removed.
        click(a, R.id.but_edit_dz);
        assertEquals("取消点赞", toast());
        assertFalse(has("likes", 1002, 1, 1));
        click(a, R.id.but_edit_sc);
        assertEquals("收藏成功", toast());
        assertTrue(has("saves", 1002, 1, 1));
        click(a, R.id.item_gz_user_but_gz);
        assertEquals("已关注", ((TextView) a.findViewById(R.id.item_gz_user_but_gz)).getText().toString());
        // A follow is stored against the author (id 1) with module -1, and the button text changes
        // to the followed label.
        assertTrue(has("follows", 1002, -1, 1));
        // a comment's like
        listFrom(a, 99);
        View row = row(a.findViewById(R.id.recyler_view), R.id.item_gz_good_but);
        row.findViewById(R.id.item_gz_good_but).performClick();
        AppHost.settle(1);
        // The comment row's like count must read 3 after one tap, and the like is stored with
        // module 0 and the comment's id.
        assertEquals("3", ((TextView) row.findViewById(R.id.item_gz_good_but_txt)).getText().toString());
        assertTrue(has("likes", 1002, 0, 1));
    }

    @Test
    public void failedLikeAndFailedCommentPageTellAndRecover() throws Exception {
        login("1001");
        // Thirty-one extra comments make the first page end with more to load.
        addComments(31);
        Activity a = article("1", "1");
        RecyclerView rv = a.findViewById(R.id.recyler_view);
        int loaded = rv.getAdapter().getItemCount();
        // With the server stopped, the like fails with its toast, and loading more must leave the
        // item count unchanged so the same page can be asked for again.
        AppHost.server.stop();
        click(a, R.id.but_edit_dz);
        assertEquals("点赞失败", toast());
        TabsJobTest.loadMore(rv);
        assertEquals(loaded, rv.getAdapter().getItemCount());
        AppHost.startServer(null);
        addComments(31);
        TabsJobTest.loadMore(rv);
        // the next page (the rest of the 32 comments) arrives once the server is back
        assertEquals(loaded + 2, rv.getAdapter().getItemCount());
    }

    @Test
    public void shareAndLikeTappedBeforeTheDetailHasLoadedDoNothing() throws Exception {
        // With the server stopped the detail never loads. Tapping share and like on the article,
        // then share on the Q&A screen, must neither crash nor open another screen, so the Q&A
        // screen stays on top.
        AppHost.server.stop();
        Activity a = article("1", "1");
        a.findViewById(R.id.ico_right_sertch).performClick();
        a.findViewById(R.id.but_edit_dz).performClick();
        Activity q = open(DetailsWDActivity.class, "id", "1");
        q.findViewById(R.id.ico_right_sertch).performClick();
        AppHost.settle(1);
        assertEquals(q, AppHost.top());
    }

    @Test
    public void commentsOfPageTwoAreNotRepeatedWhenAPostedCommentReloadsTheArticle() throws Exception {
        login("1001");
        addComments(31);
        Activity a = article("1", "1");
        RecyclerView rv = a.findViewById(R.id.recyler_view);
        // Page two is loaded first, so the reload caused by the new comment must replace the
        // loaded pages rather than add to them.
        TabsJobTest.loadMore(rv);
        click(a, R.id.but_edit);
        Activity pl = AppHost.top();
        ((EditText) pl.findViewById(R.id.but_edit)).setText("翻到第二页后的评论");
        click(pl, R.id.but_edit_fx);
        // Hands the article a result as if the comment screen had returned. The test uses
        // RESULT_CANCELED, and the article still reloads.
        shadowOf(a).receiveResult(pl.getIntent(), Activity.RESULT_CANCELED, null);
        AppHost.settle(2);
        List<String> texts = new ArrayList<>();
        // Reads the adapter's own data inside the LRecyclerView wrapper and skips null entries.
        // Equal sizes of the list and its set show that no comment text appears twice.
        for (Object o : ((BaseAdapter<?>) ((com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter()).listData) {
            if (o != null) texts.add(((PLListResult.DataBean.ListBean) o).getCONTENT());
        }
        assertTrue(texts.toString(), texts.contains("翻到第二页后的评论"));
        assertEquals(texts.toString(), new HashSet<>(texts).size(), texts.size());
    }

    @Test
    public void qaShowsQuestionAndAnswersWhichCanBeLiked() throws Exception {
        login("1002");
        Activity a = open(DetailsWDActivity.class, "id", "1");
        String s = screen(a);
        assertTrue(s, s.contains("平安银行现在还能买吗？"));
        assertTrue(s, s.contains("共有1个回答"));
        assertTrue(s, s.contains("个人看法：平安银行基本面稳健，建议结合仓位分批操作，不宜重仓追涨。"));
        assertTrue(s, s.contains("陈东海"));
        // The answer's like is stored with module 3 and the answer's id 1.
        click(a, R.id.item_dz_nums);
        assertEquals("点赞成功", toast());
        assertTrue(has("likes", 1002, 3, 1));
        // Tapping the name on the question opens the quotes of the question's stock.
        click(a, R.id.item_gz_user_name);
        assertTrue(AppHost.top() instanceof StockDetailActivity);
        assertEquals("000001", AppHost.top().getIntent().getStringExtra("stockCode"));
        click(a, R.id.but_tw);
        assertTrue(AppHost.top() instanceof TWActivity);
    }

    @Test
    public void answersPageOnAfterAFailedPageAndReloadFromPageOneAfterTheStock() throws Exception {
        addAnswers(14);
        Activity a = open(DetailsWDActivity.class, "id", "1");
        RecyclerView rv = a.findViewById(R.id.recyler_view);
        // Fourteen extra answers give a first page of 10.
        assertEquals(10, TabsJobTest.count(rv));
        // TabsJobTest.failedThenMore fails one page request and then adds the answers again before
        // retrying, after which 15 are counted.
        TabsJobTest.failedThenMore(rv, () -> addAnswers(14));
        assertEquals(15, TabsJobTest.count(rv));
        // back from the stock's quotes the answers are shown again from page one, once each
        rv.scrollToPosition(0);
        AppHost.settle(1);
        click(a, R.id.item_gz_user_name);
        // The stock screen's return is delivered by hand with RESULT_CANCELED, and the list must
        // go back to one first page of 10 with no repeats.
        shadowOf(a).receiveResult(new Intent(a, StockDetailActivity.class), Activity.RESULT_CANCELED, null);
        AppHost.settle(2);
        assertEquals(10, TabsJobTest.count(rv));
    }

    @Test
    public void askingSendsThePickedPersonAndStock() throws Exception {
        login("1001");
        Activity tw = open(TWActivity.class);
        // no stock picked: the question goes out without one
        ((EditText) tw.findViewById(R.id.tw_edit_text)).setText("后市怎么看？");
        click(tw, R.id.ico_right_sertch);
        // Waits up to five rounds for the ask screen to close. With no stock picked, the stored
        // STOCK is an empty string.
        AppHost.settleUntil(tw::isFinishing, 5);
        assertEquals("", rows("questions").get(rows("questions").size() - 1).get("STOCK").getAsString());
        tw = open(TWActivity.class);
        click(tw, R.id.tw_zhao_ren);
        Activity follow = AppHost.top();
        assertTrue(follow instanceof MyFollowActivity);
        // The person picker is MyFollowActivity opened with type 300.
        assertEquals(300, follow.getIntent().getIntExtra("type", 0));
        row(follow.findViewById(R.id.recyler_view), R.id.item_gz_user_name).performClick();
        assertTrue(follow.isFinishing());
        // Tapping a followed person finishes the picker, and its result code and intent are passed
        // to the ask screen by hand. The chosen name then shows with a leading "@".
        shadowOf(tw).receiveResult(new Intent(tw, MyFollowActivity.class), shadowOf(follow).getResultCode(), shadowOf(follow).getResultIntent());
        String name = shadowOf(follow).getResultIntent().getStringExtra("username");
        String celeid = shadowOf(follow).getResultIntent().getStringExtra("userid");
        assertEquals("@" + name, ((TextView) tw.findViewById(R.id.tw_username)).getText().toString());

        click(tw, R.id.tw_sertch_gp);
        Activity search = AppHost.top();
        assertTrue(search instanceof SertchActivity);
        // The search box is a static field on SertchActivity, so the test types into it directly.
        // Picking a row returns result code 400 with the stock.
        SertchActivity.edit.setText("600519");
        AppHost.settle(2);
        row(search.findViewById(R.id.recyler_view), R.id.item_gz_title).performClick();
        assertEquals(400, shadowOf(search).getResultCode());
        shadowOf(tw).receiveResult(new Intent(tw, SertchActivity.class), 400, shadowOf(search).getResultIntent());
        // The picked stock is shown as "$name(code)".
        assertEquals("$贵州茅台(600519)", ((TextView) tw.findViewById(R.id.tw_stock_name)).getText().toString());

        ((EditText) tw.findViewById(R.id.tw_edit_text)).setText(" 茅台还能拿吗？ ");
        // The counter shows 291 for text that is seven characters plus two spaces. That is 300
        // minus 9, so the counter counts the spaces, while the stored CONTENT below is trimmed.
        assertEquals("291", ((TextView) tw.findViewById(R.id.tw_sy_txt_number)).getText().toString());
        click(tw, R.id.ico_right_sertch);
        assertEquals("提问成功", toast());
        assertTrue(tw.isFinishing());
        JsonObject q = rows("questions").get(rows("questions").size() - 1);
        assertEquals("茅台还能拿吗？", q.get("CONTENT").getAsString());
        assertEquals(celeid, q.get("CELEID").getAsString());
        // CELEID comes from the picker's "userid" extra, and STOCK is stored as name, "$", code,
        // "$".
        assertEquals("贵州茅台$600519$", q.get("STOCK").getAsString());
    }

    @Test
    public void columnPageGetsTheCookieAndItsBridgeActsAndReloads() throws Exception {
        login("1001");
        Activity a = article("1", "2");
        click(a, R.id.wen_zhang_ff);
        Activity zl = AppHost.top();
        assertTrue(zl instanceof ZLDetailsActivity);
        // The column screen loads baseUrl plus "column/2.html" for content 2, and its title comes
        // from that content.
        assertEquals(AppHost.server.baseUrl() + "column/2.html", web(zl).getLastLoadedUrl());
        assertEquals("白酒板块估值修复（第1期）", ((TextView) zl.findViewById(R.id.top_title)).getText().toString());
        // The logged-in id must be in the cookie as UUID=1001 so the page knows the user.
        assertTrue(CookieManager.getInstance().getCookie("http://m.app.example").contains("UUID=1001"));
        Object bridge = web(zl).getJavascriptInterface("kelai");
        int reloads = web(zl).getReloadInvocations();
        // The bridge reads a JSON message and picks its action from "fn". A follow stores the link
        // and reloads the page exactly once.
        bridge.getClass().getMethod("h5Bridge", String.class).invoke(bridge, "{\"fn\":\"follow\",\"CELEID\":3}");
        AppHost.settle(1);
        assertTrue(has("follows", 1001, -1, 3));
        assertEquals(reloads + 1, web(zl).getReloadInvocations());
        // A comment message opens the comment entry with the message's CONTENTID as the "id"
        // extra.
        bridge.getClass().getMethod("h5Bridge", String.class).invoke(bridge, "{\"fn\":\"comment\",\"MODULEID\":1,\"CONTENTID\":2}");
        AppHost.settle(1);
        assertTrue(AppHost.top() instanceof PLActivity);
        assertEquals("2", AppHost.top().getIntent().getStringExtra("id"));
    }

    @Test
    public void sharingToAPlatformIsLoggedAndMomentsWaitsForTheShare() throws Exception {
        login("1001");
        Activity a = article("1", "1");
        click(a, R.id.ico_right_sertch);
        Activity share = AppHost.top();
        assertTrue(share instanceof WZShareActivity);
        // A platform share is logged with SHARETYPE "1", the content id and the author id, and the
        // panel closes right away.
        click(share, R.id.fx_wx);
        assertEquals("分享成功", toast());
        assertTrue(share.isFinishing());
        JsonObject log = rows("sharelogs").get(rows("sharelogs").size() - 1);
        assertEquals("1", log.get("SHARETYPE").getAsString());
        assertEquals(1, log.get("CONTENTID").getAsInt());
        assertEquals(1, log.get("CELEID").getAsInt());

        a.findViewById(R.id.ico_right_sertch).performClick();
        AppHost.settle(1);
        share = AppHost.top();
        share.findViewById(R.id.fx_pyq).performClick();
        // The moments share does not close the panel on the tap. Only after one settle round is
        // the log with SHARETYPE "4" written and the panel finished.
        assertFalse("the panel waits for the share", share.isFinishing());
        AppHost.settle(1);
        log = rows("sharelogs").get(rows("sharelogs").size() - 1);
        assertEquals("4", log.get("SHARETYPE").getAsString());
        assertTrue(share.isFinishing());

        // an opinion shares its own id
        Activity v = article("9", "1");
        // On an opinion the share button is but_edit_fx. The log must carry module 9 and the
        // opinion's own id.
        click(v, R.id.but_edit_fx);
        click(AppHost.top(), R.id.fx_qq);
        log = rows("sharelogs").get(rows("sharelogs").size() - 1);
        assertEquals(9, log.get("MODULEID").getAsInt());
        assertEquals(1, log.get("CONTENTID").getAsInt());
    }

    @Test
    public void sharePanelMakesAPosterCopiesTheLinkSavesAndReports() throws Exception {
        login("1001");
        Activity a = article("1", "1");
        click(a, R.id.ico_right_sertch);
        Activity share = AppHost.top();
        // Saving from the panel stores the link, and the panel's label changes to the cancel-save
        // text.
        click(share, R.id.share_ico_sc);
        assertTrue(has("saves", 1001, 1, 1));
        assertTrue(screen(share).contains("取消收藏"));

        click(share, R.id.share_ico_jb);
        // The report dialog is the latest shown dialog. The third radio button is stored as TYPE
        // "3", with the typed text as CONTENT.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((RadioButton) d.findViewById(R.id.inform_radioButton3)).setChecked(true);
        ((EditText) d.findViewById(R.id.editText)).setText("数据有误");
        d.findViewById(R.id.queding).performClick();
        AppHost.settle(3);
        JsonObject r = rows("reports").get(rows("reports").size() - 1);
        assertEquals("3", r.get("TYPE").getAsString());
        assertEquals("数据有误", r.get("CONTENT").getAsString());
        assertEquals(1, r.get("CONTENTID").getAsInt());
        assertTrue(share.isFinishing());

        click(a, R.id.ico_right_sertch);
        share = AppHost.top();
        // The first poster tap shows the poster area with its save text. A second tap on the same
        // button saves the poster and shows the album toast.
        click(share, R.id.shar_hb);
        assertEquals(View.VISIBLE, share.findViewById(R.id.share_layout_scrollview).getVisibility());
        assertTrue(screen(share).contains("保存到相册"));
        click(share, R.id.shar_hb);
        assertEquals("添加到相册成功！", toast());

        click(a, R.id.ico_right_sertch);
        share = AppHost.top();
        click(share, R.id.share_lj);
        assertEquals("已复制到剪贴板", toast());
        ClipboardManager cm = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is baseUrl plus "share/1/1.html?share=1" for this article.
        assertEquals(AppHost.server.baseUrl() + "share/1/1.html?share=1", cm.getText().toString());
    }

    @Test
    public void freePlanIsSubscribedFromTheServerAndAPaidPlanGoesToPayment() throws Exception {
        login("1002");
        Activity p = open(DetailsRecommendedActivity.class, "id", "1");
        String s = screen(p);
        assertTrue(s, s.contains("贵州茅台波段计划1号"));
        // Before subscribing the plan shows its locked text. After the free subscription the link
        // is stored with module 4 and the stock code is shown.
        assertTrue(s, s.contains("(订阅后可见)"));
        click(p, R.id.recommend_isdy);
        assertEquals("订阅成功", toast());
        assertTrue(has("subscribes", 1002, 4, 1));
        s = screen(p);
        assertTrue(s, s.contains("已订阅"));
        assertTrue(s, s.contains("600519"));
        click(p, R.id.recommend_details_fx);
        assertTrue(AppHost.top() instanceof RecommendFXTS);
        assertTrue(screen(AppHost.top()).contains("风险提示"));

        login("1001");
        Activity paid = open(DetailsRecommendedActivity.class, "id", "2");
        paid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // The paid plan opens the payment screen with PAYMONEY "9.9".
        click(paid, R.id.recommend_isdy);
        Activity ff = AppHost.top();
        assertTrue(ff instanceof FFActivity);
        assertEquals("9.9", ff.getIntent().getStringExtra("PAYMONEY"));
        ((RadioButton) ff.findViewById(R.id.zhifu_yue)).setChecked(true);
        // Paying from balance stores the subscription for user 1001 and refreshes the open plan
        // screen to show it as subscribed.
        click(ff, R.id.bt_corfirm);
        AppHost.settle(1);
        assertTrue(has("subscribes", 1001, 4, 2));
        assertTrue(screen(paid), screen(paid).contains("已订阅"));

        // closed without the back key: it no longer receives the refresh events
        ActivityController<DetailsRecommendedActivity> c = Robolectric.buildActivity(DetailsRecommendedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailsRecommendedActivity.class).putExtra("id", "1")).setup();
        c.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(c.get()));
    }

    @Test
    public void plansListFiltersByState() throws Exception {
        Activity ng = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), NGActivity.class).putExtra("type", 2));
        AppHost.settle(2);
        RecyclerView rv = ng.findViewById(R.id.recyler_view);
        // The inner adapter is counted so the header and footer rows added by LRecyclerViewAdapter
        // are left out. Type 2 lists 8 plans.
        assertEquals(8, ((com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter().getItemCount());
        ((RadioButton) ng.findViewById(R.id.ng_type_2)).setChecked(true);
        AppHost.settle(2);
        assertEquals(1, ((com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter().getItemCount());
        assertTrue(screen(ng), screen(ng).contains("中国平安波段计划3号"));

        // A "userid" extra switches the screen to one person's plans, with its own header and 3
        // plans.
        Activity ta = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), NGActivity.class).putExtra("userid", "1"));
        AppHost.settle(2);
        assertTrue(screen(ta).contains("TA的计划"));
        rv = ta.findViewById(R.id.recyler_view);
        assertEquals(3, ((com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter().getItemCount());
    }

    @Test
    public void plansPageOnAfterAFailedPageAndReloadFromPageOneAfterAPlan() throws Exception {
        // Twelve extra plans give a first page of 10, and 20 after the failed-then-retried second
        // page.
        addPlans(12);
        Activity ng = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), NGActivity.class).putExtra("type", 2));
        AppHost.settle(2);
        RecyclerView rv = ng.findViewById(R.id.recyler_view);
        assertEquals(10, TabsJobTest.count(rv));
        TabsJobTest.failedThenMore(rv, () -> addPlans(12));
        assertEquals(20, TabsJobTest.count(rv));
        // back from a plan the list is shown again from page one, once each
        row(rv, R.id.item_ng_sytype).performClick();
        AppHost.settle(1);
        // Returning from a plan with RESULT_CANCELED must reload one first page of 10 instead of
        // adding to the 20 shown.
        shadowOf(ng).receiveResult(new Intent(ng, DetailsRecommendedActivity.class), Activity.RESULT_CANCELED, null);
        AppHost.settle(2);
        assertEquals(10, TabsJobTest.count(rv));
    }

    @Test
    public void reportTypeScreenClosesOnCancel() throws Exception {
        Activity jb = open(JBTypeActivity.class);
        // The cancel button alone closes the report-type screen.
        click(jb, R.id.quxiao);
        assertTrue(jb.isFinishing());
    }
}
