/*
 * Tests for user 1001's own lists: messages, favourites, three subscription tabs, follows, my Q&A
 * and my plans, all served by the stub server. Rows are found by walking the decor view tree for
 * visible views with a given id, which is why setUp asks for a very tall screen. Paging is driven
 * by scrollToEnd, and leaving a detail screen is simulated by returnFrom. Together they check that
 * a list reloads from page one on return, and that a load-more that failed while the server was
 * stopped is asked for again after a restart.
 */
package com.symevex.x;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.symevex.x.activity.DetailsWDActivity;
import com.symevex.x.activity.MessageCenterActivity;
import com.symevex.x.activity.MyCollectionActivity;
import com.symevex.x.activity.MyDingYueActivity;
import com.symevex.x.activity.MyFollowActivity;
import com.symevex.x.activity.MyRecommendedActivity;
import com.symevex.x.activity.MyWDActivity;
import com.symevex.x.app.XApplication;
import com.symevex.x.entity.BusEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubhost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J36 messages, J37 favourites, J38 subscriptions, J39 follows, J40 my Q&A, J41 my plans. */
@RunWith(RobolectricTestRunner.class)
public class MyListsJobTest {
    @Before
    public void setUp() throws Exception {
        AppHost.startServer(null);
        // a tall screen, so that every row of a page is laid out
        RuntimeEnvironment.setQualifiers("w360dp-h4000dp");
        XApplication.loading = null;
        XApplication.saveKeyString("userid", "1001");
    }

