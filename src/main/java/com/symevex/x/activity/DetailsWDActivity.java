/*
 * Shows one question with its paged list of answers. The question id comes either from the "id"
 * query parameter of a VIEW intent or from the "id" extra, and startType records which of the two
 * it was. onCreate wires a single-column list whose wrapping adapter carries the question header,
 * and getData loads the question details. Only when those arrive does it call gethdList for the
 * answers. Each load-more bumps the shared page counter before gethdList runs, and a failed
 * request rolls it back. The start mode also decides how the back key and onBackPressed leave the
 * screen.
 */
package com.symevex.x.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.symevex.stringUtil.StringPars;
import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.entity.HomeDLResult;
import com.symevex.x.entity.WDDeatilsResult;
import com.symevex.x.entity.listbean.GD;
import com.symevex.x.fragment.WDHeader;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.iinter.IGZListe;
import com.symevex.x.util.Util;
import com.symevex.x.view.MyExpandableTextView;
import com.symevex.x.viewholder.FindWDViewHolder;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_details_wd)
public class DetailsWDActivity extends BaseActivity {

    @ViewInject(R.id.item_gz_user_name)
    TextView stockname;//股票

    @ViewInject(R.id.recyler_view)
    LRecyclerView hdRecyclerView;//回答列表
    HdListAdapter hdAdapter;//回答Adapter

    @ViewInject(R.id.item_gz_title)
    TextView title;//标题
    @ViewInject(R.id.item_gz_time)
    TextView time;//时间
    @ViewInject(R.id.item_gz_user_intro)
    TextView txthd;//回答个数

    @ViewInject(R.id.zy_img_ts)
    LinearLayout layout;

    /**
     * Set to true only when a VIEW intent carried data, and it then changes how onKeyDown and
     * onBackPressed leave the screen.
     */
    private boolean startType = false;//false 启动方式 true 网页启动

