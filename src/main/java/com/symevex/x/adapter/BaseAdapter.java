package com.symevex.x.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.symevex.x.R;
import com.symevex.x.activity.BaseActivity;
import com.symevex.x.activity.CelebrityListActivity;
import com.symevex.x.activity.DaShangActivity;
import com.symevex.x.activity.DetailsRecommendedActivity;
import com.symevex.x.activity.ta.DetailsVedioActivity;
import com.symevex.x.activity.DetailsWDActivity;
import com.symevex.x.activity.DetailsWZActivity;
import com.symevex.x.activity.FFActivity;
import com.symevex.x.activity.GDDetailsActivity;
import com.symevex.x.activity.LoginActivity;
import com.symevex.x.activity.PLActivity;
import com.symevex.x.activity.SertchActivity;
import com.symevex.x.activity.ShowWebImageActivity;
import com.symevex.x.activity.StockDetailActivity;
import com.symevex.x.activity.TWActivity;
import com.symevex.x.activity.ZLDetailsActivity;
import com.symevex.x.activity.ZTDetailsActivity;
import com.symevex.x.activity.ZhuanTiDetailsActivity;
import com.symevex.x.activity.ta.TaMainActivity;
import com.symevex.x.entity.BaseListResult;
import com.symevex.x.entity.BaseResult;
import com.symevex.x.entity.BusEntity;
import com.symevex.x.entity.WebResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.iinter.IGZListe;
import com.symevex.x.util.Util;
import com.symevex.x.view.CustomItemDZ;
import com.symevex.x.view.MRGZLayout;
import com.symevex.x.view.MyExpandableTextView;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;

