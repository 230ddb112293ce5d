/*
 * Shows one article or viewpoint in detail, with its comment thread. The item is chosen by a
 * module id and an item id, which arrive either as query parameters of a VIEW link or as intent
 * extras. onCreate builds the comment list, whose header holds the detail views, and then getData
 * fetches the detail. On success getData calls initView, which binds the author, body, stocks and
 * rewards and stores the values that sharing and paid reading read later; it then resets page to 1
 * and calls getPlList. Like, save and follow requests change their buttons only when the response
 * code is 100. EventBus events and child-activity results feed back into the same getData reload,
 * and the back key reports 200 or 2001 to the caller.
 */
package com.symevex.x.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.stringUtil.StringPars;
import com.symevex.util.XStringPars;
import com.symevex.x.R;
import com.symevex.x.activity.ta.TaMainActivity;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.app.XApplication;
import com.symevex.x.entity.BaseListResult;
import com.symevex.x.entity.BaseResult;
import com.symevex.x.entity.BusEntity;
import com.symevex.x.entity.PLListResult;
import com.symevex.x.entity.WZDetailsResult;
import com.symevex.x.entity.listbean.STOCKBean;
import com.symevex.x.fragment.GDHeader;
import com.symevex.x.fragment.WZHeader;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.util.Util;
import com.symevex.x.view.CustomButton;
import com.symevex.x.view.ListNoEndItemDecoration;
import com.symevex.x.view.MyExpandableTextView;
import com.symevex.x.view.MyGridRecyclerView;
import com.symevex.x.view.SelectDialog;
import com.symevex.x.viewholder.WZPLViewHolder;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_details_wz)
public class DetailsWZActivity extends BaseActivity {
    @ViewInject(R.id.item_gz_user_img)
    ImageView userimg;
    @ViewInject(R.id.item_gz_user_style_img)
    ImageView styleimg;
    @ViewInject(R.id.item_gz_user_intro)
    TextView intro;

    @ViewInject(R.id.item_gz_user_img_2)
    ImageView tximg;
    /**
     * Hidden 500 ms after the WebView finishes loading the article body.
     */
    @ViewInject(R.id.zy_img_ts)
    LinearLayout layout;
    /**
     * Follow button. initView sets its selected state, text and clickability from the author's
     * FOLLOW flag. After a successful follow it becomes unclickable.
     */
    @ViewInject(R.id.item_gz_user_but_gz)
    Button butGZ;

    /**
     * Like button. Its tag holds 0 or 1 for not liked or liked, and the like request reads that
     * tag to choose its action.
     */
    @ViewInject(R.id.but_edit_dz)
    ImageButton dz;
    /**
     * Save button. Its tag holds 0 or 1, set by initView, the save callback and the 36524 bus
     * event.
     */
    @ViewInject(R.id.but_edit_sc)
    ImageButton sc;

    @ViewInject(R.id.but_ds)
    Button butds;                      //打赏
    @ViewInject(R.id.linear_ds)
    LinearLayout dslayout;                      //打赏


    /**
     * Share button. The save callback also writes the save state, 0 or 1, into its tag.
     */
    @ViewInject(R.id.ico_right_sertch)
    ImageButton right;

    /**
     * Opens paid reading through BaseAdapter.toZLDetails after a login check.
     */
    @ViewInject(R.id.wen_zhang_ff)
    CustomButton wen_zhang_ff;

    @ViewInject(R.id.detail_wz_zuozhe)     //作者

    TextView zuozhe;
    @ViewInject(R.id.item_gz_title)      //大标题
    TextView title;
    /**
     * Tencent X5 WebView showing the article HTML. JavaScript is enabled so the injected
     * image-click script and the resize calls can run.
     */
    @ViewInject(R.id.item_gz_content)     //内容
    WebView contenttxt;
    @ViewInject(R.id.item_gz_abstract)
    TextView abstracts;


    /**
     * Fills stockRecyclerView with the stocks returned in the detail response.
     */
    DetailsStockListAdapter stockAdapter;
    @ViewInject(R.id.recyler_view_2)
    MyGridRecyclerView imgRecyclerView;
    DetailsImgListAdapter imgAdapter;

    /**
     * Hidden up front for module 1. It is shown again by initView whenever the detail carries at
     * least one stock.
     */
    @ViewInject(R.id.recyler_view_3)
    MyGridRecyclerView stockRecyclerView;
    /**
     * Shows "N人已打赏" when the reward count is above zero. For example, a count of 3 gives "3人已打赏".
     */
    @ViewInject(R.id.img_recyler_view_number)
    TextView imgnum;

    @ViewInject(R.id.top_title)
    TextView topTitle;
    /**
     * Paid-read bar. It is visible only when the detail's CHARGE is non-zero, in which case the
     * reward row is hidden.
     */
    @ViewInject(R.id.but_ff)
    LinearLayout ffyd;

    /**
     * Comment list. Its header holds the detail views, and its rows come from the shared list
     * field through plAdapter.
     */
    @ViewInject(R.id.recyler_view)
    LRecyclerView plRecyclerView;
    PLAdapter plAdapter;