    private static Activity open(Intent i) throws Exception {
        Activity a = AppHost.launch(i);
        AppHost.settle(1);
        return a;
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * Depth-first walk that collects, in tree order, each visible view with the id. Only the
     * view's own visibility is checked, so a visible view inside a hidden parent is still
     * collected.
     */
    private static void views(View v, int id, List<View> out) {
        if (v.getId() == id && v.getVisibility() == View.VISIBLE) out.add(v);
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) views(((ViewGroup) v).getChildAt(k), id, out);
        }
    }

    /** The texts of the rows' views with this id, top to bottom. */
    private static List<String> texts(View root, int id) {
        List<View> vs = new ArrayList<>();
        views(root, id, vs);
        List<String> out = new ArrayList<>();
        // Each found view is cast to TextView, so the id must belong to text views or this throws
        // ClassCastException.
        for (View v : vs) out.add(((TextView) v).getText().toString());
        return out;
    }

    /**
     * Collects the text of every TextView under v, visible or not, for checks that only need a
     * text to be present somewhere in a fragment.
     */
    private static List<String> all(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) out.addAll(all(((ViewGroup) v).getChildAt(k)));
        }
        return out;
    }

    /** Scrolls to the list's end, where the list asks for the next page. */
    private static void scrollToEnd(RecyclerView rv) throws Exception {
        // 100000 px overshoots any page. The idle state is then reported by hand so the list's
        // end-of-scroll handling runs, and one settle lets the next page arrive.
        rv.scrollBy(0, 100000);
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        AppHost.settle(1);
    }

    /**
     * The opener receives RESULT_CANCELED with the opened screen's intent, so the lists tested
     * here reload even on a cancelled result.
     */
    private static void returnFrom(Activity opener, Activity opened) throws Exception {
        opened.finish();
        shadowOf(opener).receiveResult(opened.getIntent(), Activity.RESULT_CANCELED, null);
        AppHost.settle(1);
    }

    /**
     * Builds a store row linking userid to id under field. MODULEID is added only when module is
     * above 0, so the follow built with 0 has none.
     */
    private static JsonObject link(String kind, int userid, String field, int module, int id) {
        JsonObject o = new JsonObject();
        o.addProperty("USERID", userid);
        o.addProperty(field, id);
        if (module > 0) o.addProperty("MODULEID", module);
        o.addProperty("ADDTIME", "2026-12-17 10:00:00");
        return o;
    }

    /**
     * Three notices belong to 1001 in the default seed, one of them the answered-question notice.
     */
    @Test
    public void messagesListTheUsersNotices() throws Exception {
        Activity a = open(intent(MessageCenterActivity.class));
        List<String> titles = texts(a.getWindow().getDecorView(), R.id.item_gz_title);
        assertEquals(3, titles.size());
        assertTrue(titles.contains("您的提问已被林晓雨回答。"));
    }

    /** Taps the remove button of the row that shows the title. */
    private static void remove(View root, String title) throws Exception {
        // Each title view matching the text is climbed to the row whose parent is the
        // RecyclerView, and that row's remove button is tapped. Every matching row is tapped, with
        // one settle after all taps.
        List<View> titles = new ArrayList<>();
        views(root, R.id.item_gz_title, titles);
        for (View row : titles) {
            if (!title.equals(((TextView) row).getText().toString())) continue;
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            row.findViewById(R.id.item_gz_user_img_2).performClick();
        }
        AppHost.settle(1);
    }

    @Test
    public void favouritesListAndEditModeRemovesOnTheServer() throws Exception {
        // A save of content 1 in module 3 joins the seeded saves. Removing a row in edit mode must
        // show the un-save toast, delete that saves link (module 1, content 2 for the article;
        // module 9, content 3 for the news item), and drop the row.
        AppHost.server.store.all("saves").add(link("saves", 1001, "CONTENTID", 3, 1));
        Activity a = open(intent(MyCollectionActivity.class));
        View root = a.getWindow().getDecorView();
        String title = AppHost.server.store.byId("articles", 2).get("TITLE").getAsString();
        List<String> titles = texts(root, R.id.item_gz_title);
        assertTrue(titles.contains(title));
        // a saved question shows its text, a saved opinion (module 9) its news item
        assertTrue(titles.toString(), titles.contains("平安银行现在还能买吗？"));
        assertTrue(titles.toString(), titles.contains("快讯：恒瑞医药发布重要公告"));
        a.findViewById(R.id.title_right_but).performClick();
        AppHost.settle(1);
        assertEquals("取消", ((TextView) a.findViewById(R.id.title_right_but)).getText().toString());
        remove(root, title);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.server.store.link("saves", 1001, 1, 2));
        assertFalse(texts(root, R.id.item_gz_title).contains(title));
        remove(root, "快讯：恒瑞医药发布重要公告");
        assertNull(AppHost.server.store.link("saves", 1001, 9, 3));
    }

    @Test
    public void favouritesReloadFromPageOneAfterLoadMore() throws Exception {
        // After a load-more, the first row's details are opened and its save is deleted on the
        // server. Returning must reload from page one, so the article disappears rather than the
        // paged rows being kept.
        Activity a = open(intent(MyCollectionActivity.class));
        View root = a.getWindow().getDecorView();
        scrollToEnd((RecyclerView) a.findViewById(R.id.recyler_view));
        String title = AppHost.server.store.byId("articles", 2).get("TITLE").getAsString();
        ((View) root.findViewById(R.id.item_gz_title).getParent()).performClick();
        AppHost.settle(1);
        Activity details = AppHost.top();
        // un-saved on the details page
        AppHost.server.store.all("saves").remove(AppHost.server.store.link("saves", 1001, 1, 2));
        returnFrom(a, details);
        assertFalse(texts(root, R.id.item_gz_title).contains(title));
    }

    @Test
    public void subscriptionsShowColumnsCoursesAndTopicsAndReloadFromPageOne() throws Exception {
        // The first fragment, the columns tab, shows column 1. A new subscription to column 2 in
        // module 11 is added while a row's screen is open, and returning shows both.
        MyDingYueActivity a = (MyDingYueActivity) open(intent(MyDingYueActivity.class));
        View zl = a.fragments.get(0).getView();
        RecyclerView list = zl.findViewById(R.id.recyler_view);
        String col1 = AppHost.server.store.byId("columns", 1).get("TITLE").getAsString();
        String col2 = AppHost.server.store.byId("columns", 2).get("TITLE").getAsString();
        assertTrue(all(zl).contains(col1));
        scrollToEnd(list);
        AppHost.server.store.all("subscribes").add(link("subscribes", 1001, "CONTENTID", 11, 2));
        // getChildAt(1) is the second attached child view, not necessarily adapter position 1.
        list.getChildAt(1).performClick();
        AppHost.settle(1);
        returnFrom(a, AppHost.top());
        assertTrue(all(zl).contains(col1));
        assertTrue(all(zl).contains(col2));

        a.findViewById(R.id.item_zt_gd).performClick();
        AppHost.settle(1);
        assertTrue(all(a.fragments.get(1).getView()).toString().contains("财报阅读实战"));
        a.findViewById(R.id.item_zt_zt).performClick();
        AppHost.settle(1);
        assertTrue(all(a.fragments.get(2).getView()).contains("降准落地后的市场机会"));
    }

    /** Each of columns, courses and topics gets twelve more items, all subscribed to by user 1001. */
    private static void subscribeTwelve() {
        // Copies are deep copies of each kind's first row with IDs 101 to 112, and modules 11, 6
        // and 8 pair with columns, courses and topics by index. Each call adds another twelve per
        // kind with the same IDs.
        String[] kinds = {"columns", "courses", "topics"};
        int[] modules = {11, 6, 8};
        for (int k = 0; k < 3; k++) {
            for (int id = 101; id <= 112; id++) {
                JsonObject item = AppHost.server.store.all(kinds[k]).get(0).deepCopy();
                item.addProperty("ID", id);
                AppHost.server.store.all(kinds[k]).add(item);
                AppHost.server.store.all("subscribes").add(link("subscribes", 1001, "CONTENTID", modules[k], id));
            }
        }
    }

    @Test
    public void subscriptionsAskAgainForAFailedPageAndKeepTheirRowsWhenShownAgain() throws Exception {
        subscribeTwelve();
        MyDingYueActivity a = (MyDingYueActivity) open(intent(MyDingYueActivity.class));
        int[] tabs = {R.id.item_zt_zl, R.id.item_zt_gd, R.id.item_zt_zt};
        for (int t = 0; t < 3; t++) {
            a.findViewById(tabs[t]).performClick();
            AppHost.settle(1);
            RecyclerView list = a.fragments.get(t).getView().findViewById(R.id.recyler_view);
            assertEquals(10, TabsJobTest.count(list));
            int all = rowsAfterAFailedLoadMore(list, MyListsJobTest::subscribeTwelve);
            assertTrue(all > 12);
            a.findViewById(tabs[(t + 1) % 3]).performClick();
            AppHost.settle(1);
            a.findViewById(tabs[t]).performClick();
            AppHost.settle(1);
            assertEquals(all, TabsJobTest.count(list));
        }
    }

    @Test
    public void followsListAndReloadFromPageOneAfterLoadMore() throws Exception {
        // The controller is kept so the screen can be paused and resumed.
        ActivityController<MyFollowActivity> c = Robolectric.buildActivity(MyFollowActivity.class, intent(MyFollowActivity.class)).setup();
        AppHost.settle(1);
        Activity a = c.get();
        View root = a.getWindow().getDecorView();
        assertEquals(3, texts(root, R.id.item_gz_user_name).size());
        assertTrue(texts(root, R.id.item_gz_user_name).contains("陈东海"));
        scrollToEnd((RecyclerView) a.findViewById(R.id.recyler_view));
        // left for a moment and shown again, it still hears the reload
        c.pause().resume();
        AppHost.server.store.all("follows").add(link("follows", 1001, "CELEID", 0, 7));
        // BusEntity(36) on the default EventBus triggers the reload. With the new follow of CELEID
        // 7, four names show, reloaded from page one despite the earlier load-more.
        EventBus.getDefault().post(new BusEntity(36));
        AppHost.settle(1);
        assertTrue(texts(root, R.id.item_gz_user_name).contains("黄子涵"));
        assertEquals(4, texts(root, R.id.item_gz_user_name).size());
    }

    @Test
    public void followPickerReturnsThePerson() throws Exception {
        // With type 300, tapping a row finishes with result 300 and the username and userid
        // extras, and that id names the same person in celes.
        Activity a = open(intent(MyFollowActivity.class).putExtra("type", 300));
        View row = (View) a.getWindow().getDecorView().findViewById(R.id.item_gz_user_name).getParent();
        String name = ((TextView) row.findViewById(R.id.item_gz_user_name)).getText().toString();
        row.performClick();
        assertTrue(a.isFinishing());
        assertEquals(300, shadowOf(a).getResultCode());
        assertEquals(name, shadowOf(a).getResultIntent().getStringExtra("username"));
        String id = shadowOf(a).getResultIntent().getStringExtra("userid");
        assertEquals(name, AppHost.server.store.byId("celes", Integer.parseInt(id)).get("NAME").getAsString());
    }

    @Test
    public void myQaAnsweredAndWaitingOpenDetails() throws Exception {
        // The answered tab lists four questions. stock_end switches to two waiting ones, and
        // tapping the row holding a time view opens DetailsWDActivity.
        Activity a = open(intent(MyWDActivity.class));
        View root = a.getWindow().getDecorView();
        List<String> answered = texts(root, R.id.item_gz_title);
        assertEquals(4, answered.size());
        assertTrue(answered.contains("平安银行现在还能买吗？"));
        a.findViewById(R.id.stock_end).performClick();
        AppHost.settle(1);
        List<String> waiting = texts(root, R.id.item_gz_title);
        assertEquals(2, waiting.size());
        assertTrue(waiting.contains("怎么看兴业银行明年的业绩？"));
        ((View) root.findViewById(R.id.item_gz_time).getParent()).performClick();
        AppHost.settle(1);
        assertTrue(AppHost.top() instanceof DetailsWDActivity);
    }

    /** Adds n copies of the row of that kind and ID to the server's store. */
    private static Runnable copies(String kind, int id, int n) {
        return () -> {
            // Deep-copies the row with that id n times each time the Runnable runs.
            for (int k = 0; k < n; k++) AppHost.server.store.add(kind, AppHost.server.store.byId(kind, id).deepCopy());
        };
    }

    /**
     * Opens the list (on the tab, if not 0) with the rows that seed adds, fails a load-more with the
     * server down, loads more again once it is back, and counts the rows.
     */
    private static int rowsAfterAFailedLoadMore(Class<?> cls, int tab, Runnable seed) throws Exception {
        // Seeding before opening puts the rows on the first page, and the overload below seeds
        // again after its restart.
        seed.run();
        Activity a = open(intent(cls));
        if (tab != 0) {
            a.findViewById(tab).performClick();
            AppHost.settle(1);
        }
        return rowsAfterAFailedLoadMore((RecyclerView) a.findViewById(R.id.recyler_view), seed);
    }

    /** Fails a load-more with the server down, loads more again once it is back, and counts the rows. */
    private static int rowsAfterAFailedLoadMore(RecyclerView rv, Runnable seed) throws Exception {
        // The expected totals count only one round of seed rows on top of the default seed. For
        // example, 3 notices plus 20 copies gives 23, so the restarted server's store holds only
        // the second round.
        AppHost.server.stop();
        scrollToEnd(rv);
        AppHost.startServer(null);
        seed.run();
        scrollToEnd(rv);
        return TabsJobTest.count(rv);
    }

    @Test
    public void failedLoadMoreIsAskedForAgain() throws Exception {
        // For example, 2 waiting questions plus 10 copies of question 3 gives 12, more than one
        // page of 10.
        assertEquals(23, rowsAfterAFailedLoadMore(MessageCenterActivity.class, 0, copies("notices", 1, 20)));
        Runnable saves = () -> {
            for (int k = 0; k < 10; k++) AppHost.server.store.all("saves").add(link("saves", 1001, "CONTENTID", 1, 2));
        };
        assertEquals(12, rowsAfterAFailedLoadMore(MyCollectionActivity.class, 0, saves));
        Runnable plans = () -> {
            for (int k = 0; k < 10; k++) AppHost.server.store.all("subscribes").add(link("subscribes", 1001, "CONTENTID", 4, 1));
        };
        assertEquals(11, rowsAfterAFailedLoadMore(MyRecommendedActivity.class, 0, plans));
        // question 3 of user 1001 is still waiting for an answer
        assertEquals(12, rowsAfterAFailedLoadMore(MyWDActivity.class, R.id.stock_end, copies("questions", 3, 10)));
    }

    @Test
    public void myPlansListSubscribedPlans() throws Exception {
        // The plan's title must appear among the screen's texts.
        Activity a = open(intent(MyRecommendedActivity.class));
        assertTrue(AppHost.screenText(a).contains("贵州茅台波段计划1号"));
    }
}
