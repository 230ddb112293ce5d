/*
 * Runs a global keyword search screen. Opening it loads a horizontal strip of recommended CELE
 * entries, and submitting a keyword fills a vertical results list grouped by content kind.
 * onCreate wires the strip and the keyboard's search action. Click checks the keyword, builds a
 * fresh SertchALLAdapter and calls getData, which flattens the SerchAllResult into SertchEntity
 * rows whose integer type selects a header, item, "see more" footer, divider or embedded CELE row.
 * SertchALLAdapter dispatches on those same codes, so getData and the adapter must agree on each
 * one. The adapter field and klhList are shared between the activity and both adapters.
 */
package com.symevex.x.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.dao.DaoImpl;
import com.symevex.util.XStringPars;
import com.symevex.webstock.stock.entity.OptionalEntity;
import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.EmptyViewHolder;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.app.XApplication;
import com.symevex.x.entity.BaseResult;
import com.symevex.x.entity.CelePageResult;
import com.symevex.x.entity.SerchAllResult;
import com.symevex.x.entity.SertchEntity;
import com.symevex.x.entity.listbean.CeleBean;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.view.ClearEditText;
import com.symevex.x.view.CustomText;
import com.symevex.x.view.MyExpandableTextView;
import com.symevex.x.viewholder.DVListViewHolder;
import com.symevex.x.viewholder.FindWDViewHolder;
import com.symevex.x.viewholder.FindWZListViewHolder;
import com.symevex.x.viewholder.SertchTypeTItleViewHolder;
import com.symevex.x.viewholder.ZLanListViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 搜索页修改页面
 */
@ContentView(R.layout.activity_sertch02)
public class SertchActivity02 extends BaseActivity {

    /**
     * Image inside the empty-state layout. Its drawable level is set one way for an empty
     * first-page result and another way for a failed request, before conImglayout is shown as the
     * list's empty view.
     */
    @ViewInject(R.id.cont_img_id)
    ImageView conImg;

    /**
     * Container handed to allRecyclerView.setEmptyView when a first-page search returns no rows or
     * fails.
     */
    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;

    /**
     * Search kind read from the "sertchType" extra, falling back to 10 when the caller did not set
     * it.
     */
    int sertchType = 10;

    @ViewInject(R.id.sertch_edit)
    ClearEditText edit;

    @ViewInject(R.id.serch_quanju_recycle)
    RecyclerView mrRecyclerView;

    /**
     * Read from the "type" extra in onCreate, defaulting to 0 when absent.
     */
    int type = 0;

    /**
     * Sent with every global search request. getStringExtra returns null when the caller set no
     * "source" extra, so the empty initial value only lasts until onCreate runs.
     */
    String source = "";


    /**
     * Vertical results list, hidden until a non-empty keyword is submitted. Its visibility also
     * decides whether back hides the results or closes the screen.
     */
    @ViewInject(R.id.sertch_all_recyclerview)
    LRecyclerView allRecyclerView;

    /**
     * Replaced by a new instance on every search, so rows from an earlier search are dropped
     * rather than merged.
     */
    SertchALLAdapter sertchAdapter = null;

    /**
     * Wrapper the LRecyclerView needs around sertchAdapter; getData notifies this wrapper, not the
     * inner adapter, after each response.
     */
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    /**
     * Page counter that Click resets to 1. The empty and error branches in getData only swap in
     * the empty view while it equals 1.
     */
    private int page = 1;

    /**
     * Reads the launch extras, fills the recommended strip and routes the keyboard's search action
     * to the same handler as the search icon. The results list stays hidden until a search runs.
     */
    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        sertchType = getIntent().getIntExtra("sertchType", 10);
        source = getIntent().getStringExtra("source");
        edit.setHint("全局搜索");
        // The results list starts hidden, so the recommended strip and the category buttons are
        // what the user sees first.
        allRecyclerView.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mrRecyclerView.setLayoutManager(layoutManager);
        // Assigned to the shared adapter field, which onActivityResult notifies later. The strip
        // stays empty until the request below returns.
        adapter = new SertchCeleAdapter(this);
        mrRecyclerView.setAdapter(adapter);
        // Requests recommended CELE entries with argument 5; the callback fills the horizontal
        // strip.
        XHttp.httpCELEREC(new XBaseProgressCallbackImpl<CelePageResult>() {
            @Override
            public void onSuccess(CelePageResult resul) {
                super.onSuccess(resul);
                try {
                    // A CeleBean with ID 0 is appended as a sentinel, which SertchCeleAdapter
                    // draws as the "more" tile that opens the full list. A response of 5 entries
                    // therefore shows 6 tiles. Nothing is appended when the list is null or empty.
                    if (resul.getData().getList() != null && resul.getData().getList().size() > 0) {
                        CeleBean bean = new CeleBean();
                        bean.setID(0);
                        resul.getData().getList().add(bean);
                        adapter.reFresh(resul.getData().getList());
                    }
                    // Runs even when the list was empty, so the strip still redraws.
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 5);

        // Only IME_ACTION_SEARCH is consumed. Other actions return false, so the default editor
        // handling still runs.
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Passes the search icon's view so the keyboard path shares the empty-keyword
                    // check and the adapter setup in Click.
                    Click(findViewById(R.id.ico_right_sertch));
                    return true;
                }
                return false;
            }
        });
    }