    /**
     * True only when the screen was opened from a VIEW link. onBackPressed then navigates to the
     * parent activity before finishing.
     */
    private boolean startType = false;

    /**
     * Comment page number sent to the comment request. It starts at 1, rises on each load-more, is
     * reset to 1 on every detail bind, and drops back by one after a failed later page.
     */
    private int page = 1;
    /**
     * Page size sent with every comment request.
     */
    private int size = 30;
    /**
     * Module id. 1 selects the column-article header, request and share branch; 9 selects the
     * viewpoint share branch. Any other value uses the viewpoint header and request but shares
     * nothing.
     */
    String moduleid="1";
    /**
     * Set from the column detail only, i.e. when moduleid is 1.
     */
    String PARENTID;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    /**
     * Article body with HTML tags removed by BaseAdapter.delHTMLTag.
     */
    CharSequence contents = "";

    /**
     * Id of the shown item. It is sent with the detail, like, save and comment requests.
     */
    String wzid = "";
    /**
     * Set once a like or save request succeeds. onKeyDown then reports result 200 instead of 2001.
     */
    private boolean isActi = false;

    /**
     * When non-null, its save button is kept in step with sc by the save callback.
     */
    SelectDialog selectDialog = null;

    /**
     * Save state, 0 or 1. It is passed to sharing and paid reading, and the save callback updates
     * it.
     */
    int issave;
    /**
     * The fields from here to usertypeimg are copied from the detail response in initView.
     * Sharing, rewarding, following and paid reading read them afterwards, so they stay null or 0
     * until a detail has loaded.
     */
    String url;
    String CONTENTID;
    String CELEID;
    String shareUrl;
    String shareContent;
    String je;
    String titles;
    String ptimg;
    String ABSTRACT;
    String userimgs;
    String usernames;
    String userintro;
    int usertypeimg;

