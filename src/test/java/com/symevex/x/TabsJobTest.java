/*
 * Robolectric tests for the Home, Celebrity and Find tabs and the list screens they open, each run
 * against a fresh stub server with nobody logged in. Tests launch MainActivity or a list activity
 * and switch tabs by checking radio buttons. They read the visible texts of views and the item
 * count of the adapter inside each LRecyclerViewAdapter, and they confirm follows, likes, saves
 * and shares by looking them up in the server store. Every action helper settles afterwards, so
 * server replies are applied before the next assertion. Paging tests use a short screen so that
 * scrolling to the end asks for the next page, and failedThenMore stops and restarts the server to
 * make one page request fail.
 */
package com.symevex.x;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.symevex.x.activity.CelebrityListActivity;
import com.symevex.x.activity.FindWDActivity;
import com.symevex.x.activity.FindZLListActivity;
import com.symevex.x.activity.GDDetailsActivity;
import com.symevex.x.activity.GDShareActivity;
import com.symevex.x.activity.LoginActivity;
import com.symevex.x.activity.MainActivity;
import com.symevex.x.activity.NGActivity;
import com.symevex.x.activity.StockMainActivity;
import com.symevex.x.activity.TWActivity;
import com.symevex.x.activity.VideoActivity;
import com.symevex.x.activity.ZTDetailsActivity;
import com.symevex.x.activity.ZTShareActivity;
import com.symevex.x.activity.ZhuanTiDetailsActivity;
import com.symevex.x.activity.ZhuanTiListActivity;
import com.symevex.x.activity.ta.DetailsVedioActivity;
import com.symevex.x.activity.ta.FindWZActivity;
import com.symevex.x.app.XApplication;
import com.symevex.x.entity.BusEntity;
import com.symevex.x.fragment.CelebrityFragment;
import com.symevex.x.fragment.FindFragment;
import com.symevex.x.fragment.HomeFragment;
import com.symevex.x.fragment.HomeGDFragment;
import com.symevex.x.fragment.HomeGZFragment;
import com.symevex.x.fragment.HomeTJFragment;
import com.symevex.x.http.XHttp;
import com.symevex.x.view.CustomItemDZ;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubhost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13-J23: the Home, Celebrity and Find tabs and the lists they open. A tall screen lays out whole lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h5000dp")
public class TabsJobTest {
    /**
     * A phone-sized screen for the paging tests: their lists overflow it, so scrolling to the end
     * triggers load-more, while the class default is tall enough to lay out whole lists.
     */
    static final String SHORT = "w400dp-h640dp";

    /**
     * Runs before each test. It clears the static XApplication.loading so that nothing an earlier
     * test left there carries over, and it stores an empty user id so that tests start logged out.
     */
    @Before
    public void server() throws Exception {
        AppHost.startServer(null);
        XApplication.loading = null;
        XApplication.saveKeyString("userid", "");
    }

    // ------------------------------------------------------------ helpers

    static FragmentActivity main(boolean login) throws Exception {
        // Stores user 1001 before launching, so every tab's first load is made as that user.
        if (login) XApplication.saveKeyString("userid", "1001");
        FragmentActivity main = (FragmentActivity) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.settle(2);
        return main;
    }

