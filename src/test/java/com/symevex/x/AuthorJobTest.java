/*
 * Robolectric tests for an author's home page and the author's lists. These are the page's tabs
 * for articles, columns, viewpoints, Q&A and plans, plus the separate dynamic, viewpoint and Q&A
 * list screens. Each test starts a fresh stub server and saves user 1001 as logged in. Checks are
 * made by reading screen text, by counting the store's follow and like records with links(), and
 * by paging lists with the helpers shared with TabsJobTest. A 3000dp-tall screen lets each list
 * lay out a whole page of rows at once.
 */
package com.symevex.x;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.symevex.x.activity.GDShareActivity;
import com.symevex.x.activity.LoginActivity;
import com.symevex.x.activity.SertchActivity;
import com.symevex.x.activity.StartActivity;
import com.symevex.x.activity.TWActivity;
import com.symevex.x.activity.ta.TAGDWDActivity;
import com.symevex.x.activity.ta.TaDynamicActivity;
import com.symevex.x.activity.ta.TaMainActivity;
import com.symevex.x.activity.ta.TaQaActivity;
import com.symevex.x.app.XApplication;
import com.symevex.x.entity.HomeTJZLResult;
import com.symevex.x.fragment.DYZLFragment;
import com.symevex.x.fragment.TaMainGDFragment;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubhost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J49 author home, J50 author lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class AuthorJobTest {
    @Before
    public void server() throws Exception {
        // Unlike AccountJobTest.reset, saved preferences are not cleared here. Instead, userid is
        // overwritten with 1001.
        AppHost.startServer(null);
        XApplication.loading = null;
        XApplication.saveKeyString("userid", "1001");
    }

    static Activity open(Class<?> cls, String userid) throws Exception {
        // Every author screen reads which author to show from the userid extra.
        Activity a = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("userid", userid));
        AppHost.settle(2);
        return a;
    }

    static boolean shows(Activity a, String text) {
        // Joins all visible text into one string, so a phrase can be found even when it is only
        // part of a view's text.
        return AppHost.screenText(a).toString().contains(text);
    }

    static void tab(Activity ta, int i) throws Exception {
        ((ViewPager) ta.findViewById(R.id.viewpager)).setCurrentItem(i);
        AppHost.settle(2);
    }

    /**
     * Counts records of one kind made by user uid. A negative module means any module and compares
     * id with CELEID, which suits follows. Otherwise it keeps only that MODULEID and compares id
     * with CONTENTID. A negative id matches any. For example, links("follows", 1001, -1, 1) counts
     * 1001's follows of author 1, and links("likes", 1001, 9, -1) counts 1001's likes in module 9.
     */
    static int links(String kind, int uid, int module, int id) {
        int n = 0;
        for (JsonObject o : AppHost.server.store.all(kind)) {
            if (o.get("USERID").getAsInt() == uid && (module < 0 || o.get("MODULEID").getAsInt() == module)
                    && (id < 0 || o.get(module < 0 ? "CELEID" : "CONTENTID").getAsInt() == id)) n++;
        }
        return n;
    }

    /** Twelve more viewpoints of author 1: sixteen in all, two pages. */
    static void moreViewpoints() {
        for (int k = 0; k < 12; k++) {
            // Each copy is a deep copy of viewpoint 1. Only ADDTIME changes, from 10:10:00 for k=0
            // to 10:21:00 for k=11, so the times differ and always have two-digit minutes.
            JsonObject v = AppHost.server.store.byId("viewpoints", 1).deepCopy();
            v.addProperty("ADDTIME", "2026-10-01 10:" + (10 + k) + ":00");
            AppHost.server.store.add("viewpoints", v);
        }
    }

    /** Scrolls to the end of the list and lets it load more. */
    static void more(RecyclerView rv) throws Exception {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        AppHost.settle(1);
        // Scrolling alone does not trigger loading. The idle scroll state is what the list's
        // load-more check reacts to.
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        AppHost.settle(2);
    }

    /** A load-more that fails on a network error, then one that works: the next page comes. */
    static void failedThenMore(RecyclerView rv, int all) throws Exception {
        // Hands moreViewpoints to the shared helper as the callback it runs between the failed
        // load and the working one, then checks the total number of rows.
        TabsJobTest.failedThenMore(rv, AuthorJobTest::moreViewpoints);
        assertEquals(all, TabsJobTest.count(rv));
    }

    /** Opens the first row and comes back from its screen: the list shows page 1 again. */
    static void backFromRow(Activity a, RecyclerView rv) throws Exception {
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Header or footer views may have no listener, so the first child that has one is
            // taken to be a data row.
            if (rv.getChildAt(i).hasOnClickListeners()) {
                rv.getChildAt(i).performClick();
                break;
            }
        }
        AppHost.settle(1);
        // Returns a cancelled result to the list's screen, which must then reload from page 1,
        // giving 10 rows.
        shadowOf(a).receiveResult(AppHost.top().getIntent(), Activity.RESULT_CANCELED, null);
        AppHost.settle(2);
        assertEquals(10, TabsJobTest.count(rv));
    }

    @Test
    public void linkOpensAuthorHomeWithTabsFollowAskAndShare() throws Exception {
        XApplication.saveKeyint("isloding", 1);
        // A web link for author 1 that goes through the launch screen. After settling, the author
        // home is expected on top.
        AppHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("symevex://mlink/mLinkMingRenZhuYe?CELEID=1"))
                .setClass(RuntimeEnvironment.getApplication(), StartActivity.class));
        AppHost.settle(4);
        Activity ta = AppHost.top();
        assertTrue(ta instanceof TaMainActivity);
        List<String> head = AppHost.screenText(ta);
        assertTrue(head.toString(), head.containsAll(java.util.Arrays.asList("陈东海", "1001 关注", "已关注", "运行中计划", "已成功计划")));
        assertTrue(shows(ta, "降准落地后的市场机会（第4期）"));
        tab(ta, 1);
        assertTrue(shows(ta, "A股策略周报"));
        tab(ta, 2);
        assertTrue(shows(ta, "贵州茅台放量突破平台"));
        tab(ta, 3);
        assertTrue(shows(ta, "平安银行现在还能买吗？"));
        tab(ta, 4);
        assertTrue(shows(ta, "贵州茅台波段计划7号"));

        // User 1001 follows author 1 in the seed data, so asking opens the question screen. That
        // screen is closed again before the follow button is tapped.
        ta.findViewById(R.id.but_tw).performClick();
        AppHost.settle(1);
        assertTrue(AppHost.top() instanceof TWActivity);
        AppHost.top().finish();
        ta.findViewById(R.id.item_gz_user_but_gz).performClick();
        AppHost.settle(2);
        assertEquals("取消关注！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, links("follows", 1001, -1, 1));
        // After the unfollow, asking is refused with a toast.
        ta.findViewById(R.id.but_tw).performClick();
        AppHost.settle(1);
        assertEquals("关注后才能提问", ShadowToast.getTextOfLatestToast());

        ta.findViewById(R.id.ico_right_sertch).performClick();
        AppHost.settle(1);
        assertTrue(AppHost.top() instanceof GDShareActivity);
        // The share screen gets a url that ends with the share flag.
        assertTrue(AppHost.top().getIntent().getStringExtra("url").endsWith("?share=1"));
    }

    @Test
    public void viewLinkShowsThatAuthorsPlansAndNoPlanTabsWithoutThem() throws Exception {
        Activity ta = AppHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("symevex://ta?id=8"))
                .setClass(RuntimeEnvironment.getApplication(), TaMainActivity.class));
        AppHost.settle(2);
        // Author 8 has two plan tabs, making six tabs. Author 2, with no plans, gets four tabs.
        assertEquals(6, ((ViewPager) ta.findViewById(R.id.viewpager)).getAdapter().getCount());
        tab(ta, 4);
        assertTrue(shows(ta, "恒瑞医药波段计划6号"));
        tab(ta, 5);
        assertTrue(shows(ta, "中国平安波段计划3号"));
        Activity two = open(TaMainActivity.class, "2");
        assertEquals(4, ((ViewPager) two.findViewById(R.id.viewpager)).getAdapter().getCount());
        // an unknown author: the server refuses and no tabs are built
        Activity none = open(TaMainActivity.class, "99");
        // An unknown author leaves the pager without an adapter. Coming back from the login screen
        // must not build one either.
        assertNull(((ViewPager) none.findViewById(R.id.viewpager)).getAdapter());
        // logged out, 提问 there opens the login; coming back from it leaves the screen as it was
        XApplication.saveKeyString("userid", "");
        none.findViewById(R.id.but_tw).performClick();
        AppHost.settle(1);
        assertTrue(AppHost.top() instanceof LoginActivity);
        shadowOf(none).receiveResult(AppHost.top().getIntent(), Activity.RESULT_CANCELED, null);
        AppHost.settle(1);
        assertNull(((ViewPager) none.findViewById(R.id.viewpager)).getAdapter());
    }

    @Test
    public void authorListsPageOnAfterAFailedPageAndShowPageOneAfterARow() throws Exception {
        // Added before opening, so the server already holds the extra viewpoints when the first
        // page of 10 loads.
        moreViewpoints();
        Activity ta = open(TaMainActivity.class, "1");
        tab(ta, 2);
        RecyclerView rv = TabsJobTest.frag(((FragmentActivity) ta).getSupportFragmentManager().getFragments(),
                TaMainGDFragment.class).getView().findViewById(R.id.recyler_view);
        assertEquals(10, TabsJobTest.count(rv));
        // One failed load and then a working load, giving 16 rows in total.
        failedThenMore(rv, 16);
        // away to another tab and back: the rows stay as they were
        tab(ta, 3);
        tab(ta, 2);
        assertEquals(16, TabsJobTest.count(rv));
        backFromRow(ta, rv);

        Activity d = open(TaDynamicActivity.class, "1");
        rv = d.findViewById(R.id.recyler_view);
        // The dynamic list holds other content besides viewpoints, so the same paging ends at 20
        // rows.
        failedThenMore(rv, 20);
        backFromRow(d, rv);
    }

    @Test
    public void authorListsWithLikeAndFollow() throws Exception {
        Activity d = open(TaDynamicActivity.class, "1");
        assertTrue(shows(d, "发布了一篇文章") && shows(d, "发布了一个观点"));

        Activity g = open(TAGDWDActivity.class, "1");
        assertTrue(shows(g, "今天大盘缩量震荡，贵州茅台短线支撑明显，回踩可低吸。"));
        // Tapping the same button once likes and once unlikes. Module 9 holds the like records for
        // viewpoints.
        g.findViewById(R.id.item_gz_good_but).performClick();
        AppHost.settle(2);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, links("likes", 1001, 9, -1));
        g.findViewById(R.id.item_gz_good_but).performClick();
        AppHost.settle(2);
        assertEquals("取消点赞", ShadowToast.getTextOfLatestToast());
        assertEquals(0, links("likes", 1001, 9, -1));
        // liked, then opened again: the row shows it liked and a tap unlikes
        g.findViewById(R.id.item_gz_good_but).performClick();
        AppHost.settle(2);
        g = open(TAGDWDActivity.class, "1");
        g.findViewById(R.id.item_gz_good_but).performClick();
        AppHost.settle(2);
        assertEquals("取消点赞", ShadowToast.getTextOfLatestToast());
        assertEquals(0, links("likes", 1001, 9, -1));

        // Author 2's Q&A list. Its likes are stored under module 3.
        Activity q = open(TaQaActivity.class, "2");
        assertTrue(shows(q, "恒瑞医药的分红政策会变吗？"));
        q.findViewById(R.id.item_gz_good_but).performClick();
        AppHost.settle(2);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, links("likes", 1001, 3, -1));
        // User 1001 follows author 2 in the seed data, so this tap unfollows: no follow record is
        // left and the button shows +关注.
        q.findViewById(R.id.item_gz_user_but_gz).performClick();
        AppHost.settle(2);
        assertEquals(0, links("follows", 1001, -1, 2));
        assertTrue(shows(q, "+关注"));
        q = open(TaQaActivity.class, "2");
        q.findViewById(R.id.item_gz_good_but).performClick();
        AppHost.settle(2);
        assertEquals("取消点赞", ShadowToast.getTextOfLatestToast());
        assertEquals(0, links("likes", 1001, 3, -1));

        // closed, the lists' adapters leave the event bus
        for (Class<? extends Activity> c : java.util.Arrays.asList(TAGDWDActivity.class, TaQaActivity.class)) {
            ActivityController<? extends Activity> closed = Robolectric.buildActivity(c,
                    new Intent(RuntimeEnvironment.getApplication(), c).putExtra("userid", "1")).setup();
            // Reads the activity's adapter field by reflection before destroying the activity,
            // then checks that it is no longer registered on the event bus.
            Object adapter = StockJobTest.field(closed.get(), "adapter");
            closed.destroy();
            assertFalse(EventBus.getDefault().isRegistered(adapter));
        }

        // type 2 opens the hot viewpoints list instead of one author's. Its search button opens
        // the search screen with the viewpoint hint.
        Activity hot = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), TAGDWDActivity.class).putExtra("type", 2));
        AppHost.settle(2);
        assertTrue(shows(hot, "可观"));
        hot.findViewById(R.id.ico_right_sertch).performClick();
        AppHost.settle(1);
        assertTrue(AppHost.top() instanceof SertchActivity);
        assertEquals("观点搜索", SertchActivity.edit.getHint().toString());
    }

    @Test
    public void loggedOutLikesAreRefusedAndFollowAsksToLogIn() throws Exception {
        XApplication.saveKeyString("userid", "");
        Activity g = open(TAGDWDActivity.class, "1");
        g.findViewById(R.id.item_gz_good_but).performClick();
        AppHost.settle(2);
        // With nobody logged in, a like does nothing: there is no toast and no like record.
        // Following opens the login screen instead.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.server.store.all("likes").isEmpty());
        g.findViewById(R.id.item_gz_user_but_gz).performClick();
        AppHost.settle(1);
        assertTrue(AppHost.top() instanceof LoginActivity);
    }

    /** J49: the columns tab shows a paid column's price, also in a row that showed a free column before. */
    @Test
    public void columnsTabShowsThePriceOfAPaidColumnInAReusedRow() throws Exception {
        // A copy of column 1 given ID 101 and author 2, so author 2's columns tab has two rows.
        JsonObject free = AppHost.server.store.byId("columns", 1).deepCopy();
        free.addProperty("ID", 101);
        free.addProperty("CELEID", 2);
        AppHost.server.store.all("columns").add(free);
        Activity ta = open(TaMainActivity.class, "2");
        tab(ta, 1);
        RecyclerView rv = null;
        for (android.support.v4.app.Fragment f : ((FragmentActivity) ta).getSupportFragmentManager().getFragments()) {
            if (f instanceof DYZLFragment) rv = f.getView().findViewById(R.id.recyler_view);
        }
        RecyclerView.Adapter inner = ((com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter();
        assertEquals(2, inner.getItemCount());
        // Index of whichever of the two rows has CHARGE 1. The other index is the free column.
        int paid = ((HomeTJZLResult) ((com.symevex.x.adapter.BaseAdapter<?>) inner).listData.get(0)).getCHARGE() == 1 ? 0 : 1;
        // One holder is bound to the free row and then to the paid row, as a recycled row would
        // be. The price view must switch from INVISIBLE to VISIBLE.
        RecyclerView.ViewHolder h = inner.createViewHolder(rv, 0);
        inner.bindViewHolder(h, 1 - paid);
        assertEquals(View.INVISIBLE, h.itemView.findViewById(R.id.item_home_rmwz_money).getVisibility());
        inner.bindViewHolder(h, paid);
        assertEquals(View.VISIBLE, h.itemView.findViewById(R.id.item_home_rmwz_money).getVisibility());
    }
}