    /**
     * Reads the item ids and builds the comment list and its header before fetching the detail.
     * The header must be injected before stockRecyclerView and imgRecyclerView are touched,
     * because those fields are filled from the header view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A VIEW link carries both ids as query parameters, e.g. "?moduleid=9&id=42". Such a
        // launch marks startType so that back navigation goes to the parent.
        if (getIntent().getAction() != null && getIntent().getAction().equalsIgnoreCase(Intent.ACTION_VIEW)) {
            Uri uri = getIntent().getData(); // 获取已经设置的data
            if (uri != null) {
                moduleid = uri.getQueryParameter("moduleid");
                wzid = uri.getQueryParameter("id");
                startType =true ;
            }
        } else {
            // A normal in-app launch passes the ids as string extras named "moduleid" and "id".
            moduleid = getIntent().getStringExtra("moduleid");
            wzid = getIntent().getStringExtra("id");
            startType = false;
        }
        // Pan mode keeps the window from resizing when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        plAdapter = new PLAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(plAdapter);
        plRecyclerView.setAdapter(mLRecyclerViewAdapter);

        // Module 1 uses WZHeader and starts with the stock row hidden; other modules use GDHeader
        // and show it. initView later sets the stock row's visibility again from the actual data.
        if (Integer.valueOf(moduleid) ==1) {
            WZHeader zlHeader = new WZHeader(this);
            // xUtils fills this activity's @ViewInject fields from views found in the header.
            x.view().inject(this, zlHeader);
            mLRecyclerViewAdapter.addHeaderView(zlHeader);
            stockRecyclerView.setVisibility(View.GONE);
        } else {
            GDHeader gdHeader = new GDHeader(this);
            x.view().inject(this, gdHeader);
            mLRecyclerViewAdapter.addHeaderView(gdHeader);
            stockRecyclerView.setVisibility(View.VISIBLE);
        }

        stockAdapter = new DetailsStockListAdapter(this);
        stockRecyclerView.initList(this, 3);
        stockRecyclerView.setAdapter(stockAdapter);
        imgAdapter = new DetailsImgListAdapter(this);
        imgRecyclerView.initList(this, 8);
        imgRecyclerView.setAdapter(imgAdapter);

        // A one-column grid, so the comment list behaves like a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        plRecyclerView.setLayoutManager(manager);
        ListNoEndItemDecoration divider = new ListNoEndItemDecoration.Builder(this).setPadding(R.dimen.appleft).setHeight(R.dimen.default_divider_line).setColorResource(R.color.color_f3f3f3).build();
        plRecyclerView.addItemDecoration(divider);
        plRecyclerView.setPullRefreshEnabled(false);
        // The settings turn on network images, single-column layout, UTF-8 text, JavaScript and an
        // overview-mode wide viewport, so the HTML fits the screen width.
        WebSettings ws = contenttxt.getSettings();
        ws.setBlockNetworkImage(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        contenttxt.getSettings().setDefaultTextEncodingName("UTF-8");
        contenttxt.getSettings().setJavaScriptEnabled(true);
        contenttxt.getSettings().setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);

        plRecyclerView.setPullRefreshEnabled(false);
        plRecyclerView.setLoadMoreEnabled(true);
        // Each load-more advances page before asking for it. The onError handler in getPlList
        // steps page back if that request fails.
        plRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                getPlList();
            }
        });
        // A second tap on the top bar within DOUBLE_TIME of the first scrolls the list to the top.
        // For example, taps at 1000 ms and 1200 ms differ by 200, which is under 300, so both
        // timestamps reset to 0 and a third tap starts a new pair.
        findViewById(R.id.wz_top_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < DOUBLE_TIME) {
                    //OK，双击事件逻辑
                    mLastTime = 0;
                    mCurTime = 0;
                    plRecyclerView.setScrollY(0);
                }
            }
        });
        // Passing this activity as context lets the progress callback use it. The reload paths
        // pass null instead.
        getData(this);
    }

    /**
     * Bus type 6 adds a comment the user just posted at the top of the list without a server round
     * trip. Type 33 reloads the whole detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnBusE(BusEntity bus) {    //新增评论插入到评论列表最前
        if (bus.getType() == 6) {
            // The local comment has id 0, no likes, type 1 (a top-level row), the stored user icon
            // and name, and the current time in "yyyy-MM-dd HH:mm".
            PLListResult.DataBean.ListBean newComment=new PLListResult.DataBean.ListBean();
            newComment.setID(0);
            newComment.setType(1);
            newComment.setGOOD(0);
            newComment.setICON(XApplication.getKeyString("icon"));
            newComment.setNAME(XApplication.getKeyString("username"));
            newComment.setADDTIME(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis())));
            newComment.setCONTENT(bus.getContent());
            // Index 0 is the null title row, so the new comment goes right after it. An empty list
            // first gets that null row, giving [null, comment].
            if(list.size()>0) {
                list.add(1, newComment);
            }else{
                list.add(null);
                list.add(newComment);
            }
            plAdapter.setDataList(list);
        }else if (bus.getType() == 33) {
            getData(null);
        }
    }

    /**
     * Copies the response into the share fields and binds every detail view in turn, then restarts
     * the comment list from page 1. Any exception, such as a null part of the response, is only
     * printed and skips all later steps, including the comment load.
     */
    private void initView(WZDetailsResult resul) {
        try {
            CELEID = resul.getData().getList().getCONTENT().getCELEID();
            CONTENTID = resul.getData().getList().getCONTENT().getID();
            url = resul.getData().getList().getCONTENT().getSPCOLUMN().getURL();
            issave = resul.getData().getList().getCONTENT().getSAVED();
            shareUrl = resul.getData().getList().getSHARE();
            titles = resul.getData().getList().getCONTENT().getTITLE();
            ptimg = resul.getData().getList().getCONTENT().getIMG();
            ABSTRACT = resul.getData().getList().getCONTENT().getABSTRACT();
            shareContent = resul.getData().getList().getCONTENT().getCONTENT();
            userimgs = resul.getData().getList().getCELE().getICON();
            usernames = resul.getData().getList().getCELE().getNAME();
            userintro = resul.getData().getList().getCELE().getINTRO();
            usertypeimg = resul.getData().getList().getCELE().getTYPE();
            // The author icon is requested at 80×80 through XHttp.picUrlForm, with ico_img as the
            // fallback image.
            ImgUstils.displayicoimg(XHttp.picUrlForm(resul.getData().getList().getCELE().getICON(), 80, 80), userimg, R.mipmap.ico_img);
            intro.setText(resul.getData().getList().getCELE().getNAME() + "/" + resul.getData().getList().getCELE().getINTRO());

            BaseAdapter.initUsertypeimge(styleimg, resul.getData().getList().getCELE().getTYPE());
            if (resul.getData().getList().getCELE().getFOLLOW() == 1) {
                butGZ.setSelected(true);
                butGZ.setText("已关注");
                butGZ.setClickable(false);
            } else {
                butGZ.setSelected(false);
                butGZ.setText("+关注");
                butGZ.setClickable(true);
            }

            title.setText(resul.getData().getList().getCONTENT().getTITLE());

            // The cache is cleared before each load so a reload shows fresh HTML. The body is
            // first passed through Util.getProcessedNewsContentZL.
            contenttxt.clearCache(true);
            contenttxt.loadDataWithBaseURL(null, Util.getProcessedNewsContentZL(resul.getData().getList().getCONTENT().getCONTENT(), this), "text/html", "utf-8", null);
            // Registers the bridge under the name "imagelistner", which the script injected by
            // addImageClickListner calls as window.imagelistner.openImage.
            contenttxt.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
            contenttxt.setWebViewClient(new WebViewClient() {
               @Override
            public void onPageFinished(WebView view, String url) {
                   super.onPageFinished(view, url);
                   // Once the page has loaded, two page functions are called: View.changeScale,
                   // with the y10 dimension, and App.resize, with the body height. The image click
                   // script is also added at this point, so images appearing only after load get
                   // no handler.
                   contenttxt.loadUrl("javascript:View.changeScale(2, " + getResources().getDimension(R.dimen.y10) + ")");
                   contenttxt.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                   mHandler.postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           layout.setVisibility(View.GONE);
                       }
                   },500);

                   addImageClickListner();
               }
            });


            // The stock row is shown only for a non-null, non-empty STOCK list, which also
            // refreshes stockAdapter.
            if (resul.getData().getList().getSTOCK() != null && resul.getData().getList().getSTOCK().size() > 0) {
                stockRecyclerView.setVisibility(View.VISIBLE);
                stockAdapter.reFresh(resul.getData().getList().getSTOCK());
            } else {
                stockRecyclerView.setVisibility(View.GONE);
            }

            // Reward avatars and their count are shown only when REWORDCOUNT is above zero.
            if (resul.getData().getList().getREWARD() != null && resul.getData().getList().getREWARD().getREWORDCOUNT() > 0) {
                imgRecyclerView.setVisibility(View.VISIBLE);
                imgnum.setVisibility(View.VISIBLE);
                imgnum.setText(resul.getData().getList().getREWARD().getREWORDCOUNT() + "人已打赏");
                imgAdapter.reFresh(resul.getData().getList().getREWARD().getREWORDLIST());
            } else {
                imgRecyclerView.setVisibility(View.GONE);
                imgnum.setVisibility(View.GONE);
            }

            // The save and like tags start from SAVED and GOODED. Any non-zero flag maps to
            // selected with tag 1.
            if (resul.getData().getList().getCONTENT().getSAVED() == 0) {
                sc.setSelected(false);
                sc.setTag(0);
            } else {
                sc.setSelected(true);
                sc.setTag(1);
            }
            if (resul.getData().getList().getCONTENT().getGOODED() == 0) {
                dz.setSelected(false);
                dz.setTag(0);
            } else {
                dz.setSelected(true);
                dz.setTag(1);
            }
            contents = BaseAdapter.delHTMLTag(resul.getData().getList().getCONTENT().getCONTENT());
            // CHARGE 0 means free: the reward row shows and the paid-read bar hides. Any other
            // value stores PRICE in je and does the reverse.
            if (resul.getData().getList().getCONTENT().getCHARGE() == 0) {
                ffyd.setVisibility(View.GONE);
                dslayout.setVisibility(View.VISIBLE);
            } else {
                je = resul.getData().getList().getCONTENT().getPRICE();
                ffyd.setVisibility(View.VISIBLE);
                dslayout.setVisibility(View.GONE);
            }
            // A detail reload rebuilds the comments from their first page.
            page = 1;
            getPlList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bus type 36524 flips the save button's selected state from its current tag, but the new tag
     * is taken from the event's value rather than toggled. Every BusEntity reaches both this
     * method and OnBusE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reF(BusEntity bus) {
        if (bus.getType() == 36524) {
            // The tag was stored as an Integer, so it is read back through toString and
            // Integer.valueOf.
            if (Integer.valueOf(sc.getTag().toString().trim()) == 0) {
                sc.setSelected(true);
                sc.setTag(Integer.valueOf(bus.getValue()));
            } else {
                sc.setSelected(false);
                sc.setTag(Integer.valueOf(bus.getValue()));
            }
        }
    }

    /**
     * Picks the column-article request for module 1 and the viewpoint request otherwise. Both
     * success paths end in initView. The column path also fills the author and date line, PARENTID
     * and the top title, and shows the big title.
     */
    private void getData(final Context context) {
        if (Integer.valueOf(moduleid) ==1) {
            title.setVisibility(View.VISIBLE);
            XHttp.httpCOLUMNCONTENTZL(new XBaseProgressCallbackImpl<WZDetailsResult>(context) {
                @Override
                public void onSuccess(WZDetailsResult resul) {
                    super.onSuccess(resul);
                    try {
                        // ADDTIME is parsed and then formatted again as "yyyy-MM-dd", joined to
                        // the author by "  ▪  ". For example, "Ann" and "2020-01-02" give "Ann  ▪
                        // 2020-01-02".
                        zuozhe.setText(resul.getData().getList().getCONTENT().getAUTHOR() + "  ▪  " + XStringPars.DatetoStr2(XStringPars.stringtodata(resul.getData().getList().getCONTENT().getADDTIME(), "yyyy-MM-dd"), "yyyy-MM-dd"));
                        PARENTID= ""+resul.getData().getList().getCONTENT().getPARENTID();
                        topTitle.setText(resul.getData().getList().getCONTENT().getSPCOLUMN().getTITLE());

                        initView(resul);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, wzid);
        } else {
            title.setVisibility(View.GONE);

            XHttp.httpVIEWPOINTCONTENT(new XBaseProgressCallbackImpl<WZDetailsResult>(context) {
                @Override
                public void onSuccess(WZDetailsResult resul) {
                    super.onSuccess(resul);
                    try {
                        initView(resul);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, wzid);
        }
    }


    /**
     * One handler for every clickable view listed in the annotation, dispatched by view id.
     * Reward, follow and paid reading go through isLoginResult with request code 100; save goes
     * through isLogin.
     */
    @Event(value = {R.id.but_ds, R.id.item_gz_user_but_gz, R.id.but_edit_sc, R.id.but_edit_dz, R.id.but_edit, R.id.wen_zhang_ff
            , R.id.ico_right_sertch, R.id.but_edit_fx, R.id.item_layout_linear,R.id.linear_ds}, type = View.OnClickListener.class)
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.but_ds:
                isLoginResult(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reward screen gets the author, module and content ids. It is started
                        // for result, so returning from it reloads the detail unless it answers
                        // 2001.
                        Intent ds = new Intent(DetailsWZActivity.this, DaShangActivity.class);
                        ds.putExtra("CELEID", CELEID);
                        ds.putExtra("MODULEID", moduleid);
                        ds.putExtra("CONTENTID", CONTENTID);
                        XStartActivityForResult(DetailsWZActivity.this, ds, 100);
                    }
                },100);
                break;
            case R.id.but_edit:
                // Opens the comment editor with the same module and item ids.
                XStartActivityForResult(this, new Intent(this, PLActivity.class).putExtra("moduleid", moduleid).putExtra("id", wzid), 100);
                break;
            case R.id.but_edit_dz:
                // The like request sends "1" when dz's tag is 0 and "2" otherwise. The tag holds 0
                // or 1 once initView has bound the detail; before that the tap does nothing. The
                // success callback flips the same tag.
                if (dz.getTag() == null) break;
                XHttp.httpGOOD(new XBaseProgressCallbackImpl<BaseListResult>() {
                    @Override
                    public void onSuccess(BaseListResult resul) {
                        super.onSuccess(resul);
                        try {
                            // Code 100 is the only success code handled. Any other code shows the
                            // server's message and leaves the button as it was.
                            if (resul.getResult().getCode() == 100) {
                                isActi = true;
                                if (Integer.valueOf(dz.getTag().toString().trim()) == 0) {
                                    dz.setSelected(true);
                                    dz.setTag(1);
                                    BaseAdapter.showToast(DetailsWZActivity.this, "点赞成功", 1);
                                } else {
                                    dz.setSelected(false);
                                    dz.setTag(0);
                                    BaseAdapter.showToast(DetailsWZActivity.this, "取消点赞", 2);
                                }
                            } else {
                                Toast.makeText(DetailsWZActivity.this, resul.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        Toast.makeText(DetailsWZActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
                    }
                }, moduleid, wzid, Integer.valueOf(dz.getTag().toString()) == 0 ? "1" : "2");
                break;
            // The save request carries no direction. The callback decides whether a success means
            // saved or unsaved from sc's current tag, and then updates sc, right, issave and the
            // open dialog together.
            case R.id.but_edit_sc:
                isLogin(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        XHttp.httpSAVE(new XBaseProgressCallbackImpl<BaseResult>() {
                            @Override
                            public void onSuccess(BaseResult resul) {
                                super.onSuccess(resul);

                                try {
                                    if (resul.getResult().getCode() == 100) {
                                        isActi = true;
                                        if (Integer.valueOf(sc.getTag().toString().trim()) == 0) {
                                            sc.setSelected(true);
                                            right.setTag(1);
                                            sc.setTag(1);
                                            issave = 1;
                                            if (selectDialog != null) {
                                                selectDialog.findViewById(R.id.details_sc_but).setSelected(true);
                                                selectDialog.findViewById(R.id.details_sc_but).setTag(1);
                                            }
                                            BaseAdapter.showToast(DetailsWZActivity.this, "收藏成功", 1);
                                        } else {
                                            sc.setSelected(false);
                                            right.setTag(0);
                                            sc.setTag(0);
                                            issave = 0;
                                            if (selectDialog != null) {
                                                selectDialog.findViewById(R.id.details_sc_but).setSelected(false);
                                                selectDialog.findViewById(R.id.details_sc_but).setTag(0);
                                            }
                                            BaseAdapter.showToast(DetailsWZActivity.this, "取消收藏", 2);
                                        }
                                    } else {
                                        Toast.makeText(DetailsWZActivity.this, resul.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                super.onError(ex, isOnCallback);
                                Toast.makeText(DetailsWZActivity.this, "", Toast.LENGTH_SHORT).show();
                            }
                        }, moduleid, wzid);
                    }
                });

                break;
            case R.id.ico_right_sertch:
                // share=1 is appended only when the URL lacks it, joined with '?' or '&' depending
                // on whether a query already exists. For example, "a/b" becomes "a/b?share=1" and
                // "a/b?id=7" becomes "a/b?id=7&share=1". shareUrl is null until a detail has
                // loaded, and the tap then does nothing.
                if (shareUrl == null) break;
                Util.ShareAction(this
                        ,shareUrl.contains("share=1")?shareUrl:shareUrl.contains("?") ? shareUrl+"&share=1":shareUrl+"?share=1"
                        ,titles
                        ,ptimg
                        ,ABSTRACT
                        ,"1"
                        ,CONTENTID
                        ,CELEID
                        ,userimgs
                        ,usernames
                        ,userintro
                        ,usertypeimg
                        ,shareContent
                        ,1,2,1
                        ,issave);
                break;

            // Follow only ever moves to the followed state. The server message is shown whatever
            // the code, while the button changes only on code 100.
            case R.id.item_gz_user_but_gz:
                isLoginResult(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        XHttp.httpFOLLOW(new XBaseProgressCallbackImpl<BaseListResult>() {
                            @Override
                            public void onSuccess(BaseListResult resul) {
                                super.onSuccess(resul);
                                try {
                                    if (resul.getResult().getCode() == 100) {
                                        butGZ.setText("已关注");
                                        butGZ.setSelected(true);
                                        butGZ.setClickable(false);
                                    }
                                    BaseAdapter.showToast(DetailsWZActivity.this, resul.getResult().getMsg(), 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, CELEID);
                    }
                },100);
                break;

            // Paid reading passes the stored share values; ABSTRACT is given for two parameters in
            // a row.
            case R.id.wen_zhang_ff:
                isLoginResult(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BaseAdapter.toZLDetails(DetailsWZActivity.this,null,url,1,CONTENTID,issave,shareUrl,titles,ptimg,ABSTRACT,ABSTRACT,CELEID,userimgs,usernames,userintro,usertypeimg,"");
                    }
                },100);
                break;
            // Opens the author's page for result with CELEID as "userid".
            case R.id.item_layout_linear:
                startActivityForResult(new Intent(this, TaMainActivity.class).putExtra("userid", CELEID),100);
                break;
            // Module 1 shares the plain shareUrl, title and content. Module 9 builds a title from
            // the author name and uses ABSTRACT as the content. Any other module shares nothing.
            case R.id.but_edit_fx:
                if (Integer.valueOf(moduleid)==1) {
                    Util.ShareAction(this
                            , shareUrl
                            , titles
                            , ptimg
                            , ABSTRACT
                            , moduleid
                            , CONTENTID
                            , CELEID
                            , userimgs
                            , usernames
                            , userintro
                            , usertypeimg
                            , shareContent
                            , 1, 2, 4
                            , 0);
                } else if (Integer.valueOf(moduleid)==9) {
                    Util.ShareAction(this
                            , shareUrl
                            , "『" +usernames + "』向你推荐了知远名家观点"
                            , ptimg
                            , ABSTRACT
                            , moduleid
                            , CONTENTID
                            , CELEID
                            , userimgs
                            , usernames
                            , userintro
                            , usertypeimg
                            , ABSTRACT
                            , 1,0, 4
                            , 0);
                }
                break;
        }
    }

    /**
     * Timestamps of the last two taps on the top bar, used by the double-tap check in onCreate.
     */
    long mLastTime = 0;
    long mCurTime = 0;
    static final int DOUBLE_TIME = 300;//双击间隔时间毫秒

    /**
     * Adapter for the flattened comment list. A null entry is the title row; beans of type 1 are
     * comments and beans of type 2 are replies. Comments use an expandable text view whose open or
     * closed state is remembered per position.
     */
    public class PLAdapter<T> extends BaseAdapter implements MyExpandableTextView.OnExpandListener {
        public PLAdapter(Context context, List<T> listData) {
            this(context);
            this.listData = listData;
        }

        public PLAdapter(Context context) {
            super(context);
        }

        /**
         * The list's first element is null by construction, so it maps to the title view type 0.
         * Every other row returns the type that getPlList or OnBusE wrote into the bean.
         */
        @Override
        public int getItemViewType(int position) {
            //0 标题 1 评论 2 子评论
            return listData.get(position) == null ? 0 : ((PLListResult.DataBean.ListBean) listData.get(position)).getType();
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Types 0 and 1 get the title and comment layouts; every other value falls through to
            // the reply layout.
            return viewType == 0 ? new TitleViewHolder(layoutInflater.inflate(R.layout.item_pl_title, parent, false))
                    : viewType == 1 ? new WZPLViewHolder(layoutInflater.inflate(R.layout.item_pl_list_xml, parent, false))
                    : new PLChildListViewHolder(layoutInflater.inflate(R.layout.item_pl_pl_list_xml, parent, false));
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        /**
         * The cast happens before the type check, so the null title row yields a null entity and
         * neither branch runs for it.
         */
        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            try {
                final PLListResult.DataBean.ListBean entity = (PLListResult.DataBean.ListBean) listData.get(position);
                if (holder instanceof WZPLViewHolder) {
                    ((WZPLViewHolder) holder).Id = entity.getID() + "";
                    ((WZPLViewHolder) holder).GOODnumber = entity.getGOOD();
                    ImgUstils.displayicoimg(entity.getICON(), ((WZPLViewHolder) holder).userimg, R.mipmap.ico_img);
                    ((WZPLViewHolder) holder).name.setText(entity.getNAME());
                    ((WZPLViewHolder) holder).time.setText(BaseAdapter.gshTime(entity.getADDTIME()));
                    initFormateValue(((WZPLViewHolder) holder).good, entity.getGOOD());
                    initDZPL(((WZPLViewHolder) holder).goodclick, entity.getISGOOD(), entity.getGOOD());

                    // The text width is measured once, after the first comment row is laid out.
                    // Until then updateForRecyclerView receives 0.
                    if (etvWidth == 0) {
                        ((WZPLViewHolder) holder).content.post(new Runnable() {
                            @Override
                            public void run() {
                                etvWidth = ((WZPLViewHolder) holder).content.getWidth();
                            }
                        });
                    }

                    ((WZPLViewHolder) holder).content.setTag(position);//设置tag 为了在回调中记录状态
                    ((WZPLViewHolder) holder).content.setExpandListener(this);//实现监听
                    // States are keyed by list position, so they follow the position rather than
                    // the comment. A missing entry means shrunk.
                    Integer state = mPositionsAndStates.get(position);//获取位置对应的状态 展开或是关闭

                    ((WZPLViewHolder) holder).content.updateForRecyclerView(entity.getCONTENT(), etvWidth, state == null ? MyExpandableTextView.STATE_SHRINK : state);

                } else if (holder instanceof PLChildListViewHolder) {
                    ((PLChildListViewHolder) holder).content.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.pl_child_txt), entity.getCONTENT())));
                    ((PLChildListViewHolder) holder).time.setText(BaseAdapter.gshTime(entity.getADDTIME()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Both the expand and shrink callbacks store the view's new state under the position kept
         * in its tag.
         */
        @Override
        public void onExpand(MyExpandableTextView view) {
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

        public class TitleViewHolder extends SuperViewHolder {
            public TitleViewHolder(View view) {
                super(view);
            }
        }

        /**
         * Reply row. The reply text is placed into the pl_child_txt string resource and rendered
         * as HTML.
         */
        public class PLChildListViewHolder<T> extends SuperViewHolder {
            @ViewInject(R.id.item_gz_content)
            TextView content;
            @ViewInject(R.id.item_gz_time)
            TextView time;

            public PLChildListViewHolder(View view) {
                super(view);
                x.view().inject(this, view);
            }
        }

    }

    /**
     * Backing list for plAdapter. Index 0 is a null title row whenever comments exist; it is
     * followed by each comment and then its replies.
     */
    ArrayList<PLListResult.DataBean.ListBean> list = new ArrayList();

    /**
     * Loads one page of comments for the current module and item. A first page replaces the list;
     * later pages are appended. An empty page ends load-more with a footer hint, and a failure
     * steps page back.
     */
    private void getPlList() {
        XHttp.httpCOMMENTLIST(new XBaseProgressCallbackImpl<PLListResult>() {
            @Override
            public void onSuccess(PLListResult resul) {
                super.onSuccess(resul);
                try {
                    if (resul.getData().getList() != null &&
                            resul.getData().getList().size() > 0) {

                        // Page 1 rebuilds the list as a null title row followed by each comment
                        // and then its replies. For example, comment A with replies a1 and a2 plus
                        // comment B gives [null, A, a1, a2, B].
                        if (page == 1) {
                            list.clear();
                            list.add(null);
                            for (int i = 0; i < resul.getData().getList().size(); i++) {
                                PLListResult.DataBean.ListBean child = resul.getData().getList().get(i);
                                child.setType(1);
                                list.add(child);
                                if (resul.getData().getList().get(i).getCHILD() != null) {
                                    for (int i1 = 0; i1 < resul.getData().getList().get(i).getCHILD().size(); i1++) {
                                        PLListResult.DataBean.ListBean child2 = resul.getData().getList().get(i).getCHILD().get(i1);
                                        child2.setType(2);
                                        list.add(child2);
                                    }
                                }
                            }
                            plAdapter.setDataList(list);
                        } else {
                            // Later pages are flattened the same way but without the title row,
                            // and appended through addAll.
                            ArrayList<PLListResult.DataBean.ListBean> morelist = new ArrayList();
                            for (int i = 0; i < resul.getData().getList().size(); i++) {
                                PLListResult.DataBean.ListBean child = resul.getData().getList().get(i);
                                child.setType(1);
                                morelist.add(child);
                                if (resul.getData().getList().get(i).getCHILD() != null) {
                                    for (int i1 = 0; i1 < resul.getData().getList().get(i).getCHILD().size(); i1++) {
                                        PLListResult.DataBean.ListBean child2 = resul.getData().getList().get(i).getCHILD().get(i1);
                                        child2.setType(2);
                                        morelist.add(child2);
                                    }
                                }
                            }
                            plAdapter.addAll(morelist);
                        }
                    } else {
                        // An empty page shows "暂无评论" when the adapter holds nothing, or "已全部加载完成"
                        // otherwise. Either way, load-more stops.
                        if (plAdapter.listData.size() == 0) {
                            plRecyclerView.setFooterViewHint("正在加载中", "暂无评论", "网络不给力啊，点击再试一次吧");
                        } else {
                            plRecyclerView.setFooterViewHint("正在加载中", "已全部加载完成", "网络不给力啊，点击再试一次吧");
                        }
                        plRecyclerView.setNoMore(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The count reported is the number of top-level comments on this page; replies are
                // not included. A missing data or list object counts as 0.
                plRecyclerView.refreshComplete(resul.getData() == null || resul.getData().getList() == null ? 0 : resul.getData().getList().size());
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // size is set back to 30, and a failed first page stays at 1.
                size = 30;
                // The failed page is asked for again by the next load-more.
                if (page > 1) page--;
                plRecyclerView.refreshComplete(0);
            }
        }, moduleid, wzid, page + "", size + "");
    }

    /**
     * Shows the avatars of users who gave rewards, taken from REWORDLIST in the detail response.
     */
    public class DetailsImgListAdapter<T> extends BaseAdapter {
        public DetailsImgListAdapter(Context context, List<T> listData) {
            this(context);
            this.listData = listData;
        }

        public DetailsImgListAdapter(Context context) {
            super(context);
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImgListViewHolder(layoutInflater.inflate(R.layout.item_details_img_xml, null, false));
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            try {
                if (holder instanceof ImgListViewHolder) {
                    // Each element is a reward entry bean. Only its icon is shown, with ico_img as
                    // the fallback.
                    WZDetailsResult.DataBean.ListBean.REWARDBean.REWORDLISTBean entity = (WZDetailsResult.DataBean.ListBean.REWARDBean.REWORDLISTBean) listData.get(position);
                    ImgUstils.displayicoimg(entity.getICON(), ((ImgListViewHolder) holder).img, R.mipmap.ico_img);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public class ImgListViewHolder<T> extends SuperViewHolder {
            @ViewInject(R.id.item_gz_user_img)
            ImageView img;

            public ImgListViewHolder(View view) {
                super(view);
                x.view().inject(this, view);
            }
        }
    }

    /**
     * Shows the names of stocks attached to the item. Tapping a name opens the stock detail
     * screen.
     */
    public class DetailsStockListAdapter extends BaseAdapter<STOCKBean> {

        public DetailsStockListAdapter(Context context, List<STOCKBean> listData) {
            this(context);
            this.listData = listData;
        }

        public DetailsStockListAdapter(Context context) {
            super(context);
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StockListViewHolder(layoutInflater.inflate(R.layout.item_details_stock_xml, null, false));
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            try {
                // The holder keeps the stock code, and the name's tag holds the full NAME text
                // that the click handler parses.
                if (holder instanceof StockListViewHolder) {
                    ((StockListViewHolder) holder).name.setVisibility(View.VISIBLE);
                    ((StockListViewHolder) holder).code = listData.get(position).getCODE();
                    ((StockListViewHolder) holder).name.setText(listData.get(position).getNAME());
                    ((StockListViewHolder) holder).name.setTag(listData.get(position).getNAME());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public class StockListViewHolder extends SuperViewHolder {
            @ViewInject(R.id.item_gz_user_name)
            TextView name;
            String code;

            public StockListViewHolder(View view) {
                super(view);
                x.view().inject(this, view);
                // The listener is set once per holder. It reads code and the name tag at click
                // time, so it always uses the row's latest binding.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, com.symevex.x.activity.StockDetailActivity.class);
                        intent.putExtra("stockType", StringPars.stockType(code));
                        // stockName is the tag text before the first "$". For example, "Foo$1"
                        // gives "Foo". stockType is derived from the code by StringPars.stockType.
                        intent.putExtra("stockName", name.getTag().toString().substring(0, name.getTag().toString().indexOf("$")));
                        intent.putExtra("stockCode", code);
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Every child result except 2001 reloads the detail. For example, a cancelled child (result 0)
     * reloads, while a detail screen closed by its back key without changes returns 2001 and does
     * not.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 2001) {
            getData(null);
        }
    }

    /**
     * Unregisters from EventBus and releases the share API held for this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(this).release();
    }

    // 注入js函数监听
    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
        contenttxt.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].onclick=function()  " +
                "    {  " +
                "        window.imagelistner.openImage(this.src);  " +
                "    }  " +
                "}" +
                "})()");
    }

    /**
     * Bridge exposed to the page as "imagelistner". openImage receives an image's src from the
     * injected click script.
     */
    public class JavascriptInterface {

        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * Only methods with this annotation can be called from page JavaScript on newer Android
         * versions.
         */
        @android.webkit.JavascriptInterface
        public void openImage(String img) {
            // Opens the full-screen image viewer with the image URL as the "image" extra.
            Intent intent = new Intent();
            intent.putExtra("image", img);
            intent.setClass(DetailsWZActivity.this, ShowWebImageActivity.class);
            startActivity(intent);
        }

    }

    /**
     * After a VIEW-link launch, the parent activity is opened first: a fresh task stack is built
     * when the parent is not in this task; otherwise the stack is cleared down to the existing
     * parent. super then finishes as usual.
     */
    @Override
    public void onBackPressed() {
        if (startType) {
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(upIntent)
                        .startActivities();
            } else {
                upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                NavUtils.navigateUpTo(this, upIntent);
            }
        }
        super.onBackPressed();
    }

    /**
     * On back key down, the result is 200 if a like or save succeeded and 2001 otherwise, then the
     * activity finishes. A caller using the same check as onActivityResult above reloads only on
     * 200.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isActi) {
                setResult(200);
            } else {
                setResult(2001);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