    /**
     * Launches c with a single int extra, such as cele_type or type, and settles two seconds for
     * the first page.
     */
    static Activity open(Class<?> c, String key, int value) throws Exception {
        Activity a = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), c).putExtra(key, value));
        AppHost.settle(2);
        return a;
    }

    /**
     * Checking the radio button is what switches the tab; the two-second settle lets a tab opened
     * for the first time finish its first load.
     */
    static void tab(Activity a, int radio) throws Exception {
        ((RadioButton) a.findViewById(radio)).setChecked(true);
        AppHost.settle(2);
    }

    /**
     * Returns the first fragment of the class and fails with the class's name when there is none.
     */
    static <T extends Fragment> T frag(List<Fragment> l, Class<T> c) {
        for (Fragment f : l) if (c.isInstance(f)) return c.cast(f);
        throw new AssertionError("no " + c.getSimpleName());
    }

    /**
     * The Home tab's feeds are child fragments of HomeFragment, so they are looked up in its child
     * fragment manager rather than in the activity's.
     */
    static View home(FragmentActivity main, Class<? extends Fragment> c) {
        HomeFragment home = frag(main.getSupportFragmentManager().getFragments(), HomeFragment.class);
        return frag(home.getChildFragmentManager().getFragments(), c).getView();
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    /**
     * A view that is not VISIBLE is skipped together with all its children, and blank texts are
     * dropped. Texts come out depth first, in layout-tree order.
     */
    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The laid-out rows of a list that show the text, in order. */
    static List<View> rows(RecyclerView rv, String text) {
        // Only the children that the RecyclerView has currently laid out are searched, so rows off
        // screen are missed. Matching uses contains, and each row is added at most once thanks to
        // the break.
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            for (String t : texts(rv.getChildAt(i))) if (t.contains(text)) { out.add(rv.getChildAt(i)); break; }
        }
        return out;
    }

    static RecyclerView list(View root) {
        return root.findViewById(R.id.recyler_view);
    }

    /**
     * Counts the items of the adapter that LRecyclerViewAdapter wraps, that is the rows the app's
     * own adapter holds.
     */
    static int count(RecyclerView rv) {
        return ((com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter().getItemCount();
    }

    static void scrollToEnd(RecyclerView rv) throws Exception {
        // A scroll far larger than any list reaches the bottom, because RecyclerView stops
        // scrolling at the end.
        rv.scrollBy(0, 100000);
        AppHost.settle(2);
    }

    /** Scrolls from the top to the end of a paged list, which asks for its next page. */
    static void loadMore(RecyclerView rv) throws Exception {
        // Going back to the top first makes the next call a real scroll to the end, even when the
        // list already sits at its end and another scroll there would not move it.
        rv.scrollToPosition(0);
        AppHost.settle(1);
        scrollToEnd(rv);
    }

    /**
     * A load-more with the server down changes nothing; once the server is back (seed puts the
     * test's added rows in its new store) the next load-more brings the next page.
     */
    static void failedThenMore(RecyclerView rv, Runnable seed) throws Exception {
        // While the server is stopped, a load-more must leave the count unchanged. Restarting the
        // server gives it a fresh store, so seed must add the test's extra rows again before the
        // next load-more. The caller then asserts the count that results.
        int before = count(rv);
        AppHost.server.stop();
        loadMore(rv);
        assertEquals(before, count(rv));
        AppHost.startServer(null);
        seed.run();
        loadMore(rv);
    }

    /**
     * Clicks the child with this id inside row and settles two seconds for the server's reply.
     */
    static void click(View row, int id) throws Exception {
        row.findViewById(id).performClick();
        AppHost.settle(2);
    }

    /** Taps the follow button of a person row (item_mrt_list_xml: the MRGZLayout's). */
    static void follow(View row) throws Exception {
        // The button is looked up inside mr_gz_layout, so the click reaches that layout's follow
        // button and not some other view in the row that has the same id.
        row.findViewById(R.id.mr_gz_layout).findViewById(R.id.item_gz_user_but_gz).performClick();
        AppHost.settle(2);
    }

    /**
     * Returns the most recently added record of a kind, or null when the store holds none.
     */
    static JsonObject last(String kind) {
        List<JsonObject> l = AppHost.server.store.all(kind);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /**
     * A non-null link means the store holds a follow from user to cele.
     */
    static boolean follows(int user, int cele) {
        return AppHost.server.store.link("follows", user, -1, cele) != null;
    }

    // ------------------------------------------------------------ jobs

    /** J13: the recommended feed shows every section; follow, like and share from an opinion row reach the server. */
    @Test
    public void recommendedFeedRowsFollowLikeAndShare() throws Exception {
        // Checks that every section title and sample item text of the recommended feed is on
        // screen, then exercises one opinion row through to the server.
        FragmentActivity main = main(true);
        View tj = home(main, HomeTJFragment.class);
        List<String> shown = texts(tj);
        for (String s : new String[]{"推荐专题", "推荐名人", "热门专栏", "大V观点", "降准落地后的市场机会", "医药创新观察", "￥9.90", "量化视角看成交量（第2期）"}) {
            assertTrue(s, shown.contains(s));
        }
        // the newest opinion (16) is by 吴立新 (8), who has a second opinion in the list
        List<View> wu = rows(list(tj), "吴立新");
        // Both laid-out rows by the same author are found, so a follow made through one row can be
        // checked on the other.
        assertEquals(2, wu.size());
        click(wu.get(0), R.id.item_gz_user_but_gz);
        assertTrue(follows(1001, 8));
        for (View r : rows(list(tj), "吴立新")) assertTrue(texts(r).contains("已关注"));

        // The count is compared as trimmed integers, so " 12" before the tap must become 13 after
        // it; the store must also gain a like from user 1001 on module 9, content 16.
        CustomItemDZ dz = rows(list(tj), "吴立新").get(0).findViewById(R.id.item_dz_nums);
        String before = dz.getNum();
        dz.performClick();
        AppHost.settle(1);
        assertNotNull(AppHost.server.store.link("likes", 1001, 9, 16));
        assertEquals(Integer.parseInt(before.trim()) + 1, Integer.parseInt(dz.getNum().trim()));

        // the opinion opens its news item and shares its link
        rows(list(tj), "吴立新").get(0).performClick();
        // Tapping the row's body, rather than one of its buttons, opens the opinion's news item in
        // GDDetailsActivity.
        AppHost.settle(1);
        assertTrue(AppHost.top() instanceof GDDetailsActivity);
        assertEquals("快讯：五粮液发布重要公告", AppHost.top().getIntent().getStringExtra("title"));
        // its share panel saves the opinion itself, and takes the save back
        View page = AppHost.top().getWindow().getDecorView();
        click(page, R.id.ico_right_sertch);
        Activity panel = AppHost.top();
        click(panel.getWindow().getDecorView(), R.id.share_ico_sc);
        assertTrue(texts(panel.getWindow().getDecorView()).contains("取消收藏"));
        assertNotNull(AppHost.server.store.link("saves", 1001, 9, 16));
        click(panel.getWindow().getDecorView(), R.id.share_ico_sc);
        assertTrue(texts(panel.getWindow().getDecorView()).contains("收藏"));
        assertNull(AppHost.server.store.link("saves", 1001, 9, 16));
        // The panel is finished so that AppHost.top returns the share screen opened next.
        panel.finish();
        click(rows(list(tj), "吴立新").get(0), R.id.item_dz_more);
        Activity share = AppHost.top();
        assertTrue(share instanceof GDShareActivity);
        assertEquals("16", share.getIntent().getStringExtra("CONTENTID"));
        // Only the prefix is checked, so whatever follows news/515.html in the link is not fixed
        // by the test.
        assertTrue(share.getIntent().getStringExtra("url").startsWith(AppHost.server.baseUrl() + "news/515.html"));
        share.findViewById(R.id.fx_wx).performClick();
        AppHost.settle(1);
        // The newest share log must record content 16, module 9 and cele 8, the opinion's author.
        JsonObject log = last("sharelogs");
        assertEquals(16, log.get("CONTENTID").getAsInt());
        assertEquals(9, log.get("MODULEID").getAsInt());
        assertEquals(8, log.get("CELEID").getAsInt());

        // the people strip: a follow takes the person off it; the section links switch tab and page
        RecyclerView strip = tj.findViewById(R.id.related_recyclerview);
        // The strip starts with six people. Scrolling to position 2 brings the target into layout,
        // and following that person must shrink the strip to five. The strip is looked up again in
        // case the reload replaced the view.
        assertEquals(6, strip.getAdapter().getItemCount());
        strip.scrollToPosition(2);
        AppHost.settle(1);
        click(rows(strip, "王建国").get(0), R.id.item_gz_user_but_gz);
        assertTrue(follows(1001, 3));
        strip = tj.findViewById(R.id.related_recyclerview);
        assertEquals(5, strip.getAdapter().getItemCount());
        // The section title links switch pagers: the one on the opinions section moves the Home
        // pager to page 2, and the one on the people section moves the main pager to page 1.
        rows(list(tj), "大V观点").get(0).findViewById(R.id.item_txt_title_3).performClick();
        AppHost.settle(1);
        assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.home_viewpage)).getCurrentItem());
        rows(list(tj), "推荐名人").get(0).findViewById(R.id.item_txt_title_3).performClick();
        AppHost.settle(1);
        assertEquals(1, ((android.support.v4.view.ViewPager) main.findViewById(R.id.main_viewpage)).getCurrentItem());
    }

    /** J13 header, J19, J20, J22, J23: the four shortcuts of the recommended header open their lists. */
    @Test
    public void recommendedHeaderShortcutsOpenTheirScreens() throws Exception {
        // Opens each of the four header shortcuts from the same recommended view and checks the
        // screen each one brings up.
        FragmentActivity main = main(true);
        View tj = home(main, HomeTJFragment.class);

        tj.findViewById(R.id.home_top_zl).performClick();
        AppHost.settle(2);
        Activity zl = AppHost.top();
        assertTrue(zl instanceof FindZLListActivity);
        assertEquals(6, count(list(zl.getWindow().getDecorView())));
        assertTrue(texts(zl.getWindow().getDecorView()).contains("消费股投资笔记"));

        tj.findViewById(R.id.home_top_wd).performClick();
        AppHost.settle(2);
        Activity wd = AppHost.top();
        assertTrue(wd instanceof FindWDActivity);
        // The question list must have one row per question that has at least one answer, counting
        // distinct QIDs: answers to questions 1, 1 and 2 give two rows.
        Set<Integer> answered = new HashSet<>();
        for (JsonObject an : AppHost.server.store.all("answers")) answered.add(an.get("QID").getAsInt());
        assertEquals(answered.size(), count(list(wd.getWindow().getDecorView())));

        tj.findViewById(R.id.home_top_spkc).performClick();
        AppHost.settle(2);
        Activity video = AppHost.top();
        assertTrue(video instanceof VideoActivity);
        // The course list holds the 12 seeded courses, and the first one's detail page is loaded
        // from base URL + course/1.html.
        assertEquals(12, count(list(video.getWindow().getDecorView())));
        View course = rows(list(video.getWindow().getDecorView()), "K线入门十讲").get(0);
        course.performClick();
        AppHost.settle(2);
        Activity details = AppHost.top();
        assertTrue(details instanceof DetailsVedioActivity);
        assertEquals(AppHost.server.baseUrl() + "course/1.html", details.getIntent().getStringExtra("url"));
        com.tencent.smtt.sdk.WebView web = details.findViewById(R.id.item_gz_content);
        assertEquals(AppHost.server.baseUrl() + "course/1.html", web.getUrl());
        // The buy button loads the buy page in the same WebView, and getUrl reports it at once;
        // the settle afterwards lets queued work finish.
        details.findViewById(R.id.vedio_buy).performClick();
        assertEquals(AppHost.server.baseUrl() + "course/1/buy.html", web.getUrl());
        AppHost.settle(1);

        tj.findViewById(R.id.home_top_zt).performClick();
        AppHost.settle(2);
        Activity zt = AppHost.top();
        assertTrue(String.valueOf(zt), zt instanceof ZTDetailsActivity);
        // The shortcut opens ZTDetailsActivity, whose WebView must load XHttp.zhitou.
        assertEquals(XHttp.zhitou, ((com.tencent.smtt.sdk.WebView) zt.findViewById(R.id.item_gz_content)).getUrl());
        // J22: the share button asks the server for the page's share data
        zt.findViewById(R.id.ico_right_sertch).performClick();
        // The share screen gets a URL ending in /h5/zhitou?share=1, and sharing through it logs
        // module 8.
        AppHost.settle(2);
        Activity share = AppHost.top();
        assertTrue(share instanceof ZTShareActivity);
        assertTrue(share.getIntent().getStringExtra("url").endsWith("/h5/zhitou?share=1"));
        share.findViewById(R.id.fx_wx).performClick();
        AppHost.settle(1);
        assertEquals(8, last("sharelogs").get("MODULEID").getAsInt());
    }

    /** J14: the following feed shows followed authors' rows and pages on by cursor without repeats. */
    @Test
    @Config(qualifiers = SHORT)
    public void followingFeedPagesByCursor() throws Exception {
        // With pages of ten rows, the following feed holds 10 rows, then 20, then 26 after a third
        // page of six; one more scroll adds nothing.
        FragmentActivity main = main(true);
        tab(main, R.id.home_gz_radio);
        RecyclerView rv = list(home(main, HomeGZFragment.class));
        assertEquals(10, count(rv));
        scrollToEnd(rv);
        assertEquals(20, count(rv));
        scrollToEnd(rv);
        assertEquals(26, count(rv));
        scrollToEnd(rv);
        assertEquals(26, count(rv));
        // The app adapter's listData is read to check that no module/id pair repeats and that
        // every author id is 1, 2 or 4. The last free and the last paid module 11 rows are kept
        // for the binding check below.
        @SuppressWarnings("unchecked")
        List<Object> items = ((com.symevex.x.adapter.BaseAdapter<Object>) ((com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter()).listData;
        Set<String> seen = new HashSet<>();
        int paid = -1, free = -1;
        for (int i = 0; i < items.size(); i++) {
            com.symevex.x.entity.HomeGZresult.DataBean.ListBean b = (com.symevex.x.entity.HomeGZresult.DataBean.ListBean) items.get(i);
            assertTrue(seen.add(b.getMODULEID() + "/" + b.getID()));
            assertTrue(b.getCELE().getID() == 1 || b.getCELE().getID() == 2 || b.getCELE().getID() == 4);
            if (b.getMODULEID() == 11) {
                if (b.getCHARGE() == 1) paid = i; else free = i;
            }
        }
        // a column row's holder reused for a paid column shows the price again
        RecyclerView.Adapter inner = ((com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter();
        // One holder of view type 11 is bound to a free row and then to a paid row, so the price
        // must show again after the free binding hid it. If either kind of row is missing, its
        // index stays -1 and binding fails.
        RecyclerView.ViewHolder h = inner.createViewHolder(rv, 11);
        inner.bindViewHolder(h, free);
        assertEquals(View.INVISIBLE, h.itemView.findViewById(R.id.item_home_rmwz_money).getVisibility());
        inner.bindViewHolder(h, paid);
        assertEquals(View.VISIBLE, h.itemView.findViewById(R.id.item_home_rmwz_money).getVisibility());
        assertEquals("￥9.90", ((TextView) h.itemView.findViewById(R.id.item_home_rmwz_money)).getText().toString());
    }

    /** J15: the opinions feed; following an author marks every row of that author. */
    @Test
    public void opinionsFeedFollowMarksEveryRowOfTheAuthor() throws Exception {
        FragmentActivity main = main(true);
        tab(main, R.id.home_gd_radio);
        RecyclerView rv = list(home(main, HomeGDFragment.class));
        // The count of rows equals the number of viewpoints in the store, whether or not they are
        // all laid out.
        assertEquals(AppHost.server.store.all("viewpoints").size(), count(rv));
        List<View> wu = rows(rv, "吴立新");
        assertTrue(wu.size() > 1);
        // Following through the author's last row must mark every row by that author "已关注", while
        // another author's rows keep "+关注".
        click(wu.get(wu.size() - 1), R.id.item_gz_user_but_gz);
        assertTrue(follows(1001, 8));
        for (View r : rows(rv, "吴立新")) assertTrue(texts(r).contains("已关注"));
        for (View r : rows(rv, "周启航")) assertTrue(texts(r).contains("+关注"));
        // after a load-more, the tab shown again keeps its rows as they were
        scrollToEnd(rv);
        // After a load-more, leaving the tab and coming back must keep the count equal to the
        // store's total, with no row added twice or lost.
        tab(main, R.id.home_tj_radio);
        tab(main, R.id.home_gd_radio);
        assertEquals(AppHost.server.store.all("viewpoints").size(), count(rv));
    }

    /** J13-J16: destroying Main takes the Home tabs' and the celebrity tab's subscribers off the bus. */
    @Test
    public void destroyedTabsLeaveTheBus() throws Exception {
        // The activity is built through a controller so that the test can destroy it. Visiting the
        // opinions and celebrity tabs first creates their fragments, so they exist to be checked.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.settle(2);
        tab(c.get(), R.id.home_gd_radio);
        tab(c.get(), R.id.main_bot_radio_celebrity);
        HomeFragment home = frag(c.get().getSupportFragmentManager().getFragments(), HomeFragment.class);
        List<Object> subscribers = new ArrayList<>();
        subscribers.add(home);
        subscribers.add(frag(c.get().getSupportFragmentManager().getFragments(), CelebrityFragment.class));
        // The adapters of the recommended and opinions feeds are bus subscribers too; each is read
        // from its fragment's private adapter field by reflection.
        for (Class<?> f : new Class<?>[] {HomeTJFragment.class, HomeGDFragment.class}) {
            Field adapter = f.getDeclaredField("adapter");
            adapter.setAccessible(true);
            subscribers.add(adapter.get(frag(home.getChildFragmentManager().getFragments(), f.asSubclass(Fragment.class))));
        }
        for (Object s : subscribers) assertTrue(EventBus.getDefault().isRegistered(s));
        // After destroy, none of the subscribers may be registered, and a failure names the class
        // that stayed on the bus.
        c.pause().stop().destroy();
        for (Object s : subscribers) assertFalse(s.getClass().getName(), EventBus.getDefault().isRegistered(s));
    }

    /** J16: the celebrity hub: followed strip with its ask button, the hall, follow, and reloads on BusEntity 3. */
    @Test
    public void celebrityHubFollowAskAndReload() throws Exception {
        FragmentActivity main = main(true);
        tab(main, R.id.main_bot_radio_celebrity);
        View cele = frag(main.getSupportFragmentManager().getFragments(), CelebrityFragment.class).getView();
        RecyclerView rv = list(cele);
        RecyclerView strip = cele.findViewById(R.id.related_recyclerview);
        // User 1001 follows three people, so the strip has three items, and the hub's list counts
        // 1 + 1 + 8 rows.
        assertEquals(3, strip.getAdapter().getItemCount());
        assertEquals(1 + 1 + 8, count(rv));
        // going to another tab and back does not add the rows again
        tab(main, R.id.main_but_radio_find);
        tab(main, R.id.main_bot_radio_celebrity);
        // Leaving the tab and coming back must not add the rows a second time.
        assertEquals(1 + 1 + 8, count(rv));

        View wang = rows(rv, "银行业研究员").get(0);
        assertTrue(texts(wang).contains("+关注"));
        // Following from the hall adds the person to the strip (now 4 items) and marks the row
        // "已关注".
        follow(wang);
        assertTrue(follows(1001, 3));
        assertEquals(4, ((RecyclerView) cele.findViewById(R.id.related_recyclerview)).getAdapter().getItemCount());
        assertTrue(texts(rows(rv, "银行业研究员").get(0)).contains("已关注"));

        // a follow made on another screen posts BusEntity 3, which reloads the hub
        JsonObject f = new JsonObject();
        // A follow row is put straight into the store to stand for a follow made on another
        // screen; posting BusEntity(3, 5) makes the hub reload, and the strip grows to five.
        f.addProperty("USERID", 1001);
        f.addProperty("CELEID", 5);
        AppHost.server.store.all("follows").add(f);
        EventBus.getDefault().post(new BusEntity(3, 5));
        AppHost.settle(2);
        assertEquals(5, ((RecyclerView) cele.findViewById(R.id.related_recyclerview)).getAdapter().getItemCount());

        // The button of the first strip item opens TWActivity with that person's id, "1", as the
        // userid extra.
        click(((RecyclerView) cele.findViewById(R.id.related_recyclerview)).getChildAt(0), R.id.item_gz_user_but_gz);
        assertTrue(AppHost.top() instanceof TWActivity);
        assertEquals("1", AppHost.top().getIntent().getStringExtra("userid"));
    }

    /** J17: a category from the hub header lists its people; following one shows on the row. */
    @Test
    public void celebrityCategoryListsItsPeople() throws Exception {
        FragmentActivity main = main(true);
        tab(main, R.id.main_bot_radio_celebrity);
        // The analysts shortcut in the hub header opens CelebrityListActivity, whose list must
        // show two people.
        frag(main.getSupportFragmentManager().getFragments(), CelebrityFragment.class).getView().findViewById(R.id.celebrity_fxs).performClick();
        AppHost.settle(2);
        Activity list = AppHost.top();
        assertTrue(list instanceof CelebrityListActivity);
        View root = list.getWindow().getDecorView();
        assertTrue(texts(root).contains("分析师"));
        assertEquals(2, count(list(root)));
        View zhou = rows(list(root), "周启航").get(0);
        follow(zhou);
        assertTrue(follows(1001, 5));
        assertTrue(texts(rows(list(root), "周启航").get(0)).contains("已关注"));
    }

    /** J17: after the last page was reached, a follow reloads from the first page (not the empty one after the end). */
    @Test
    @Config(qualifiers = SHORT)
    public void celebrityListReloadsFirstPageAfterTheEnd() throws Exception {
        // On the short screen, scrolling to the end loads the last page, leaving 8 rows. Following
        // someone then reloads from page one, so the count stays 8 instead of dropping to the
        // empty page after the end.
        XApplication.saveKeyString("userid", "1001");
        Activity a = open(CelebrityListActivity.class, "cele_type", 0);
        RecyclerView rv = list(a.getWindow().getDecorView());
        scrollToEnd(rv);
        assertEquals(8, count(rv));
        View wu = rows(rv, "吴立新").get(0);
        follow(wu);
        assertTrue(follows(1001, 8));
        assertEquals(8, count(rv));
        // The list is scrolled back to the end so the followed row is laid out again and its new
        // label can be read.
        rv.scrollBy(0, 100000);
        AppHost.settle(1);
        assertTrue(texts(rows(rv, "吴立新").get(0)).contains("已关注"));
    }

    /** J17: a failed next page of a category is asked for again by the next load-more. */
    @Test
    @Config(qualifiers = SHORT)
    public void celebrityListPagesOnAfterAFailedPage() throws Exception {
        // addCeles adds five copies to the 8 seeded people, 13 rows in all, so the first page
        // shows 10. After the failed page and the server restart, seed adds the copies again, and
        // the next page brings the last 3, making 13.
        addCeles();
        Activity a = open(CelebrityListActivity.class, "cele_type", 0);
        RecyclerView rv = list(a.getWindow().getDecorView());
        assertEquals(10, count(rv));
        failedThenMore(rv, TabsJobTest::addCeles);
        assertEquals(13, count(rv));
    }

    static void addCeles() {
        for (int i = 0; i < 5; i++) {
            // Each copy takes every field of the first celes record and changes only NAME.
            JsonObject c = AppHost.server.store.all("celes").get(0).deepCopy();
            c.addProperty("NAME", "追加名家" + i);
            AppHost.server.store.add("celes", c);
        }
    }

    /** J18: the Find tab's topic chips open a topic page and each shortcut opens its screen. */
    @Test
    public void findTabTopicsAndShortcuts() throws Exception {
        FragmentActivity main = main(true);
        tab(main, R.id.main_but_radio_find);
        View find = frag(main.getSupportFragmentManager().getFragments(), FindFragment.class).getView();
        // The Find tab shows six topic chips, and the first chip opens its topic page with the
        // chip's name as the title extra.
        RecyclerView chips = find.findViewById(R.id.fx_zhuanti_recycle);
        assertEquals(6, chips.getAdapter().getItemCount());
        String name = ((TextView) chips.getChildAt(0).findViewById(R.id.item_home_tjzt_name)).getText().toString();
        chips.getChildAt(0).performClick();
        AppHost.settle(2);
        assertTrue(AppHost.top() instanceof ZhuanTiDetailsActivity);
        assertEquals(name, AppHost.top().getIntent().getStringExtra("title"));

        // ids and opens pair up by index: each shortcut id must open the activity at the same
        // position, and a failure names the expected class.
        int[] ids = {R.id.find_zt, R.id.find_wz, R.id.find_rmwd, R.id.find_zng, R.id.find_zxg, R.id.find_zt_more, R.id.find_rmzl, R.id.find_kk};
        Class<?>[] opens = {ZTDetailsActivity.class, FindWZActivity.class, FindWDActivity.class, NGActivity.class,
                StockMainActivity.class, ZhuanTiListActivity.class, FindZLListActivity.class, VideoActivity.class};
        for (int i = 0; i < ids.length; i++) {
            find.findViewById(ids[i]).performClick();
            AppHost.settle(1);
            assertTrue(opens[i].getSimpleName(), opens[i].isInstance(AppHost.top()));
        }
    }

    /** J19: hot articles (FindWZActivity type 2) page on; a result from a row reloads page one, not the current page again. */
    @Test
    @Config(qualifiers = SHORT)
    public void hotArticlesPageAndReloadAfterAResult() throws Exception {
        XApplication.saveKeyString("userid", "1001");
        // Type 2 shows hot articles: page one holds 10 rows, and scrolling to the end brings 20.
        Activity a = open(FindWZActivity.class, "type", 2);
        View root = a.getWindow().getDecorView();
        assertTrue(texts(root).contains("文章"));
        RecyclerView rv = list(root);
        assertEquals(10, count(rv));
        scrollToEnd(rv);
        assertEquals(20, count(rv));
        rows(rv, "期）").get(0).performClick();
        AppHost.settle(1);
        Intent opened = AppHost.top().getIntent();
        // A result delivered back to the list must reload page one, so the count returns to 10
        // instead of staying at 20 or growing to 30.
        shadowOf(a).receiveResult(opened, Activity.RESULT_CANCELED, null);
        AppHost.settle(2);
        assertEquals(10, count(rv));
    }

    /** J21: the topic list opens a topic page; its share button and its page's JS bridge share the topic. */
    @Test
    public void topicListTopicPageAndBridge() throws Exception {
        XApplication.saveKeyString("userid", "1001");
        Activity a = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), ZhuanTiListActivity.class));
        AppHost.settle(2);
        // The topic list has its own RecyclerView id and holds eight topics; the chosen row shows
        // its NUM from the store in the "已收录N篇" text.
        RecyclerView rv = a.findViewById(R.id.zhuanti_list_recyler);
        assertEquals(8, count(rv));
        View row = rows(rv, "创新药出海进展").get(0);
        JsonObject topic = null;
        for (JsonObject t : AppHost.server.store.all("topics")) if (t.get("NAME").getAsString().equals("创新药出海进展")) topic = t;
        assertTrue(texts(row).contains("已收录" + topic.get("NUM").getAsInt() + "篇"));
        // The stored URL starts with a slash that substring(1) drops, because baseUrl already ends
        // with one: base URL + "news/515.html" is used the same way above.
        String url = AppHost.server.baseUrl() + topic.get("URL").getAsString().substring(1);
        row.performClick();
        AppHost.settle(2);
        Activity page = AppHost.top();
        assertTrue(page instanceof ZhuanTiDetailsActivity);
        assertTrue(texts(page.getWindow().getDecorView()).contains("创新药出海进展"));
        assertEquals(url, ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.item_gz_content)).getUrl());

        // The page's share button opens GDShareActivity with the topic URL plus "?share=1".
        page.findViewById(R.id.ico_right_sertch).performClick();
        AppHost.settle(1);
        assertTrue(AppHost.top() instanceof GDShareActivity);
        assertEquals(url + "?share=1", AppHost.top().getIntent().getStringExtra("url"));

        // The JavaScript interface "kelai" is taken from the shadow of the Android WebView that
        // the other WebView wraps. h5Bridge is called by reflection with a JSON message, and its
        // fn field selects the action.
        Object bridge = shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.item_gz_content)).getView()).getJavascriptInterface("kelai");
        bridge.getClass().getMethod("h5Bridge", String.class).invoke(bridge,
                "{\"fn\":\"share\",\"HREF\":\"/article/3.html\",\"TITLE\":\"t\",\"INTRO\":\"i\",\"MODULEID\":1,\"CONTENTID\":3,\"CELEID\":2}");
        AppHost.settle(1);
        assertTrue(AppHost.top() instanceof GDShareActivity);
        assertEquals("3", AppHost.top().getIntent().getStringExtra("CONTENTID"));
        // A bridge message with fn "follow" and CELEID 6 must add a follow from user 1001 to cele
        // 6 in the store.
        bridge.getClass().getMethod("h5Bridge", String.class).invoke(bridge, "{\"fn\":\"follow\",\"CELEID\":6}");
        AppHost.settle(1);
        assertTrue(follows(1001, 6));
    }

    /**
     * Adds 13 copies that cycle through the 12 seeded courses (i % 12), each with a new ID from
     * 100 to 112, a new name and a new ADDTIME.
     */
    static void addCourses() {
        List<JsonObject> courses = AppHost.server.store.all("courses");
        for (int i = 0; i < 13; i++) {
            JsonObject c = courses.get(i % 12).deepCopy();
            c.addProperty("ID", 100 + i);
            c.addProperty("COURSENAME", "追加课程" + i);
            c.addProperty("ADDTIME", "2026-10-01 10:00:00");
            courses.add(c);
        }
    }

    /** J23: courses page on past the first 20, also after a failed page; a short last page is shown too. */
    @Test
    @Config(qualifiers = SHORT)
    public void coursesShowAShortLastPage() throws Exception {
        // With 12 seeded courses plus 13 copies there are 25 in all. The first page shows 20, a
        // failed page keeps 20, and after the restart, once seed adds the copies again, the short
        // last page of 5 brings the count to 25.
        addCourses();
        Activity a = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class));
        AppHost.settle(2);
        RecyclerView rv = list(a.getWindow().getDecorView());
        assertEquals(20, count(rv));
        failedThenMore(rv, TabsJobTest::addCourses);
        assertEquals(25, count(rv));
    }

    // ------------------------------------------------------------ rules and refusals

    /** Logged out: the following feed is empty, the hub has no strip, and follow asks for a login. */
    @Test
    public void loggedOutFeedsAndFollowAskForLogin() throws Exception {
        FragmentActivity main = main(false);
        View tj = home(main, HomeTJFragment.class);
        // While logged out, follow opens LoginActivity, and the store keeps exactly the three
        // follows it started with.
        click(rows(list(tj), "吴立新").get(0), R.id.item_gz_user_but_gz);
        assertTrue(AppHost.top() instanceof LoginActivity);
        assertTrue(AppHost.server.store.all("follows").size() == 3);

        // The following feed shows its empty view and hides the list when nobody is logged in.
        tab(main, R.id.home_gz_radio);
        View gz = home(main, HomeGZFragment.class);
        assertEquals(View.VISIBLE, gz.findViewById(R.id.cont_linear_img_id).getVisibility());
        assertEquals(View.GONE, list(gz).getVisibility());

        tab(main, R.id.main_bot_radio_celebrity);
        View cele = frag(main.getSupportFragmentManager().getFragments(), CelebrityFragment.class).getView();
        // Logged out, the hub has no strip view at all and lists 1 + 8 rows, a count that stays
        // the same after leaving the tab and coming back.
        assertNull(cele.findViewById(R.id.related_recyclerview));
        assertEquals(1 + 8, count(list(cele)));
        tab(main, R.id.main_but_radio_find);
        tab(main, R.id.main_bot_radio_celebrity);
        assertEquals(1 + 8, count(list(cele)));
        assertFalse(texts(list(cele)).contains("已关注"));
    }

    /** The server's refusals: an unknown person can't be followed, and a category with nobody shows the empty view. */
    @Test
    public void serverRefusalsShowOnScreen() throws Exception {
        XApplication.saveKeyString("userid", "1001");
        // Category 9 has nobody, so the list holds no rows and the empty view is shown.
        Activity a = open(CelebrityListActivity.class, "cele_type", 9);
        assertEquals(View.VISIBLE, a.findViewById(R.id.cont_linear_img_id).getVisibility());
        assertEquals(0, count(list(a.getWindow().getDecorView())));

        Activity page = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), ZhuanTiDetailsActivity.class)
                .putExtra("url", "/topic/1.html").putExtra("title", "t").putExtra("shareUrl", "/topic/1.html"));
        AppHost.settle(1);
        Object bridge = shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.item_gz_content)).getView()).getJavascriptInterface("kelai");
        // Following the unknown person 99 through the bridge gets the server's refusal as the
        // toast "用户不存在", and the store still holds three follows.
        bridge.getClass().getMethod("h5Bridge", String.class).invoke(bridge, "{\"fn\":\"follow\",\"CELEID\":99}");
        AppHost.settle(1);
        assertEquals("用户不存在", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(3, AppHost.server.store.all("follows").size());
    }
}