    /**
     * Sent with both the details request and the answers request. It stays null when a VIEW intent
     * arrives without data.
     */
    String contentid;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * The answer page is 1-based. Page 1 replaces the list and later pages are appended, so any
     * reload must reset it to 1 first.
     */
    private int page = 1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //网络启动
        if (getIntent().getAction() != null && getIntent().getAction().equalsIgnoreCase("android.intent.action.VIEW")) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                contentid = uri.getQueryParameter("id");
                startType = true;
            }

        } else {

            contentid = getIntent().getStringExtra("id");
            startType = false;
        }

        WDHeader wdHeader = new WDHeader(DetailsWDActivity.this);
        // With the activity as handler and the header as root view, the activity's annotated
        // fields and click handlers are looked up inside the header. That is how the stock name,
        // title, time and answer count views get bound.
        x.view().inject(DetailsWDActivity.this, wdHeader);

        tz(findViewById(R.id.but_tw), this.getWindow().findViewById(android.R.id.content));
        // A span count of 1 makes the grid a plain one-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        hdRecyclerView.setLayoutManager(layoutManager);
        hdAdapter = new HdListAdapter(DetailsWDActivity.this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(hdAdapter);
        hdRecyclerView.setAdapter(mLRecyclerViewAdapter);
        DividerDecoration divider = new DividerDecoration.Builder(DetailsWDActivity.this)
                .setHeight(R.dimen.y20)
                .setColorResource(R.color.color_f3f3f3)
                .build();
        hdRecyclerView.addItemDecoration(divider);
        // The header is added to the wrapping adapter, not to hdAdapter, so hdAdapter's listData
        // holds only answers.
        mLRecyclerViewAdapter.addHeaderView(wdHeader);
        // Only load-more paging is offered; the list is never refreshed by pulling.
        hdRecyclerView.setPullRefreshEnabled(false);
        hdRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so gethdList sends the new page number;
                // onError steps it back if the request fails.
                page++;
                gethdList();
            }
        });
        // The answers are not requested here; they wait for the details to succeed.
        getData(DetailsWDActivity.this);
    }
    /**
     * The question text, used both as the header title and as the share body.
     */
    String contentS;

    private void getData(Context context) {

        XHttp.httpQABYID(new XBaseProgressCallbackImpl<WDDeatilsResult>(context) {

            @Override
            public void onSuccess(WDDeatilsResult resul) {
                super.onSuccess(resul);
                try {
                    // A null or empty stock hides the view with INVISIBLE, so it keeps its space
                    // in the header.
                    if (resul.getData().getList().getSTOCK() != null && !resul.getData().getList().getSTOCK().isEmpty()) {
                        stockname.setText(resul.getData().getList().getSTOCK());
                        stockname.setVisibility(View.VISIBLE);
                    } else {
                        stockname.setVisibility(View.INVISIBLE);
                    }

                    contentS = resul.getData().getList().getCONTENT();
                    shareUrl = resul.getData().getList().getSHARE();
                    // The title is taken from the starting intent's "title" extra, not from the
                    // response, so it is null when that extra is absent.
                    titles = getIntent().getStringExtra("title");
                    time.setText(BaseAdapter.gshTime(resul.getData().getList().getADDTIME()));
                    title.setText(contentS);
                    txthd.setText("共有" + resul.getData().getList().getANSWERCOUNT() + "个回答");
                    isSave = resul.getData().getList().getSAVED();
                    // Calling this only after the details have arrived means shareUrl and titles
                    // are already set when answer rows pass them to toFX. If an earlier line
                    // throws, the catch below skips this call and no answers load.
                    gethdList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, contentid);
    }

    String shareUrl;
    String titles;

    private void gethdList() {
        XHttp.httpBYQIDQA(new XBaseProgressCallbackImpl<HomeDLResult>() {

            @Override
            public void onSuccess(HomeDLResult resul) {
                super.onSuccess(resul);
                // The layout is hidden on every successful answer response, including an empty
                // one.
                layout.setVisibility(View.GONE);
                try {
                    // A null or empty list ends paging with setNoMore. Otherwise page 1 replaces
                    // the rows and any later page appends to them.
                    if (resul.getData().getList() != null && resul.getData().getList().size() > 0) {
                        if (page == 1)
                            hdAdapter.setDataList(resul.getData().getList());
                        else
                            hdAdapter.addAll(resul.getData().getList());
                    } else {
                        hdRecyclerView.setNoMore(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The wrapper is told how many rows arrived, and 0 is used when the data or the
                // list is null, since the catch above swallows that case.
                hdRecyclerView.refreshComplete(resul.getData() == null || resul.getData().getList() == null ? 0 : resul.getData().getList().size());
                mLRecyclerViewAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The failed page is asked for again by the next load-more.
                if (page > 1) page--;
                hdRecyclerView.refreshComplete(0);
            }
        }, contentid, page + "");
    }

    /**
     * The saved flag from the details response; it is passed as the last share argument.
     */
    private int isSave = 0;

    @Event(value = {R.id.but_tw, R.id.ico_right_sertch, R.id.item_gz_user_name})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.item_gz_user_name:
                // The stock text is split at the first "$". For example, "ABC$600000$" gives sname
                // "ABC" and scode "600000", because the last character is dropped from the code.
                String sname = stockname.getText().toString().substring(0, stockname.getText().toString().indexOf("$"));
                String scode = stockname.getText().toString().substring(stockname.getText().toString().indexOf("$") + 1, stockname.getText().toString().length() - 1);
                Intent intent = new Intent(DetailsWDActivity.this, StockDetailActivity.class);
                intent.putExtra("stockType", StringPars.stockType(scode));
                intent.putExtra("stockName", sname);
                intent.putExtra("stockCode", scode);
                // Request code 900 returns through onActivityResult, which reloads unless the
                // result code is 2001.
                startActivityForResult(intent, 900);
                break;
            case R.id.but_tw://提问
                if (clickormove)
                    isLoginResult(this, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            DetailsWDActivity.this.startActivity(new Intent(DetailsWDActivity.this, TWActivity.class));
                        }
                    }, 100);
                break;

            case R.id.ico_right_sertch:
                // shareUrl is null until the details have loaded, and the tap then does nothing.
                if (shareUrl == null) break;
                // The share URL gets exactly one share=1 flag. For example, "p?id=7" becomes
                // "p?id=7&share=1", "p" becomes "p?share=1", and a URL that already contains
                // "share=1" is left unchanged.
                Util.ShareAction(this, shareUrl.contains("share=1") ? shareUrl : shareUrl.contains("?") ? shareUrl + "&share=1" : shareUrl + "?share=1", titles, "", contentS, "3", contentid, "", "", "", "", 0, "免费提供、优质回答，尽在示例品质财经内容社区", 3, 0, 2, isSave);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than 2001 resets to page 1 and reloads the details. Their success
        // then reloads page 1, which replaces the answer list.
        if (resultCode != 2001) {
            page = 1;
            getData(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // When the screen was not opened from a link, the back key's down event sets
                // result 200 and finishes, returning true. Every other case falls to the default
                // handling.
                if (!startType && event.getAction() == KeyEvent.ACTION_DOWN) {
                    setResult(200, new Intent());
                    finish();
                } else {
                    result = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened from a link, the parent activity is shown first. The back
        // stack is rebuilt when shouldUpRecreateTask says so; otherwise the existing parent is
        // brought to the top. After that, super.onBackPressed still runs.
        if (startType) {
            Intent upIntent = NavUtils.getParentActivityIntent(DetailsWDActivity.this);
            if (NavUtils.shouldUpRecreateTask(DetailsWDActivity.this, upIntent)) {
                TaskStackBuilder.create(DetailsWDActivity.this)
                        .addNextIntentWithParentStack(upIntent)
                        .startActivities();
            } else {
                upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                NavUtils.navigateUpTo(DetailsWDActivity.this, upIntent);
            }
        }
        super.onBackPressed();
    }

    /**
     * Binds answer rows and implements the expand listener, so each row's expanded or shrunk state
     * is kept in mPositionsAndStates, keyed by adapter position, and reapplied when the row is
     * rebound.
     */
    public class HdListAdapter extends com.symevex.x.adapter.BaseAdapter<GD> implements MyExpandableTextView.OnExpandListener {

        public HdListAdapter(Context ctx, List<GD> dataList) {
            this(ctx);
            listData = dataList;
        }

        public HdListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewType(int position) {
            // Null entries get type 0 and the others type 1, but onCreateViewHolder ignores the
            // type, so both use the same row layout.
            return listData.get(position) == null ? 0 : 1;
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FindWDViewHolder(layoutInflater.inflate(R.layout.item_detials_wd_hf, parent, false));
        }

        @Override
        public int getLayoutId() {
            // onCreateViewHolder is overridden and inflates its own layout without calling this.
            return 0;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, final int position) {
            try {
                if (holder instanceof FindWDViewHolder) {
                    GD bean = listData.get(position);
                    ((FindWDViewHolder) holder).jslayout.initData(mContext,bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getRECOVERYTIME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE());
                    DZ(((FindWDViewHolder) holder).dz, "3", bean.getGOODED(), bean.getGOOD() + "", bean.getANSWERID() + "");
                    toDS(((FindWDViewHolder) holder).ds, mContext, bean.getCELE().getID() + "", bean.getANSWERID() + "");
                    toMain(((FindWDViewHolder) holder).jslayout, mContext, bean.getCELE().getID() + "");
                    // The follow callback flips FOLLOW between 0 and 1 for every non-null row
                    // whose author id equals userid, then redraws. For example, three answers by
                    // author 8 with FOLLOW 1 all become 0 at once.
                    GZ(mContext, ((FindWDViewHolder) holder).gz, bean.getCELE().getFOLLOW(), bean.getCELE().getID() + "", new IGZListe() {
                        @Override
                        public void Click(int userid, int followed) {
                            for (int i = 0; i < listData.size(); i++) {
                                if (listData.get(i) != null) {
                                    if (userid == listData.get(i).getCELE().getID()) {
                                        listData.get(i).getCELE().setFOLLOW(listData.get(i).getCELE().getFOLLOW() == 0 ? 1 : 0);
                                    }
                                }
                            }
                            notifyDataSetChanged();
                        }
                    }
                    );
                    toFX(mContext, ((FindWDViewHolder) holder).toMore, "3", contentid, shareUrl, titles, "", "免费提供、优质回答，尽在示例品质财经内容社区", bean.getCELE().getID() + "", "", "", "", 0, "免费提供、优质回答，尽在示例品质财经内容社区", 3, 0, 3, 0);
                    // The text width is measured once, after the first row is laid out. Rows bound
                    // before the posted runnable runs still pass an etvWidth of 0.
                    if (etvWidth == 0) {
                        ((FindWDViewHolder) holder).ansc.post(new Runnable() {
                            @Override
                            public void run() {
                                etvWidth = ((FindWDViewHolder) holder).ansc.getWidth();
                            }
                        });
                    }
                    ((FindWDViewHolder) holder).ansc.setTag(position);
                    ((MyExpandableTextView) ((FindWDViewHolder) holder).ansc).setExpandListener(this);
                    // A position with no recorded state is shown shrunk.
                    Integer state = mPositionsAndStates.get(position);
                    ((MyExpandableTextView) ((FindWDViewHolder) holder).ansc).updateForRecyclerView(bean.getCONTENT(), etvWidth, state == null ? MyExpandableTextView.STATE_SHRINK : state);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onExpand(MyExpandableTextView view) {
            // Only Integer tags are recorded. Because the key is the position rather than the
            // answer, a saved state stays with that position after the list changes.
            Object obj = view.getTag();
            if (obj != null && obj instanceof Integer) {
                mPositionsAndStates.put((Integer) obj, view.getExpandState());
            }
        }

        @Override
        public void onShrink(MyExpandableTextView view) {
            Object obj = view.getTag();
            if (obj != null && obj instanceof Integer) {
                mPositionsAndStates.put((Integer) obj, view.getExpandState());
            }
        }
    }
}