import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * RecyclerView adapter behind every list of the app, plus the shared row actions: opening the
 * detail screens, follow, like, share and the small text formatters.
 * <p>
 * An opener given a view sets that view's click listener; given a null view it acts at once.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {
    /** Request code the detail screens are started with, so their results reach the host. */
    private static final int REQUEST = 100;

    protected Context mContext;
    protected LayoutInflater layoutInflater;
    public List<T> listData = new ArrayList<>();
    /** Local database (the watch list) for rows that read or change it; set by those adapters. */
    protected DbManager db;
    /** Width of the expandable answer text, measured on the first bind. */
    protected int etvWidth = 0;
    /** Expand state of each row's MyExpandableTextView, by position (0 when not yet set). */
    protected SparseIntArray mPositionsAndStates = new SparseIntArray();

    public BaseAdapter(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuperViewHolder(layoutInflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    /** Row layout inflated by the default onCreateViewHolder. */
    public abstract int getLayoutId();

    public abstract void onBindItemHolder(SuperViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    /** Replaces the rows with a copy of list. */
    public void setDataList(Collection<T> list) {
        listData = new ArrayList<>();
        if (list != null) listData.addAll(list);
        notifyDataSetChanged();
    }

    /** Same as setDataList: page one replaces the rows. */
    public void reFresh(Collection<T> list) {
        setDataList(list);
    }

    /** Appends a page. */
    public void addAll(Collection<T> list) {
        if (listData == null) listData = new ArrayList<>();
        int last = listData.size();
        if (list != null && listData.addAll(list)) {
            notifyItemRangeInserted(last, list.size());
        }
    }

    public void clear() {
        if (listData != null) listData.clear();
        notifyDataSetChanged();
    }

    // ---------------------------------------------------------------- helpers

    /** Runs l on a click of v, or now when v is null. */
    private static void onClick(View v, View.OnClickListener l) {
        if (v == null) {
            l.onClick(null);
        } else {
            v.setOnClickListener(l);
        }
    }

    /** Starts a screen for a result when the context is an activity. */
    private static void start(Context context, Intent intent) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Runs l after the login check (LoginActivity opens otherwise). */
    private static void login(Context context, View.OnClickListener l) {
        if (context instanceof Activity) {
            BaseActivity.isLoginResult((Activity) context, l, REQUEST);
        } else {
            l.onClick(null);
        }
    }

    /** Adds "share=1" once, as the share buttons of the detail screens do. */
    private static String shareUrl(String url) {
        if (url == null || url.isEmpty()) return url;
        return url.contains("share=1") ? url : url.contains("?") ? url + "&share=1" : url + "?share=1";
    }

    // ---------------------------------------------------------------- openers

    /** Article (module 1) or viewpoint: DetailsWZActivity reads moduleid and id. */
    public static void toWZDetails(View v, final Context context, final int moduleid, final String id, int saved,
                                   String share, String title, String img, String content, String celeid,
                                   String icon, String name, String intro, int type) {
        onClick(v, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(context, new Intent(context, DetailsWZActivity.class)
                        .putExtra("moduleid", moduleid + "").putExtra("id", id));
            }
        });
    }

    /** Column page (ZLDetailsActivity, a web page) with what its share button hands on. */
    public static void toZLDetails(final Context context, View v, final String url, final int moduleid, final String id,
                                   final int isSave, final String share, final String title, final String ptimg,
                                   final String abstracts, final String introduce, final String celeid,
                                   final String userimg, final String username, final String userintro,
                                   final int usertypeimg, final String plnum) {
        onClick(v, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(context, new Intent(context, ZLDetailsActivity.class)
                        .putExtra("url", url)
                        .putExtra("moduleid", moduleid)
                        .putExtra("id", id)
                        .putExtra("isSave", isSave)
                        .putExtra("shareUrl", share)
                        .putExtra("title", title)
                        .putExtra("ptimg", ptimg)
                        .putExtra("ABSTRACT", abstracts)
                        .putExtra("INTRODUCE", introduce)
                        .putExtra("CELEID", celeid)
                        .putExtra("userimg", userimg)
                        .putExtra("username", username)
                        .putExtra("userintro", userintro)
                        .putExtra("usertypeimg", usertypeimg)
                        .putExtra("plnum", plnum));
            }
        });
    }

    /** News viewpoint page (GDDetailsActivity, a web page). */
    public static void toNewsGDDetails(View v, final Context context, final String url, final int moduleid,
                                       final int isSave, final String share, final String title, final String ptimg,
                                       final String contents, final String contentid, final String celeid,
                                       final String userimg, final String username, final String userintro,
                                       final int usertypeimg) {
        onClick(v, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(context, new Intent(context, GDDetailsActivity.class)
                        .putExtra("url", url)
                        .putExtra("moduleid", moduleid + "")
                        .putExtra("isSave", isSave)
                        .putExtra("shareUrl", share)
                        .putExtra("title", title)
                        .putExtra("ptimg", ptimg)
                        .putExtra("contents", contents)
                        .putExtra("CONTENTID", contentid)
                        .putExtra("CELEID", celeid)
                        .putExtra("userimg", userimg)
                        .putExtra("username", username)
                        .putExtra("userintro", userintro)
                        .putExtra("usertypeimg", usertypeimg));
            }
        });
    }

    /** Question page (DetailsWDActivity reads id and title); the answer text opens it too. */
    public static void toWDDetails(View v, final Context context, final String id, View answer, final String title,
                                   String answerText, String share) {
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(context, new Intent(context, DetailsWDActivity.class).putExtra("id", id).putExtra("title", title));
            }
        };
        onClick(v, open);
        if (answer instanceof MyExpandableTextView) {
            ((MyExpandableTextView) answer).setWbclick(open);
        } else if (answer != null) {
            answer.setOnClickListener(open);
        }
    }

    /** Smart-invest page (ZTDetailsActivity reads url). */
    public static void toZTDetails(View v, final Context context, final String url) {
        onClick(v, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(context, new Intent(context, ZTDetailsActivity.class).putExtra("url", url));
            }
        });
    }

    /** Topic page (ZhuanTiDetailsActivity: url, title, contents, shareUrl). */
    public static void ZhuangTiDetial(final Context context, View v, final String url, final String name,
                                      final String intro, final String img) {
        onClick(v, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(context, new Intent(context, ZhuanTiDetailsActivity.class)
                        .putExtra("url", url).putExtra("title", name)
                        .putExtra("contents", intro).putExtra("shareUrl", url));
            }
        });
    }

    /** Course page: DetailsVedioActivity plays url and offers byrul (the buy page). */
    public static void toVedioDetails(final Context context, View v, int charge, int count, final String buyUrl,
                                      final String courseUrl) {
        onClick(v, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(context, new Intent(context, DetailsVedioActivity.class)
                        .putExtra("url", courseUrl).putExtra("byrul", buyUrl));
            }
        });
    }

    /** Celebrity category list (CelebrityListActivity reads cele_type). */
    public static void toCeleList(final Context context, View v, final int type) {
        onClick(v, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(context, new Intent(context, CelebrityListActivity.class).putExtra("cele_type", type));
            }
        });
    }

    /** Ask a person (TWActivity: userid, username); only followers may ask. */
    public static void toTWActivity(View v, final int follow, final Context context, final String username,
                                    final String userid) {
        onClick(v, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login(context, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (follow == 1) {
                            start(context, new Intent(context, TWActivity.class)
                                    .putExtra("userid", userid).putExtra("username", username));
                        } else {
                            showToast(context, "关注后才能提问", 2);
                        }
                    }
                });
            }
        });
    }

    /** Search screen (SertchActivity: sertchType, source). */
    public static void toSertch(View v, final Context context, final String source, final int sertchType) {
        onClick(v, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(context, new Intent(context, SertchActivity.class)
                        .putExtra("sertchType", sertchType).putExtra("source", source));
            }
        });
    }

    /** Stock detail (StockDetailActivity: stockType, stockName, stockCode). */
    public static void toStockDetails(View v, final Context context, final String stockType, final String stockName,
                                      final String stockCode) {
        onClick(v, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(context, new Intent(context, StockDetailActivity.class)
                        .putExtra("stockType", stockType).putExtra("stockName", stockName)
                        .putExtra("stockCode", stockCode));
            }
        });
    }

    /** Author home (TaMainActivity reads userid). */
    public static void toMain(View v, final Context context, final String userid) {
        onClick(v, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(context, new Intent(context, TaMainActivity.class).putExtra("userid", userid));
            }
        });
    }

    /** Tip the author of an answer (DaShangActivity: CELEID, MODULEID 3, CONTENTID), after login. */
    public static void toDS(View v, final Context context, final String celeid, final String contentid) {
        onClick(v, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login(context, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        start(context, new Intent(context, DaShangActivity.class)
                                .putExtra("CELEID", celeid).putExtra("MODULEID", "3")
                                .putExtra("CONTENTID", contentid));
                    }
                });
            }
        });
    }

    /** Plan detail (DetailsRecommendedActivity reads id). */
    public static void toRecommend(final Context context, View v, final String id) {
        onClick(v, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(context, new Intent(context, DetailsRecommendedActivity.class).putExtra("id", id));
            }
        });
    }

    /** Share panel for a row: the arguments are those of Util.ShareAction. */
    public static void toFX(final Context context, View v, final String moduleid, final String contentid,
                            final String url, final String title, final String pturl, final String descrip,
                            final String celeid, final String userimg, final String username,
                            final String userintro, final int usertypeimg, final String contentT, final int hblj,
                            final int shareType, final int scjb, final int isSave) {
        onClick(v, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.ShareAction((FragmentActivity) context, shareUrl(url), title, pturl, descrip, moduleid, contentid,
                        celeid, userimg, username, userintro, usertypeimg, contentT, hblj, shareType, scjb, isSave);
            }
        });
    }

    /** As above; a fragment, when given, receives the share panel's result. */
    public static void toFX(final Fragment fragment, Context context, View v, String moduleid, String contentid,
                            String url, String title, String pturl, String descrip, String celeid, String userimg,
                            String username, String userintro, int usertypeimg, String contentT, int hblj,
                            int shareType, int scjb, int isSave) {
        toFX(fragment != null ? fragment.getActivity() : context, v, moduleid, contentid, url, title, pturl, descrip,
                celeid, userimg, username, userintro, usertypeimg, contentT, hblj, shareType, scjb, isSave);
    }

    /** Share panel of a row whose saved state is known (the argument after the view). */
    public static void toSCFX(Context context, View v, int saved, String moduleid, String contentid, String url,
                              String title, String pturl, String descrip, String celeid, String userimg,
                              String username, String userintro, int usertypeimg, String contentT, int hblj,
                              int shareType, int scjb) {
        toFX(context, v, moduleid, contentid, url, title, pturl, descrip, celeid, userimg, username, userintro,
                usertypeimg, contentT, hblj, shareType, scjb, saved);
    }

    // ---------------------------------------------------------------- follow and like

    /**
     * Follow button of a person. An MRGZLayout does this itself; a plain button shows the state,
     * keeps it in its tag (1 followed, 0 not) and sends httpFOLLOW after the login check. With a
     * listener the button is left alone and the listener told (userid, new state).
     */
    public static void GZ(final Context context, final View gz, int follow, final String userid,
                          final IGZListe listener) {
        if (gz instanceof MRGZLayout) {
            ((MRGZLayout) gz).initData(context, follow, userid, listener);
            return;
        }
        if (!(gz instanceof TextView)) return;
        final TextView but = (TextView) gz;
        showFollow(but, follow, context);
        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                login(context, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        XHttp.httpFOLLOW(new XBaseProgressCallbackImpl<BaseListResult>() {
                            @Override
                            public void onSuccess(BaseListResult resul) {
                                super.onSuccess(resul);
                                try {
                                    if (resul.getResult().getCode() == 100) {
                                        int now = but.getTag().toString().equalsIgnoreCase("0") ? 1 : 0;
                                        if (listener == null) {
                                            showFollow(but, now, context);
                                        } else {
                                            listener.Click(Integer.valueOf(userid), now);
                                        }
                                        if (now == 1) {
                                            showToast(context, "关注成功！", 1);
                                        } else {
                                            showToast(context, "取消关注！", 2);
                                        }
                                    } else {
                                        showToast(context, resul.getResult().getMsg(), 2);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, userid);
                    }
                });
            }
        });
    }

    private static void showFollow(TextView but, int follow, Context context) {
        initUserIsGZ(but, follow);
        // As in MRGZLayout: outside the author page a followed button takes no clicks.
        if (!(context instanceof TaMainActivity)) but.setClickable(follow != 1);
    }

    /** Shows a follow button's state (1 followed) and keeps it in the tag. */
    public static void initUserIsGZ(TextView but, int follow) {
        but.setTag(follow == 1 ? 1 : 0);
        but.setText(follow == 1 ? "已关注" : "+关注");
        but.setSelected(follow == 1);
    }

    /** The comment icon of a row: marked when the row has comments; the count is its tag. */
    public static void initPL(ImageView img, int comment) {
        img.setTag(comment);
        img.setSelected(comment > 0);
    }

    /** The kind label of a saved item, by module: 1 文章, 3 问答, 8 智投, 9 观点, 11 专栏, 15 新闻. */
    public static void initDyItemType(TextView tv, int moduleid) {
        String name;
        switch (moduleid) {
            case 1: name = "文章"; break;
            case 3: name = "问答"; break;
            case 8: name = "智投"; break;
            case 9: name = "观点"; break;
            case 11: name = "专栏"; break;
            case 15: name = "新闻"; break;
            default: name = "";
        }
        tv.setText(name);
    }

    /**
     * Like control of a row: shows the count and state, and on click sends httpGOOD for the module
     * ("1" like, "2" unlike), then flips the state and the count.
     */
    public static void DZ(final CustomItemDZ dz, final String moduleid, int gooded, String good, final String id) {
        dz.setNum(good);
        dz.setLeftimg(gooded == 1);
        dz.setTag(gooded == 1 ? 1 : 0);
        dz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean liked = dz.getTag().toString().equals("1");
                XHttp.httpGOOD(new XBaseProgressCallbackImpl<BaseListResult>() {
                    @Override
                    public void onSuccess(BaseListResult resul) {
                        super.onSuccess(resul);
                        try {
                            if (resul.getResult().getCode() == 100) {
                                int num;
                                try {
                                    num = Integer.valueOf(dz.getNum().trim());
                                } catch (NumberFormatException e) {
                                    num = 0;
                                }
                                num = liked ? Math.max(0, num - 1) : num + 1;
                                dz.setNum(num + "");
                                dz.setLeftimg(!liked);
                                dz.setTag(liked ? 0 : 1);
                                if (liked) {
                                    showToast(dz.getContext(), "取消点赞", 2);
                                } else {
                                    showToast(dz.getContext(), "点赞成功", 1);
                                }
                            } else {
                                showToast(dz.getContext(), resul.getResult().getMsg(), 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, moduleid, id, liked ? "2" : "1");
            }
        });
    }

    /** Comment like icon: tag 2 liked, 1 not (as WZPLViewHolder reads it). */
    public static void initDZPL(ImageView img, int isgood, int good) {
        img.setTag(isgood == 1 ? 2 : 1);
        img.setSelected(isgood == 1);
    }

    /** After a comment like went through: flips the icon from the tag it had when clicked. */
    public static void inithttpReturnDZPL(ImageView img, int tag, int good) {
        if (tag == 2) {
            img.setTag(1);
            img.setSelected(false);
        } else {
            img.setTag(2);
            img.setSelected(true);
        }
    }

    /** A like count, shown in 万 from ten thousand on. */
    public static void initFormateValue(TextView tv, int value) {
        if (value >= 10000) {
            tv.setText(String.format(Locale.CHINA, "%.1f万", value / 10000f));
        } else {
            tv.setText(Math.max(value, 0) + "");
        }
    }

    // ---------------------------------------------------------------- web bridge

    /** Same as WebJH(web, context, null, 0). */
    public static void WebJH(WebResult web, Context context) {
        WebJH(web, context, null, 0);
    }

    /**
     * Acts on a call of the pages' JS bridge (kelai.h5Bridge), by its fn:
     * "celeHome" author page (CELEID); "follow" httpFOLLOW (CELEID); "good" httpGOOD (MODULEID,
     * CONTENTID, GOODED), showing img at height y (and LEFT) for a moment; "save" httpSAVE;
     * "comment" PLActivity; "reward" DaShangActivity; "pay" FFActivity (PAYMONEY); "article"
     * DetailsWZActivity (MODULEID, CONTENTID); "qa" DetailsWDActivity (ID); "img"
     * ShowWebImageActivity (IMG); "stock" StockDetailActivity (TITLE name, CONTENT code);
     * "link" ZTDetailsActivity (HREF); "share" the share panel; "login" LoginActivity. May be
     * called off the main thread: the work is posted to the activity.
     */
    public static void WebJH(final WebResult web, final Context context, final ImageView img, final int y) {
        if (web == null || web.getFn() == null) return;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                webAction(web, context, img, y);
            }
        };
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(r);
        } else {
            r.run();
        }
    }

    private static void webAction(final WebResult web, final Context context, final ImageView img, int y) {
        String fn = web.getFn();
        final String celeid = web.getCELEID() + "";
        final String moduleid = web.getMODULEID() + "";
        final String contentid = web.getCONTENTID() + "";
        if (fn.equalsIgnoreCase("celeHome")) {
            toMain(null, context, celeid);
        } else if (fn.equalsIgnoreCase("follow")) {
            login(context, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    XHttp.httpFOLLOW(new XBaseProgressCallbackImpl<BaseListResult>() {
                        @Override
                        public void onSuccess(BaseListResult resul) {
                            super.onSuccess(resul);
                            if (resul.getResult().getCode() == 100) {
                                EventBus.getDefault().post(new BusEntity(8000));
                            }
                            showToast(context, resul.getResult().getMsg(), 1);
                        }
                    }, celeid);
                }
            });
        } else if (fn.equalsIgnoreCase("good")) {
            if (img != null) {
                img.setY(y);
                img.setX(web.getLEFT() * 3.0F);
                img.setVisibility(View.VISIBLE);
                img.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        img.setVisibility(View.GONE);
                    }
                }, 800);
            }
            XHttp.httpGOOD(new XBaseProgressCallbackImpl<BaseListResult>() {
                @Override
                public void onSuccess(BaseListResult resul) {
                    super.onSuccess(resul);
                    if (resul.getResult().getCode() == 100) {
                        EventBus.getDefault().post(new BusEntity(8000));
                    }
                }
            }, moduleid, contentid, web.getGOODED() == 1 ? "2" : "1");
        } else if (fn.equalsIgnoreCase("save")) {
            login(context, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    XHttp.httpSAVE(new XBaseProgressCallbackImpl<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult resul) {
                            super.onSuccess(resul);
                            showToast(context, resul.getResult().getMsg(), 1);
                        }
                    }, moduleid, contentid);
                }
            });
        } else if (fn.equalsIgnoreCase("comment")) {
            start(context, new Intent(context, PLActivity.class).putExtra("moduleid", moduleid).putExtra("id", contentid));
        } else if (fn.equalsIgnoreCase("reward")) {
            login(context, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    start(context, new Intent(context, DaShangActivity.class).putExtra("CELEID", celeid)
                            .putExtra("MODULEID", moduleid).putExtra("CONTENTID", contentid));
                }
            });
        } else if (fn.equalsIgnoreCase("pay")) {
            login(context, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    start(context, new Intent(context, FFActivity.class).putExtra("PAYMONEY", web.getPAYMONEY())
                            .putExtra("CELEID", celeid).putExtra("MODULEID", moduleid)
                            .putExtra("CONTENTID", contentid));
                }
            });
        } else if (fn.equalsIgnoreCase("article")) {
            start(context, new Intent(context, DetailsWZActivity.class).putExtra("moduleid", moduleid)
                    .putExtra("id", contentid));
        } else if (fn.equalsIgnoreCase("qa")) {
            start(context, new Intent(context, DetailsWDActivity.class).putExtra("id", web.getID() + ""));
        } else if (fn.equalsIgnoreCase("img")) {
            start(context, new Intent(context, ShowWebImageActivity.class).putExtra("image", web.getIMG()));
        } else if (fn.equalsIgnoreCase("stock")) {
            toStockDetails(null, context, web.getTYPE() + "", web.getTITLE(), web.getCONTENT());
        } else if (fn.equalsIgnoreCase("link")) {
            toZTDetails(null, context, web.getHREF());
        } else if (fn.equalsIgnoreCase("share")) {
            Util.ShareAction((FragmentActivity) context, shareUrl(web.getHREF()), web.getTITLE(), web.getIMG(),
                    web.getINTRO(), moduleid, contentid, celeid, web.getCELEICON(), web.getCELENAME(),
                    web.getCELEINTRO(), web.getCELETYPE(), web.getTITLE(), 1, 4, 3, web.getSAVED());
        } else if (fn.equalsIgnoreCase("login")) {
            start(context, new Intent(context, LoginActivity.class));
        }
    }

    // ---------------------------------------------------------------- text and small views

    /** A short toast of msg; type 1 tells a success, 2 a refusal or an undo (shown alike). */
    public static void showToast(Context context, String msg, int type) {
        if (context == null || msg == null) return;
        VdsAgent.showToast(Toast.makeText(context, msg, Toast.LENGTH_SHORT));
    }

    /**
     * A server time ("yyyy-MM-dd HH:mm:ss", or without seconds or time) as the lists show it:
     * 刚刚, N分钟前, N小时前, 昨天 HH:mm, MM-dd HH:mm this year, else yyyy-MM-dd. Unreadable text is
     * returned as it is.
     */
    public static String gshTime(String time) {
        if (time == null) return "";
        Date date = null;
        for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                date = new SimpleDateFormat(p, Locale.CHINA).parse(time.trim());
                break;
            } catch (ParseException e) {
                // next pattern
            }
        }
        if (date == null) return time;
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff >= 0 && diff < 60 * 1000L) return "刚刚";
        if (diff >= 0 && diff < 60 * 60 * 1000L) return diff / 60000L + "分钟前";
        if (diff >= 0 && diff < 24 * 60 * 60 * 1000L) return diff / 3600000L + "小时前";
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return new SimpleDateFormat("昨天 HH:mm", Locale.CHINA).format(date);
        }
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * A link from a deep link or an extra: decoded when the whole link came URL-encoded, and
     * given http:// when it has no scheme (a plain id stays as it is).
     */
    public static String urlFormat(String url) {
        if (url == null) return null;
        String u = url.trim();
        if (!u.contains("://") && (u.contains("%3A") || u.contains("%3a"))) {
            try {
                u = URLDecoder.decode(u, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!u.isEmpty() && !u.contains("://") && !u.matches("\\d+")) {
            u = "http://" + u;
        }
        return u;
    }

    /** The plain text of an HTML body (scripts, styles and tags removed). */
    public static String delHTMLTag(String html) {
        if (html == null) return "";
        String s = html.replaceAll("(?is)<script[^>]*?>.*?</script>", "")
                .replaceAll("(?is)<style[^>]*?>.*?</style>", "")
                .replaceAll("(?s)<[^>]+>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&amp;", "&");
        return s.trim();
    }

    /** A viewpoint's text followed by its stock, the stock marked as $name$ in colour. */
    public static CharSequence contentAndStock(Context context, String content, String stock) {
        SpannableStringBuilder sb = new SpannableStringBuilder(content == null ? "" : content);
        if (stock != null && !stock.trim().isEmpty()) {
            for (String one : stock.split("[,，]")) {
                if (one.trim().isEmpty()) continue;
                sb.append(" ");
                int from = sb.length();
                sb.append("$").append(one.trim()).append("$");
                sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.stock_red)), from,
                        sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }

    /** The identity badge of a person: hidden for 0, else a dot in the type's colour. */
    public static void initUsertypeimge(ImageView img, int type) {
        if (img == null) return;
        if (type <= 0) {
            img.setVisibility(View.GONE);
            return;
        }
        int[] colors = {Color.parseColor("#ff673e"), Color.parseColor("#35c553"), Color.parseColor("#3e8eff"),
                Color.parseColor("#f5a623")};
        GradientDrawable badge = new GradientDrawable();
        badge.setShape(GradientDrawable.OVAL);
        badge.setColor(colors[(type - 1) % colors.length]);
        badge.setSize(24, 24);
        img.setImageDrawable(badge);
        img.setVisibility(View.VISIBLE);
    }

    /** A plan's operating style: 1 短线, 2 中线, 3 长线. */
    public static void initReCommend(TextView tv, int style) {
        if (tv == null) return;
        tv.setText(style == 1 ? "短线" : style == 2 ? "中线" : style == 3 ? "长线" : "");
    }

    /** Shows a row's bottom line inset by left and right, height thick (pixels). */
    public static void SetBotLine(View line, float left, float right, float height) {
        ViewGroup.LayoutParams lp = line.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).leftMargin = (int) left;
            ((ViewGroup.MarginLayoutParams) lp).rightMargin = (int) right;
        }
        if (lp != null) {
            lp.height = (int) height;
            line.setLayoutParams(lp);
        }
        line.setVisibility(View.VISIBLE);
    }

    /** Draws the QR code of url, width by height, into img. */
    public static void getWZM(ImageView img, String url, int width, int height) {
        try {
            java.util.Map<com.google.zxing.EncodeHintType, Object> hints = new java.util.HashMap<>();
            hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8");
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(url, com.google.zxing.BarcodeFormat.QR_CODE, width, height, hints);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            img.setImageBitmap(bitmap);
        } catch (com.google.zxing.WriterException e) {
            e.printStackTrace();
        }
    }
}
