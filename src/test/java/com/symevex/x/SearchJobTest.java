/*
 * Tests for the combined search screen SertchActivity02 and the per-kind SertchActivity, run on a
 * 3000dp tall screen. query fills the edit field, taps the search icon and settles. rows reads the
 * result data straight from the BaseAdapter inside the LRecyclerViewAdapter, and clickRow taps a
 * row by its text. The checks cover the combined sections, empty and unmatched keywords, paging
 * and starting over by kind, and retrying after an empty field or a stopped server.
 */
package com.symevex.x;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.x.activity.SertchActivity;
import com.symevex.x.activity.SertchActivity02;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.app.XApplication;
import com.symevex.x.entity.SertchEntity;
import com.symevex.x.entity.listbean.GD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubhost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J47 search all, J48 search by kind. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class SearchJobTest {
    @Before
    public void server() throws Exception {
        AppHost.startServer(null);
        XApplication.loading = null;
    }

    static Activity searchAll() throws Exception {
        // The combined screen always opens with sertchType 10 and source 首页, while searchKind
        // passes its own type and source.
        Activity s = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), SertchActivity02.class)
                .putExtra("source", "首页").putExtra("sertchType", 10));
        AppHost.settle(1);
        return s;
    }

    static Activity searchKind(int sertchType, String source) throws Exception {
        Activity s = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), SertchActivity.class)
                .putExtra("source", source).putExtra("sertchType", sertchType));
        AppHost.settle(1);
        return s;
    }

    static void query(Activity s, String text) throws Exception {
        ((TextView) s.findViewById(R.id.sertch_edit)).setText(text);
        s.findViewById(R.id.ico_right_sertch).performClick();
        AppHost.settle(2);
    }

    static List<?> rows(View rv) {
        // Returns the adapter's data list rather than the views. By-kind checks skip index 0
        // before reading items.
        return ((BaseAdapter<?>) ((LRecyclerViewAdapter) ((RecyclerView) rv).getAdapter()).getInnerAdapter()).listData;
    }

    /** Clicks the list row that shows the text. */
    static void clickRow(View v, String text) {
        // Depth-first: a TextView with exactly this text is climbed to its row under the
        // RecyclerView and clicked. The recursion does not stop there, so every matching row is
        // clicked.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickRow(((ViewGroup) v).getChildAt(i), text);
        }
    }

    @Test
    public void searchAllShowsPeopleAndSectionsOfThreeWithMore() throws Exception {
        Activity s = searchAll();
        // recommended people and the "more" tile
        assertEquals(6, ((RecyclerView) s.findViewById(R.id.serch_quanju_recycle)).getAdapter().getItemCount());
        query(s, "银行");
        List<Integer> types = new ArrayList<>();
        for (Object o : rows(s.findViewById(R.id.sertch_all_recyclerview))) types.add(((SertchEntity) o).getType());
        // eight viewpoints match: a header, three rows, "more", a divider
        int vp = types.indexOf(909);
        // If 909 is absent, indexOf gives -1 and subList throws.
        assertEquals("[909, 9, 9, 9, 1003, 100]", types.subList(vp, vp + 6).toString());
        RecyclerView rv = s.findViewById(R.id.sertch_all_recyclerview);
        // the Q&A section shows its answers in expandable text
        rv.scrollToPosition(types.indexOf(1004));
        AppHost.settle(1);
        assertTrue(AppHost.screenText(s).contains("个人看法：浦发银行基本面稳健，建议结合仓位分批操作，不宜重仓追涨。"));
        rv.scrollToPosition(vp + 5);
        AppHost.settle(1);
        assertTrue(AppHost.screenText(s).contains("查看更多观点"));
        clickRow(s.getWindow().getDecorView(), "查看更多观点");
        AppHost.settle(1);
        assertTrue(AppHost.top() instanceof SertchActivity);
        // sertchType and edit are static fields, read without a reference to the opened instance.
        assertEquals(9, SertchActivity.sertchType);
        assertEquals("观点搜索", SertchActivity.edit.getHint().toString());
    }

    @Test
    public void searchAllRefusesAnEmptyKeywordAndShowsNothingFound() throws Exception {
        Activity s = searchAll();
        query(s, "  ");
        assertEquals("请输入搜索的关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, s.findViewById(R.id.sertch_all_recyclerview).getVisibility());
        query(s, "无此内容");
        assertTrue(rows(s.findViewById(R.id.sertch_all_recyclerview)).isEmpty());
        assertEquals(View.GONE, s.findViewById(R.id.search_quanju_Linear).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.cont_linear_img_id).getVisibility());
    }

    @Test
    public void searchByKindPagesAndANewQueryStartsOver() throws Exception {
        Activity s = searchKind(1, "文章搜索");
        query(s, "第");
        RecyclerView rv = s.findViewById(R.id.recyler_view);
        assertEquals(11, rows(rv).size());
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        AppHost.settle(1);
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        AppHost.settle(2);
        assertEquals(21, rows(rv).size());
        query(s, "白酒");
        List<?> found = rows(rv);
        assertEquals(4, found.size());
        for (Object o : found.subList(1, found.size())) assertTrue(((GD) o).getTITLE().contains("白酒"));
        assertTrue(AppHost.screenText(s).contains("白酒板块估值修复（第1期）"));
    }

    @Test
    public void searchByKindLoadsTheNextPageAfterAnEmptyFieldAndAFailedPage() throws Exception {
        Activity s = searchKind(1, "文章搜索");
        query(s, "第");
        RecyclerView rv = s.findViewById(R.id.recyler_view);
        TextView edit = s.findViewById(R.id.sertch_edit);
        // a load-more with the field cleared asks for nothing and ends
        edit.setText("");
        AuthorJobTest.more(rv);
        edit.setText("第");
        AppHost.server.stop();
        AuthorJobTest.more(rv);
        AppHost.startServer(null);
        AuthorJobTest.more(rv);
        assertEquals(21, rows(rv).size());
    }

    @Test
    public void stockSearchAfterLoadMoreStartsOver() throws Exception {
        Activity s = searchKind(5, "股票搜索");
        query(s, "6");
        RecyclerView rv = s.findViewById(R.id.recyler_view);
        int first = rows(rv).size();
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        AppHost.settle(1);
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        AppHost.settle(2);
        assertEquals(first, rows(rv).size());
        query(s, "GZMT");
        List<?> found = rows(rv);
        assertEquals(2, found.size());
        assertEquals("贵州茅台", ((com.symevex.webstock.stock.entity.SertchStockResult.ListBean) found.get(1)).getStockname());
    }

    @Test
    public void searchByKindPeopleAnswersAndSpecialColumns() throws Exception {
        Activity s = searchKind(3, "可来号搜索");
        query(s, "分析师");
        assertTrue(AppHost.screenText(s).containsAll(java.util.Arrays.asList("孙雅琴", "陈东海")));
        s.finish();
        s = searchKind(4, "问答搜索");
        query(s, "茅台");
        assertTrue(AppHost.screenText(s).toString(), AppHost.screenText(s).contains("贵州茅台跌破支撑位该止损吗？"));
        s.finish();
        s = searchKind(11, "专栏搜索");
        query(s, "银行");
        assertTrue(AppHost.screenText(s).contains("银行股深度解读"));
        query(s, "无此内容");
        assertTrue(rows(s.findViewById(R.id.recyler_view)).isEmpty());
    }
}