//    1  文章   3 可来号 4问答   5 股票  9 观点  11专栏

    @Event({R.id.ico_back_1, R.id.ico_right_sertch, R.id.sertch_mr, R.id.sertch_wz, R.id.sertch_zl, R.id.sertch_wd, R.id.sertch_gp, R.id.sertch_gd})
    private void Click(View v) {

        // Handles back, search and the six category buttons. Each category button opens its own
        // search through BaseAdapter.toSertch with a label and the code from the list noted above
        // this method.
        switch (v.getId()) {
            case R.id.ico_back_1:
                // Back first closes an open results list and only finishes the activity when the
                // list is already hidden. onKeyDown applies the same rule to the hardware back
                // key.
                if (allRecyclerView.getVisibility() == View.VISIBLE) {
                    allRecyclerView.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
            case R.id.ico_right_sertch:
                // The keyword is trimmed before the check, so input that is only whitespace shows
                // the prompt toast instead of searching.
                if (edit.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "请输入搜索的关键字", Toast.LENGTH_SHORT).show();
                } else {
                    allRecyclerView.setVisibility(View.VISIBLE);
                    //线性布局方式
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    // A fresh layout manager, adapter and wrapper are built for each search. With
                    // pull-to-refresh and load-more switched off, each search is one request whose
                    // rows replace the previous ones.
                    allRecyclerView.setLayoutManager(layoutManager);
                    sertchAdapter = new SertchALLAdapter(this);
                    mLRecyclerViewAdapter = new LRecyclerViewAdapter(sertchAdapter);
                    allRecyclerView.setAdapter(mLRecyclerViewAdapter);
                    allRecyclerView.setPullRefreshEnabled(false);
                    allRecyclerView.setLoadMoreEnabled(false);
                    // page is reset before getData so the empty-state branches, which test page ==
                    // 1, apply to this search.
                    page = 1;
                    getData(this);
                }
                break;

            case R.id.sertch_zl:
                BaseAdapter.toSertch(null, this, "专栏搜索", 11);
                break;

            case R.id.sertch_wz:
                BaseAdapter.toSertch(null, this, "文章搜索", 1);
                break;

            case R.id.sertch_gd:
                BaseAdapter.toSertch(null, this, "观点搜索", 9);
                break;

            case R.id.sertch_mr:
                BaseAdapter.toSertch(null, this, "可来号搜索", 3);
                break;

            case R.id.sertch_wd:
                BaseAdapter.toSertch(null, this, "问答搜索", 4);
                break;

            case R.id.sertch_gp:
                BaseAdapter.toSertch(null, this, "股票搜索", 5);
                break;


        }
    }

    /**
     * Sends the trimmed keyword and source to the global search. On success it flattens each
     * non-empty result group into rows: a header type, up to three items, a footer type when the
     * group has more than three entries, and a divider of type 100. Groups are added in a fixed
     * order: SPCOLUMN, COLUMN, NEWVIEWPOINT, CELE, QA, STOCK.
     */
    private void getData(Context context) {
        XStringPars.KeyBoard(edit, false);

        XHttp.httpSEARCHALL(new XBaseProgressCallbackImpl<SerchAllResult>(context) {
            @Override
            public void onSuccess(SerchAllResult resul) {
                super.onSuccess(resul);
                // Rows are built into a local list and only handed to the adapter at the end. An
                // exception while reading the response therefore leaves the adapter as it was.
                ArrayList<SertchEntity> listBeans = new ArrayList<>();
                try {
                    // Both data and its list must be present; otherwise listBeans stays empty and
                    // the empty-state branch below runs.
                    if (resul.getData() != null && resul.getData().getList() != null) {
                        if (resul.getData().getList().getSPCOLUMN() != null && resul.getData().getList().getSPCOLUMN().size() > 0) {
                            // Header row 110 for this group. The item rows that follow take their
                            // view type from each entry's MODULEID, so the server value decides
                            // which holder draws them.
                            listBeans.add(new SertchEntity(110));

                            //对数据进行处理 数据量不能太大
                            for (int i = 0; i < resul.getData().getList().getSPCOLUMN().size(); i++) {
                                // The loop walks the whole list but adds only indexes 0 to 2. The
                                // last-item flag is true only when i is the list's final index, so
                                // it can be true only for groups of three or fewer. With 2 entries
                                // the rows are header, item(false), item(true), divider. With 5
                                // entries they are header, three items all false, footer 1002,
                                // divider.
                                if (i < 3) {

                                    if (resul.getData().getList().getSPCOLUMN().size() - 1 == i) {
                                        listBeans.add(new SertchEntity(resul.getData().getList().getSPCOLUMN().get(i).getMODULEID(), true, resul.getData().getList().getSPCOLUMN().get(i)));
                                    } else {
                                        listBeans.add(new SertchEntity(resul.getData().getList().getSPCOLUMN().get(i).getMODULEID(), false, resul.getData().getList().getSPCOLUMN().get(i)));
                                    }
                                }
                            }

                            // Footer 1002 is added only when entries were cut off, meaning the
                            // group had more than three.
                            if (resul.getData().getList().getSPCOLUMN().size() > 3) {
                                listBeans.add(new SertchEntity(1002));
                            }

                            // Divider row, drawn by BotLineViewHolder, closing the group.
                            listBeans.add(new SertchEntity(100));
                        }

                        if (resul.getData().getList().getCOLUMN() != null && resul.getData().getList().getCOLUMN().size() > 0) {
                            // The COLUMN group follows the same header, items, footer, divider
                            // shape, with header 101 and footer 1000.
                            listBeans.add(new SertchEntity(101));
                            for (int i = 0; i < resul.getData().getList().getCOLUMN().size(); i++) {
                                if (i < 3) {

                                    if (resul.getData().getList().getCOLUMN().size() - 1 == i) {
                                        listBeans.add(new SertchEntity(resul.getData().getList().getCOLUMN().get(i).getMODULEID(), true, resul.getData().getList().getCOLUMN().get(i)));
                                    } else {
                                        listBeans.add(new SertchEntity(resul.getData().getList().getCOLUMN().get(i).getMODULEID(), false, resul.getData().getList().getCOLUMN().get(i)));
                                    }

                                }
                            }
                            if (resul.getData().getList().getCOLUMN().size() > 3) {
                                listBeans.add(new SertchEntity(1000));
                            }
                            listBeans.add(new SertchEntity(100));
                        }

                        if (resul.getData().getList().getNEWVIEWPOINT() != null && resul.getData().getList().getNEWVIEWPOINT().size() > 0) {
                            // NEWVIEWPOINT uses the same shape with header 909 and footer 1003.
                            listBeans.add(new SertchEntity(909));
                            for (int i = 0; i < resul.getData().getList().getNEWVIEWPOINT().size(); i++) {
                                if (i < 3) {
                                    if (resul.getData().getList().getNEWVIEWPOINT().size() - 1 == i) {
                                        listBeans.add(new SertchEntity(resul.getData().getList().getNEWVIEWPOINT().get(i).getMODULEID(), true, resul.getData().getList().getNEWVIEWPOINT().get(i)));
                                    } else {
                                        listBeans.add(new SertchEntity(resul.getData().getList().getNEWVIEWPOINT().get(i).getMODULEID(), false, resul.getData().getList().getNEWVIEWPOINT().get(i)));

                                    }

                                }
                            }

                            if (resul.getData().getList().getNEWVIEWPOINT().size() > 3) {
                                listBeans.add(new SertchEntity(1003));
                            }

                            listBeans.add(new SertchEntity(100));
                        }

                        if (resul.getData().getList().getCELE() != null && resul.getData().getList().getCELE().size() > 0) {
                            // The CELE group is a single row of type 4 that embeds a horizontal
                            // list instead of per-entry rows, and it gets no footer or divider.
                            // Its entries go into the shared klhList, which the KLHViewHolder
                            // binding reads.
                            listBeans.add(new SertchEntity(4));
                            // At most three entries are kept, then a CeleBean with ID 0 is
                            // appended as the "more" tile. So 7 results show 4 tiles and 2 results
                            // show 3.
                            if (resul.getData().getList().getCELE().size() > 3) {
                                klhList = resul.getData().getList().getCELE().subList(0, 3);
                            } else {
                                klhList = resul.getData().getList().getCELE();
                            }
                            CeleBean bean = new CeleBean();
                            bean.setID(0);
                            klhList.add(bean);
                        }

                        // QA uses header 404 and footer 1004, and builds each row with the
                        // four-argument SertchEntity constructor, passing a trailing 0.
                        if (resul.getData().getList().getQA() != null && resul.getData().getList().getQA().size() > 0) {
                            //问答
                            listBeans.add(new SertchEntity(404));

                            for (int i = 0; i < resul.getData().getList().getQA().size(); i++) {
                                if (i < 3) {
                                    if (resul.getData().getList().getQA().size() - 1 == i) {
                                        listBeans.add(new SertchEntity(resul.getData().getList().getQA().get(i).getMODULEID(), true, resul.getData().getList().getQA().get(i), 0));

                                    } else {
                                        listBeans.add(new SertchEntity(resul.getData().getList().getQA().get(i).getMODULEID(), false, resul.getData().getList().getQA().get(i), 0));
                                    }

                                }
                            }

                            if (resul.getData().getList().getQA().size() > 3) {
                                listBeans.add(new SertchEntity(1004));
                            }
                            listBeans.add(new SertchEntity(100));
                        }

                        if (resul.getData().getList().getSTOCK() != null && resul.getData().getList().getSTOCK().size() > 0) {
                            // Stock rows are fixed to type 5 instead of using a server MODULEID,
                            // so they always get SertchStockViewHolder. The group uses header 505
                            // and footer 1001.
                            listBeans.add(new SertchEntity(505));
                            for (int i = 0; i < resul.getData().getList().getSTOCK().size(); i++) {
                                if (i < 3) {

                                    if (resul.getData().getList().getSTOCK().size() - 1 == i) {
                                        listBeans.add(new SertchEntity(5, true, resul.getData().getList().getSTOCK().get(i)));
                                    } else {
                                        listBeans.add(new SertchEntity(5, false, resul.getData().getList().getSTOCK().get(i)));
                                    }

                                }
                            }
                            if (resul.getData().getList().getSTOCK().size() > 3) {
                                listBeans.add(new SertchEntity(1001));
                            }
                            listBeans.add(new SertchEntity(100));
                        }
                    }
                    //使用状态显示 控制空白显示
                    if (listBeans.size() > 0) {
                        // With rows present, the adapter gets the full list, the LRecyclerView is
                        // told how many rows arrived, and the wrapper is notified. The
                        // search_quanju_Linear block is made visible again in case an earlier
                        // empty search hid it.
                        sertchAdapter.reFresh(listBeans);
                        allRecyclerView.refreshComplete(listBeans.size());
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                        findViewById(R.id.search_quanju_Linear).setVisibility(View.VISIBLE);
                    } else {
                        // Nothing usable came back. On the first page the block is hidden, and the
                        // empty view is shown with its image at a level different from the error
                        // path.
                        if (page == 1) {
                            //直接显示没有相关内容
                            findViewById(R.id.search_quanju_Linear).setVisibility(View.GONE);
                            conImg.getDrawable().setLevel(8802);
                            allRecyclerView.setEmptyView(conImglayout);
                        }

                        // refreshComplete(0) and the notify run on any page, so the list always
                        // leaves its loading state.
                        allRecyclerView.refreshComplete(0);
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    // Exceptions while reading the response are only logged; no empty view is set
                    // in that case.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

                // A failed first-page request shows the same empty view as an empty result but
                // sets the image to another level, so the two cases look different.
                if (page == 1) {
                    conImg.getDrawable().setLevel(8801);
                    allRecyclerView.setEmptyView(conImglayout);
                }
                allRecyclerView.refreshComplete(0);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        }, edit.getText().toString().trim(), source);
    }

    /**
     * Renders the mixed rows built by getData. getItemViewType returns each row's stored type,
     * onCreateViewHolder maps that type to a holder class, and onBindItemHolder fills the holder
     * after checking its class. It also implements the expand listener so QA answer text keeps its
     * expanded or shrunk state per position across recycling.
     */
    public class SertchALLAdapter<T> extends BaseAdapter<SertchEntity> implements MyExpandableTextView.OnExpandListener {
        public SertchALLAdapter(Context context) {
            super(context);
            // The DaoImpl handle is kept in db for the stock rows' lookups, saves and deletes.
            db = DaoImpl.getDaoImpl(context);
        }

        @Override
        public int getItemViewType(int position) {
            // The stored SertchEntity type doubles as the view type, so header, footer, divider
            // and item rows never share a recycled holder.
            return listData.get(position).getType();
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each item code is tested in exactly one branch, so the order of the checks does not
            // matter. A type matched by no branch falls through to the empty holder at the end.
            if (viewType == 1) {
                return new FindWZListViewHolder(layoutInflater.inflate(R.layout.item_sertch_wz_xml, parent, false));
            }
            if (viewType == 11) {
                return new ZLanListViewHolder(layoutInflater.inflate(R.layout.item_home_rmwz_layout02, parent, false));
            }
            if (viewType == 9) {

                return new DVListViewHolder(layoutInflater.inflate(R.layout.item_sertch_gd_layout, parent, false));
            }
            if (viewType == 3) {
                return new FindWDViewHolder(layoutInflater.inflate(R.layout.item_sertch_qa_xml, parent, false));
            }
            if (viewType == 4) {
                return new KLHViewHolder(layoutInflater.inflate(R.layout.item_klh_xml, parent, false));
            }

            if (viewType == 5) {
                return new SertchStockViewHolder(layoutInflater.inflate(R.layout.item_sertch_stock, parent, false));
            }

            //用来显示 当前是什么搜索的结果
            if (viewType == 110 || viewType == 101 || viewType == 909 || viewType == 303 || viewType == 404 || viewType == 505) {
                // All header codes share one layout, and onBindItemHolder sets its text. In
                // getData the CELE group is represented by the type 4 row, without a header row of
                // its own.
                return new SertchTypeTItleViewHolder(layoutInflater.inflate(R.layout.item_sertch_type_title_xml, parent, false));
            }
            //用来分割视图
            if (viewType == 100) {
                return new BotLineViewHolder(layoutInflater.inflate(R.layout.item_sertch_bot_line, parent, false));
            }

            // All five footer codes share one layout; binding sets both the label and the click
            // target.
            if (viewType == 1000 || viewType == 1001 || viewType == 1002|| viewType == 1003|| viewType == 1004) {
                return new TypeBotttomViewHolder(layoutInflater.inflate(R.layout.serchwz_bottom, parent, false));
            }

            // Unknown types, such as an unexpected MODULEID, get a blank row instead of failing.
            return new EmptyViewHolder(layoutInflater.inflate(R.layout.item_empty_layout, parent, false));
        }

        /**
         * This adapter inflates its layouts by view type in onCreateViewHolder and returns 0 here.
         */
        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public void onBindItemHolder(final SuperViewHolder holder, final int position) {
            // Rows are told apart by holder class, which follows from the view type. Each branch
            // reads only the payload matching that class, for example getSPCOLUMN for
            // ZLanListViewHolder.
            final SertchEntity bean = listData.get(position);
            if (holder instanceof ZLanListViewHolder) {
                // The cover image URL is sized from the x140 by y187 dimensions, with
                // ico_defalut_2 as the fallback image.
                ImgUstils.displaydefalut(XHttp.picUrlForm(bean.getSPCOLUMN().getIMG(), (int) mContext.getResources().getDimension(R.dimen.x140), (int) mContext.getResources().getDimension(R.dimen.y187)), ((ZLanListViewHolder) holder).img, R.mipmap.ico_defalut_2);
                ((ZLanListViewHolder) holder).title.setText(bean.getSPCOLUMN().getTITLE());
                ((ZLanListViewHolder) holder).num.setText("." + bean.getSPCOLUMN().getCOLUMN() + "文章");
                // A CHARGE of 1 shows the price prefixed with ￥ and hides sf. Any other value
                // shows sf and makes the price INVISIBLE, so it keeps its space in the row.
                if (bean.getSPCOLUMN().getCHARGE() == 1) {
                    ((ZLanListViewHolder) holder).sf.setVisibility(View.GONE);
                    ((ZLanListViewHolder) holder).money.setVisibility(View.VISIBLE);
                    ((ZLanListViewHolder) holder).money.setText("￥" + bean.getSPCOLUMN().getPRICE());
                } else {
                    ((ZLanListViewHolder) holder).sf.setVisibility(View.VISIBLE);
                    ((ZLanListViewHolder) holder).money.setVisibility(View.INVISIBLE);
                }
                ((ZLanListViewHolder) holder).content.setText(bean.getSPCOLUMN().getABSTRACT());
                ((ZLanListViewHolder) holder).time.setText(gshTime(bean.getSPCOLUMN().getADDTIME()));

                // Attaches the tap that opens the detail, passing the entry's fields and its CELE
                // author fields; the final argument is an empty string.
                toZLDetails(mContext, ((ZLanListViewHolder) holder).itemView, bean.getSPCOLUMN().getURL(), bean.getSPCOLUMN().getSUBNUM(), bean.getSPCOLUMN().getID() + "", bean.getSPCOLUMN().getSAVED(), bean.getSPCOLUMN().getSHARE(), bean.getSPCOLUMN().getTITLE(), bean.getSPCOLUMN().getIMG(), bean.getSPCOLUMN().getABSTRACT(), bean.getSPCOLUMN().getINTRODUCE(), bean.getSPCOLUMN().getCELE().getID() + "", bean.getSPCOLUMN().getCELE().getICON(), bean.getSPCOLUMN().getCELE().getNAME(), bean.getSPCOLUMN().getCELE().getINTRO(), bean.getSPCOLUMN().getCELE().getTYPE(), "");

                // isBotVis marks the final entry of a group with three or fewer entries, which is
                // followed directly by the divider row. That entry hides its own bottom line while
                // keeping its space.
                if (bean.isBotVis()) {
                    ((ZLanListViewHolder) holder).botline.setVisibility(View.INVISIBLE);
                } else {
                    ((ZLanListViewHolder) holder).botline.setVisibility(View.VISIBLE);
                }

            } else if (holder instanceof FindWZListViewHolder) {
                ((FindWZListViewHolder) holder).title.setText(bean.getCOLUMN().getTITLE());

                // Tapping an article row opens its detail with the entry's MODULEID, id and CELE
                // author data.
                toWZDetails(
                        ((FindWZListViewHolder) holder).itemView,
                        mContext,
                        bean.getCOLUMN().getMODULEID(), bean.getCOLUMN().getID() + "",
                        bean.getCOLUMN().getSAVED(),
                        bean.getCOLUMN().getSHARE(),
                        bean.getCOLUMN().getTITLE(),
                        bean.getCOLUMN().getIMG(),
                        bean.getCOLUMN().getFREECONTENT(),
                        bean.getCOLUMN().getCELE().getID() + "",
                        bean.getCOLUMN().getCELE().getICON(), bean.getCOLUMN().
                                getCELE().getNAME(),
                        bean.getCOLUMN().getCELE().getINTRO(),
                        bean.getCOLUMN().getCELE().getTYPE());

                if (bean.isBotVis()) {
                    ((FindWZListViewHolder) holder).botline.setVisibility(View.INVISIBLE);
                } else {
                    ((FindWZListViewHolder) holder).botline.setVisibility(View.VISIBLE);
                }

            } else if (holder instanceof DVListViewHolder) {
                ((DVListViewHolder) holder).title.setText(contentAndStock(mContext, bean.getNEWVIEWPOINT().getCONTENT(),
                        bean.getNEWVIEWPOINT().getSTOCK()));

                // The title joins CONTENT and the STOCK field through contentAndStock. The news
                // image is sized from the y110 by y70 dimensions.
                ImgUstils.displaydefalut(XHttp.picUrlForm(bean.getNEWVIEWPOINT().getIMG(), (int) mContext.getResources().getDimension(R.dimen.y110), (int) mContext.getResources().getDimension(R.dimen.y70)), ((DVListViewHolder) holder).newsimg, R.mipmap.ico_defalut_2);
                ((DVListViewHolder) holder).newsintro.setText(bean.getNEWVIEWPOINT().getTITLE());

                // Opening a viewpoint passes both the viewpoint CONTENT and the linked news fields
                // (URL, title, image, id), along with the CELE author.
                toNewsGDDetails(((DVListViewHolder) holder).itemView,
                        mContext,
                        bean.getNEWVIEWPOINT().getNEWSURL(),
                        bean.getNEWVIEWPOINT().getMODULEID(),
                        bean.getNEWVIEWPOINT().getSAVED(),
                        bean.getNEWVIEWPOINT().getNEWSURL(),
                        bean.getNEWVIEWPOINT().getNEWSTITLE(),
                        bean.getNEWVIEWPOINT().getNEWSIMAGEURL(),
                        bean.getNEWVIEWPOINT().getCONTENT(),
                        bean.getNEWVIEWPOINT().getNEWSID() + "",
                        bean.getNEWVIEWPOINT().getCELE().getID() + "",
                        bean.getNEWVIEWPOINT().getCELE().getICON(),
                        bean.getNEWVIEWPOINT().getCELE().getNAME(),
                        bean.getNEWVIEWPOINT().getCELE().getINTRO(),
                        bean.getNEWVIEWPOINT().getCELE().getTYPE());
                if (bean.isBotVis()) {
                    ((DVListViewHolder) holder).botline.setVisibility(View.INVISIBLE);
                } else {
                    ((DVListViewHolder) holder).botline.setVisibility(View.VISIBLE);
                }

            } else if (holder instanceof KLHViewHolder) {
                // The embedded CELE row builds its own horizontal list on each bind and fills it
                // from klhList, which getData set to at most three entries plus the ID 0 tile. The
                // new adapter is stored in the activity's shared adapter field. After a search
                // with CELE results, onActivityResult therefore notifies this embedded adapter
                // instead of the strip created in onCreate.
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                ((KLHViewHolder) holder).recyclerView.setLayoutManager(layoutManager);
                adapter = new SertchCeleAdapter(mContext);
                ((KLHViewHolder) holder).recyclerView.setAdapter(adapter);
                adapter.reFresh(klhList);

            } else if (holder instanceof SertchStockViewHolder) {

                ((SertchStockViewHolder) holder).name.setText(bean.getSTOCK().getStockname());
                ((SertchStockViewHolder) holder).name.setTag(bean.getSTOCK().getType());
                ((SertchStockViewHolder) holder).code.setText(bean.getSTOCK().getStockcode());
                if (bean.isBotVis()) {
                    ((SertchStockViewHolder) holder).botline.setVisibility(View.INVISIBLE);
                } else {
                    ((SertchStockViewHolder) holder).botline.setVisibility(View.VISIBLE);
                }
                // The image's selected state mirrors the local store: a stored row with the same
                // trimmed code marks it selected. Because this is recomputed on every bind,
                // notifyDataSetChanged after an add or delete refreshes it from the store.
                try {
                    OptionalEntity result = db.selector(OptionalEntity.class).where("code", "=", bean.getSTOCK().getStockcode().trim()).findFirst();
                    if (result == null) {
                        ((SertchStockViewHolder) holder).img.setSelected(false);
                    } else {
                        ((SertchStockViewHolder) holder).img.setSelected(true);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }

                // Tapping the row opens stock detail, passing along a market kind that
                // XStringPars.stockType derives from the code.
                toStockDetails(((SertchStockViewHolder) holder).itemView, mContext, XStringPars.stockType(bean.getSTOCK().getStockcode()), bean.getSTOCK().getStockname(), bean.getSTOCK().getStockcode());

                ((SertchStockViewHolder) holder).img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Without a stored userid, the tap opens LoginActivity for result with
                        // request code 200 and changes nothing else.
                        if (XApplication.getKeyString("userid").isEmpty()) {
                            ((BaseActivity) mContext).startActivityForResult(new Intent(mContext, LoginActivity.class), 200);
                        } else {
                            // The view's selected state decides the action: unselected adds,
                            // selected removes. The local store is only changed after the server
                            // answers with code 100.
                            if (!v.isSelected()) {
                                XHttp.httpAddStock(new XBaseProgressCallbackImpl<BaseResult>() {
                                    @Override
                                    public void onSuccess(BaseResult resul) {
                                        super.onSuccess(resul);
                                        if (resul.getResult().getCode() == 100) {
                                            OptionalEntity entity = null;
                                            try {
                                                entity = db.selector(OptionalEntity.class).where("code", "=",
                                                        bean.getSTOCK().getStockcode()).findFirst();
                                                // Saving is skipped when a row with this code
                                                // already exists, so the store gets no duplicate. In
                                                // that case the image is not changed here, but the
                                                // notify below rebinds it from the store.
                                                if (entity == null) {
                                                    //保存
                                                    db.save(new OptionalEntity(bean.getSTOCK().getType(), bean.getSTOCK().getStockcode(), bean.getSTOCK().getStockname(), bean.getSTOCK().getJc()));
                                                    v.setSelected(true);
                                                    showToast(mContext, "添加自选股", 1);
                                                }
                                            } catch (DbException e) {
                                                e.printStackTrace();
                                            }
                                            SertchALLAdapter.this.notifyDataSetChanged();
                                        }
                                    }
                                }, bean.getSTOCK().getStockname(), bean.getSTOCK().getStockcode());
                            } else {
                                XHttp.httpDelStock(new XBaseProgressCallbackImpl<BaseResult>() {
                                    @Override
                                    public void onSuccess(BaseResult resul) {
                                        super.onSuccess(resul);
                                        if (resul.getResult().getCode() == 100) {
                                            // Deletes every stored row with this code, then clears
                                            // the image's selection and shows the removal toast.
                                            WhereBuilder whereBuilder = WhereBuilder.b();
                                            whereBuilder.and("code", "=", bean.getSTOCK().getStockcode());
                                            try {
                                                db.delete(OptionalEntity.class, whereBuilder);
                                                v.setSelected(false);
                                                showToast(mContext, "取消自选股", 2);
                                            } catch (DbException e) {
                                                e.printStackTrace();
                                            }
                                            SertchALLAdapter.this.notifyDataSetChanged();
                                        }
                                    }
                                }, bean.getSTOCK().getStockcode());
                            }
                        }
                    }
                });


            } else if (holder instanceof FindWDViewHolder) {
                ((FindWDViewHolder) holder).query.setText(bean.getQA().getQUESTION());
                if (bean.isBotVis()) {
                    ((FindWDViewHolder) holder).botline.setVisibility(View.INVISIBLE);
                } else {
                    ((FindWDViewHolder) holder).botline.setVisibility(View.VISIBLE);
                }
                // etvWidth is captured once, after layout, from the first QA answer view, by
                // posting to it. Rows bound before that measurement pass 0. Each answer view is
                // then tagged with its position and given this adapter as listener. Its stored
                // state is restored from mPositionsAndStates, defaulting to shrunk for positions
                // never toggled.
                if (etvWidth == 0) {
                    ((FindWDViewHolder) holder).ansc.post(new Runnable() {
                        @Override
                        public void run() {
                            etvWidth = ((FindWDViewHolder) holder).ansc.getWidth();
                        }
                    });
                }

                //记录每一个MyExTextView的位置
                ((FindWDViewHolder) holder).ansc.setTag(position);
                //设置回调函数
                ((MyExpandableTextView) ((FindWDViewHolder) holder).ansc).setExpandListener(this);
                //recycleView滚动回来时原来的行为
                Integer state = mPositionsAndStates.get(position);

                ((MyExpandableTextView) ((FindWDViewHolder) holder).ansc).updateForRecyclerView(bean.getQA().getANSWER(), etvWidth, state == null ? MyExpandableTextView.STATE_SHRINK : state);

                // Tapping a QA row opens its detail with the id, question, answer, share value and
                // the answer view itself.
                toWDDetails(((FindWDViewHolder) holder).itemView,
                        mContext,
                        bean.getQA().getID() + "",
                        ((FindWDViewHolder) holder).ansc,
                        bean.getQA().getQUESTION(),
                        bean.getQA().getANSWER(),
                        bean.getQA().getSHARE()
                );
            } else if (holder instanceof SertchTypeTItleViewHolder) {

                // Each header code gets its group's label. Since every header code is its own view
                // type, a recycled holder always receives the same label again.
                if (bean.getType() == 110) {
                    ((SertchTypeTItleViewHolder) holder).title.setText("专栏");
                } else if (bean.getType() == 101) {
                    ((SertchTypeTItleViewHolder) holder).title.setText("文章");
                } else if (bean.getType() == 909) {
                    ((SertchTypeTItleViewHolder) holder).title.setText("观点");
                } else if (bean.getType() == 404) {
                    ((SertchTypeTItleViewHolder) holder).title.setText("问答");
                } else if (bean.getType() == 505) {
                    ((SertchTypeTItleViewHolder) holder).title.setText("股票");
                } else if (bean.getType() == 303) {
                    ((SertchTypeTItleViewHolder) holder).title.setText("可来号");
                }
            } else if (holder instanceof TypeBotttomViewHolder) {
                // Footer codes map to their "see more" labels here, and the click handler below
                // reads the label back to choose which search to open.
                if (bean.getType() == 1000) {
                    ((TypeBotttomViewHolder) holder).typebottom.setText("查看更多文章");

                } else if (bean.getType() == 1001) {
                    ((TypeBotttomViewHolder) holder).typebottom.setText("查看更多股票");
                } else if (bean.getType() == 1002) {
                    ((TypeBotttomViewHolder) holder).typebottom.setText("查看更多专栏");
                }else if (bean.getType() == 1003) {
                    ((TypeBotttomViewHolder) holder).typebottom.setText("查看更多观点");
                }else if (bean.getType() == 1004) {
                    ((TypeBotttomViewHolder) holder).typebottom.setText("查看更多问答");
                }
                ((TypeBotttomViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The label text, not the row type, selects which SertchActivity search
                        // opens, always with request code 900. Footer 1001 (stocks) reaches the
                        // final else, as does any label not matched above, so an unmatched label
                        // opens the stock search.
                        if (((TypeBotttomViewHolder) holder).typebottom.getText().toString().equalsIgnoreCase("查看更多文章")) {
                            startActivityForResult(new Intent(SertchActivity02.this, SertchActivity.class).putExtra("source", "文章搜索").putExtra("sertchType", 1), 900);
                        } else if (((TypeBotttomViewHolder) holder).typebottom.getText().toString().equalsIgnoreCase("查看更多专栏")) {
                            startActivityForResult(new Intent(SertchActivity02.this, SertchActivity.class).putExtra("source", "专栏搜索").putExtra("sertchType", 11), 900);
                        } else if (((TypeBotttomViewHolder) holder).typebottom.getText().toString().equalsIgnoreCase("查看更多观点")) {
                            startActivityForResult(new Intent(SertchActivity02.this, SertchActivity.class).putExtra("source", "观点搜索").putExtra("sertchType", 9), 900);
                        } else if (((TypeBotttomViewHolder) holder).typebottom.getText().toString().equalsIgnoreCase("查看更多问答")) {
                            startActivityForResult(new Intent(SertchActivity02.this, SertchActivity.class).putExtra("source", "问答搜索").putExtra("sertchType", 4), 900);
                        } else {
                            startActivityForResult(new Intent(SertchActivity02.this, SertchActivity.class).putExtra("source", "股票搜索").putExtra("sertchType", 5), 900);
                        }
                    }
                });


            }
        }


        /**
         * Stores the new expand state under the position that binding put in the view's tag, so
         * rebinding that position restores it. Views without an Integer tag are ignored.
         */
        @Override
        public void onExpand(MyExpandableTextView view) {
            //记录一下标志位 位置操作
            Object obj = view.getTag();
            if (obj != null && obj instanceof Integer) {
                mPositionsAndStates.put((Integer) obj, view.getExpandState());
            }

        }

        /**
         * Same bookkeeping as onExpand for the shrink state; both callbacks write to the same
         * position map.
         */
        @Override
        public void onShrink(MyExpandableTextView view) {
            //记录一下标志位 位置操作
            Object obj = view.getTag();
            if (obj != null && obj instanceof Integer) {
                mPositionsAndStates.put((Integer) obj, view.getExpandState());
            }
        }
    }


    //搜索可来号model
    public class CeleViewHolder extends SuperViewHolder {
        /**
         * Only the image is injected; SertchCeleAdapter attaches its click to the whole itemView.
         */
        @ViewInject(R.id.item_gz_user_img)
        public ImageView img;

        public CeleViewHolder(View view) {
            super(view);
            // Fields are filled by the xUtils view injector from the row view, so the @ViewInject
            // ids must exist in item_sertch_mr_xml.
            x.view().inject(this, view);
        }
    }

    /**
     * Holds a stock row: the name (tagged with the stock type at bind), the code, the selectable
     * image and the bottom line. Its ids must exist in item_sertch_stock for injection.
     */
    public class SertchStockViewHolder<T> extends SuperViewHolder {
        @ViewInject(R.id.item_bot_line_view)
        public View botline;
        @ViewInject(R.id.item_gz_title)
        public TextView name;

        @ViewInject(R.id.item_gz_user_intro)
        public TextView code;

        @ViewInject(R.id.item_gz_user_img)
        public ImageView img;


        public SertchStockViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }

    //样式分割
    public class BotLineViewHolder<T> extends SuperViewHolder {

        /**
         * No injection is done because the divider row has no bound content.
         */
        public BotLineViewHolder(View view) {
            super(view);
        }
    }


    //搜索结果中的可来号列表
    public class KLHViewHolder extends SuperViewHolder {
        /**
         * Nested horizontal list that shows klhList. Its layout manager and adapter are set again
         * on every bind.
         */
        @ViewInject(R.id.related_recyclerview)
        RecyclerView recyclerView;

        public KLHViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }

    //全局搜索的可来号
    SertchCeleAdapter adapter;
    /**
     * Shared between getData, which replaces it on each search with CELE results, and the
     * KLHViewHolder binding that displays it.
     */
    List<CeleBean> klhList = new ArrayList<>();

    /**
     * Draws CeleBean tiles for both the top strip and the embedded search row. ID 0 is the
     * sentinel appended by onCreate and getData, drawn with sousuo_more and opening toCeleList.
     * Any other ID shows its icon and opens toMain with that ID.
     */
    public class SertchCeleAdapter extends BaseAdapter<CeleBean> {
        public SertchCeleAdapter(Context context) {
            super(context);
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CeleViewHolder(layoutInflater.inflate(R.layout.item_sertch_mr_xml, parent, false));
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public void onBindItemHolder(final SuperViewHolder holder, int position) {
            final CeleBean bean = listData.get(position);
            if (holder instanceof CeleViewHolder) {
                // Any entry with ID 0, including one sent by the server, is drawn as the "more"
                // tile.
                if (bean.getID() == 0) {
                    ((CeleViewHolder) holder).img.setImageResource(R.mipmap.sousuo_more);
                    toCeleList(mContext, ((CeleViewHolder) holder).itemView, 0);
                } else {
                    // The icon URL is requested square at the y80 dimension, with ico_img as the
                    // fallback.
                    ImgUstils.displayicoimg(XHttp.picUrlForm(bean.getICON(), (int) mContext.getResources().getDimension(R.dimen.y80), (int) mContext.getResources().getDimension(R.dimen.y80)), ((CeleViewHolder) holder).img, R.mipmap.ico_img);
                    toMain(((CeleViewHolder) holder).itemView, mContext, bean.getID() + "");
                }
            }
        }

    }


    /**
     * Request 900 comes from the "see more" footers, so the results adapter is redrawn on return.
     * Any result code other than 2001 also redraws whichever CELE adapter the shared field
     * currently holds.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 900) {
            sertchAdapter.notifyDataSetChanged();
        }
        if (resultCode != 2001) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back mirrors the on-screen back: an open results list is hidden and the key is
        // consumed. Otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (allRecyclerView.getVisibility() == View.VISIBLE) {
                allRecyclerView.setVisibility(View.GONE);
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Footer row whose label is set at bind and read back by its click listener; its fields are
     * injected from serchwz_bottom.
     */
    public class TypeBotttomViewHolder<T> extends SuperViewHolder {
        @ViewInject(R.id.serch_wz_bottom)
        CustomText typebottom;


        public TypeBotttomViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
}
