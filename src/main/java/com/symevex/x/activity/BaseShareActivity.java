/*
 * Hosts a share panel whose buttons and poster preview come from the layout; the intent extras
 * decide which buttons show. It routes each click by the view's numeric tag to a Umeng share, a
 * close, poster creation or saving, link copying, a favourite toggle or a report dialog. The
 * poster button's label holds the mode: it chooses whether shares send a rendered poster image or
 * a web link. The isSave and isOnactivity fields carry favourite changes into the result returned
 * on exit. Umeng share outcomes come back through CustomShareListener, which logs them to the
 * server and then closes the activity.
 */
package com.symevex.x.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.app.XApplication;
import com.symevex.x.entity.BaseResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.view.ClearEditText;
import com.symevex.x.view.CusButImg;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 分享基类
 * 所有的友盟分享、保存相册等收藏、举报功能都在这个类里
 */
public abstract class BaseShareActivity extends BaseActivity {
    /**
     * Layout mode for the poster and link buttons. The initializer is overwritten in onCreate from
     * the "HBLJ" extra, which defaults to 4 (both hidden).
     */
    int HBLJ = 4;
    /**
     * The initializer 1 never applies, because onCreate reads the "SCJB" extra with a default of
     * 0. No switch case matches 0, so the favourite and report buttons keep their layout
     * visibility.
     */
    int SCJB = 1;
    protected String url, title, pturl, descrip, MODULEID, CONTENTID, CELEID;
    /**
     * Set to true only after a favourite toggle succeeds on the server. While it is true,
     * onKeyDown and the close button return isSave through setResult.
     */
    protected boolean isOnactivity = false;
    /**
     * Passed as the callback for every ShareAction built in share(); it receives the platform's
     * success, failure or cancel.
     */
    protected CustomShareListener mShareListener;
    @ViewInject(R.id.share_layout_scrollview)
    protected ScrollView posterView;
    @ViewInject(R.id.share_img_ewm)
    protected ImageView ewm;
    @ViewInject(R.id.share_ico_jb)
    CusButImg jb;
    @ViewInject(R.id.share_ico_sc)
    CusButImg sc;
    @ViewInject(R.id.shar_hb)
    CusButImg buthb;
    protected ProgressDialog dialog;
    /**
     * 0 means not favourited and any other value means favourited. It is kept only through
     * initSave and is returned to the caller under the "isSave" extra.
     */
    protected int isSave = 0;

    @Override
    @SuppressLint("WrongViewCast")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any click can reach share(), because share() passes this listener to
        // every ShareAction.
        mShareListener = new CustomShareListener(this);
        dialog = new ProgressDialog(this);

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        pturl = getIntent().getStringExtra("pturl");
        descrip = getIntent().getStringExtra("descrip");
        MODULEID = getIntent().getStringExtra("MODULEID");
        // A value outside 1–4 matches no case below and leaves the layout's visibility unchanged.
        HBLJ = getIntent().getIntExtra("HBLJ", 4);
        SCJB = getIntent().getIntExtra("SCJB", 0);
        isSave = getIntent().getIntExtra("isSave", 0);
        CONTENTID = getIntent().getStringExtra("CONTENTID");
        CELEID = getIntent().getStringExtra("CELEID");
        //HBLJ（1/2/3/4代表：生成海报和链接/生成海报/链接/什么都无）
        switch (HBLJ) {
            case 1:
                findViewById(R.id.shar_hb).setVisibility(View.VISIBLE);
                findViewById(R.id.share_lj).setVisibility(View.VISIBLE);
                findViewById(R.id.share_lj_2).setVisibility(View.GONE);
                break;
            case 2:
                findViewById(R.id.shar_hb).setVisibility(View.VISIBLE);
                findViewById(R.id.share_lj).setVisibility(View.GONE);
                findViewById(R.id.share_lj_2).setVisibility(View.INVISIBLE);
                break;
            case 3:
                findViewById(R.id.shar_hb).setVisibility(View.GONE);
                findViewById(R.id.share_lj).setVisibility(View.VISIBLE);
                findViewById(R.id.share_lj_2).setVisibility(View.INVISIBLE);
                break;
            case 4:
                // Unlike cases 2 and 3, this case does not touch share_lj_2, so that view keeps
                // its layout visibility.
                findViewById(R.id.shar_hb).setVisibility(View.GONE);
                findViewById(R.id.share_lj).setVisibility(View.GONE);
                break;
        }
        //SCJB（1/2/3/4代表：收藏+举报/收藏/举报/什么都无）
        switch (SCJB) {
            case 1:
                sc.setVisibility(View.VISIBLE);
                jb.setVisibility(View.VISIBLE);
                break;
            case 2:
                sc.setVisibility(View.VISIBLE);
                jb.setVisibility(View.INVISIBLE);
                break;
            case 3:
                sc.setVisibility(View.GONE);
                jb.setVisibility(View.VISIBLE);
                findViewById(R.id.share_ico_sc_2).setVisibility(View.INVISIBLE);
                break;
            case 4:
                findViewById(R.id.share_sc_jb).setVisibility(View.GONE);
                break;
        }
        //收藏按钮
        initSave(getIntent().getIntExtra("isSave", 0));
    }

    //收藏按钮设置
    protected void initSave(int isSav) {
        // Only 0 shows the unsaved icon and label. Any other number, such as 2, shows the saved
        // state and is stored unchanged in isSave.
        if (isSav == 0) {
            sc.setImg(R.mipmap.ico_share_sc_no);
            sc.setTxt("收藏");
        } else {
            sc.setImg(R.mipmap.ico_share_sc_selected);
            sc.setTxt("取消收藏");
        }
        isSave = isSav;
    }

    public abstract void initData();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onckey = false;
        // After a favourite change, every key event handled here closes the activity, not only
        // Back. A Back key-down returns result 200; any other key or action returns 2001. Both
        // results carry isSave.
        if (isOnactivity) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                setResult(200, new Intent().putExtra("isSave", isSave));
                isOnactivity = false;
                finish();
                onckey = true;
            } else {
                setResult(2001, new Intent().putExtra("isSave", isSave));
                isOnactivity = false;
                finish();
                onckey = true;
            }
        } else {
            onckey = super.onKeyDown(keyCode, event);
        }
        return onckey;
    }

    //    分享的按钮事件
    @Event(value = {R.id.fx_wx, R.id.fx_wb, R.id.fx_qq, R.id.fx_pyq, R.id.fx_qx, R.id.shar_hb, R.id.share_lj, R.id.share_ico_sc, R.id.share_ico_jb})
    private void Click(View view) {
        // The view's tag is parsed as an integer, so each listed view needs a numeric tag. A tag
        // value with no case below does nothing.
        switch (Integer.valueOf(view.getTag().toString())) {
//            分享代码
            case 1:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case 2:
                share(SHARE_MEDIA.SINA);
                break;
            case 3:
                share(SHARE_MEDIA.QQ);
                break;
            case 4:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 5:
                // Like onKeyDown, this returns isSave with result 200 only after a favourite
                // change. Otherwise it returns 2001 with no data.
                if (isOnactivity) {
                    setResult(200, new Intent().putExtra("isSave", isSave));
                    finish();
                } else {
                    setResult(2001);
                    finish();
                }
                break;
            /*生成海报/保存海报代码*/
            case 6:
                // Poster mode hides the link and the favourite/report row. This happens on both
                // the generate click and the save click.
                findViewById(R.id.share_lj).setVisibility(View.INVISIBLE);
                findViewById(R.id.share_sc_jb).setVisibility(View.GONE);
                //生成海报的button被点击后
                if (buthb.getTxt().toString().equalsIgnoreCase("生成海报")) {
                    posterView.setVisibility(View.VISIBLE);
                    // Fills the poster's image view from url at the y110 dimension for both width
                    // and height. initData() then lets the subclass fill in the rest of the
                    // poster.
                    BaseAdapter.getWZM(ewm, url, (int) getResources().getDimension(R.dimen.y110), (int) getResources().getDimension(R.dimen.y110));
                    initData();
                    buthb.setTxt("保存到相册");
                    buthb.setImg(R.mipmap.ico_share_bcxc);
                } else {
                    //保存海报的button被点击后
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The file name gets the current time in milliseconds, so repeated
                                // saves produce different names.
                                MediaStore.Images.Media.insertImage(getContentResolver(), loadBitmapFromView(posterView), "hb_" + System.currentTimeMillis() + ".png", "");
                                XApplication.tShow("添加到相册成功！");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            posterView.destroyDrawingCache();
                        }
                    });
                }
                break;
            case 7:
                //复制链接
                copy(url, this);
                // Closes right after copying, with result 2001 and no isSave data.
                setResult(2001);
                finish();
                break;
            case 11:
                //判断是否已登录 或已进行登录
                if (XApplication.getKeyString("userid").isEmpty()) {
                    startActivityForResult(new Intent(this, LoginActivity.class), 200);
                } else {
                    XHttp.httpSAVE(new XBaseProgressCallbackImpl<BaseResult>(this) {
                        @Override
                        public void onSuccess(BaseResult resul) {
                            super.onSuccess(resul);
                            // Only server code 100 flips the state: a saved item (isSave 1)
                            // becomes 0 and anything else becomes 1. Marking isOnactivity makes
                            // the exit paths report the new value.
                            if (resul.getResult().getCode() == 100) {
                                isOnactivity = true;
                                if (isSave == 1) {
                                    initSave(0);
                                } else {
                                    initSave(1);
                                }
                            }
                        }
                    }, MODULEID, CONTENTID);
                }
                break;
            //举报点击弹框
            case 12:
                if (XApplication.getKeyString("userid").isEmpty()) {
                    startActivityForResult(new Intent(this, LoginActivity.class), 200);
                } else {
                    // The try covers only building and sizing the dialog. The listeners run later,
                    // outside it.
                    try {
                        View dialogView = LayoutInflater.from(this)
                                .inflate(R.layout.inform_dialog, null);
                        // This local dialog hides the ProgressDialog field of the same name inside
                        // this block and its listeners.
                        final Dialog dialog = new Dialog(this, R.style.Dialog_JB);
                        dialog.setContentView(dialogView);
                        dialog.show();
                        // Attributes are changed after show(), so the window already exists when
                        // they are set. The size comes from the x630/y570 dimensions, centred.
                        Window dialogWindow = dialog.getWindow();
                        WindowManager m = dialogWindow.getWindowManager();
                        m.getDefaultDisplay();
                        WindowManager.LayoutParams p = dialogWindow.getAttributes();
                        p.width = (int) getResources().getDimension(R.dimen.x630);
                        p.height = (int) getResources().getDimension(R.dimen.y570);
                        p.gravity = Gravity.CENTER;
                        dialogWindow.setAttributes(p);
                        final RadioGroup grop = dialogView.findViewById(R.id.grop);
                        RadioButton queding = dialogView.findViewById(R.id.queding);
                        RadioButton quxiao = dialogView.findViewById(R.id.quxiao);
                        RadioButton button = dialogView.findViewById(R.id.inform_radioButton3);
                        final ClearEditText edittext = dialogView.findViewById(R.id.editText);
                        //        确定
                        queding.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The report reason is the tag of the checked radio button in
                                // grop, and the extra text comes from the edit field.
                                XHttp.httpREPORT(new XBaseProgressCallbackImpl<BaseResult>() {
                                    @Override
                                    public void onSuccess(BaseResult resul) {
                                        super.onSuccess(resul);
                                        // On code 100, the report dialog closes and a smaller
                                        // confirmation dialog appears. Any other code sends the
                                        // user to login with request code 200.
                                        if (resul.getResult().getCode() == 100) {
                                            dialog.cancel();
                                            View dialogView1 = LayoutInflater.from(BaseShareActivity.this).inflate(R.layout.inform_success_dialog, null);
                                            final Dialog dialog1 = new Dialog(BaseShareActivity.this, R.style.Dialog_JB);
                                            dialog1.setContentView(dialogView1);
                                            dialog1.show();
                                            Window dialogWindow1 = dialog1.getWindow();
                                            WindowManager m1 = dialogWindow1.getWindowManager();
                                            m1.getDefaultDisplay();
                                            WindowManager.LayoutParams p1 = dialogWindow1.getAttributes();
                                            p1.width = (int) getResources().getDimension(R.dimen.x300);
                                            p1.height = (int) getResources().getDimension(R.dimen.y200);
                                            p1.gravity = Gravity.CENTER;
                                            dialogWindow1.setAttributes(p1);
                                            //                                    定时执行动作
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                    dialog1.cancel();
                                                    finish();
                                                }
                                            }, 2000);
                                        } else {
                                            startActivityForResult(new Intent(BaseShareActivity.this, LoginActivity.class), 200);
                                        }
                                    }
                                }, CELEID, MODULEID, CONTENTID, title, grop.findViewById(grop.getCheckedRadioButtonId()).getTag().toString(), edittext.getText().toString());
                            }
                        });
//                        取消
                        quxiao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                    } catch (Exception E) {
                        E.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * The context is cast to BaseActivity to show the toast, so callers must pass an activity of
     * that type. A null content throws before anything is copied.
     */
    public void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is trimmed: "  abc \n" is stored as "abc".
        if (cmb != null) cmb.setText(content.trim());
        BaseAdapter.showToast((BaseActivity) context, "已复制到剪贴板", 1);
    }

    /**
     * 获取剪贴板的内容
     *
     * @param context
     * @return
     */
    public String paste(Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Works only when the clipboard holds text, since the result of getText() is dereferenced
        // directly.
        return cmb.getText().toString().trim();
    }

    //    分享代码
    private void share(SHARE_MEDIA platform) {
        //图片转发
        try {
            // Reads the same label that case 6 sets. After the poster has been generated, every
            // platform receives the rendered poster bitmap, also used as its own thumbnail.
            if (buthb.getTxt().toString().equalsIgnoreCase("保存到相册")) {
                UMImage image = new UMImage(this, loadBitmapFromView(posterView));
                image.setThumb(image);
                image.compressStyle = UMImage.CompressStyle.SCALE;
                new ShareAction(this).setPlatform(platform).withText("tupian").withMedia(image).setCallback(mShareListener).share();
            } else {
                //链接转发
                UMWeb web = new UMWeb(url);
                if (title != null && !title.isEmpty()) {
                    web.setTitle(title);
                }
                if (pturl != null && !pturl.isEmpty()) {
                    UMImage thumb = new UMImage(this, pturl);
                    web.setThumb(thumb);
                } else {
                    UMImage image = new UMImage(this, R.mipmap.ico_share_img);
                    web.setThumb(image);
                }
                // "&amp;" is decoded last so already-escaped text is not decoded twice. For
                // example, "&amp;lt;" becomes "&lt;", not "<". A null descrip throws here and the
                // share does not happen.
                web.setDescription(descrip.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&amp;", "&"));
                // For this platform only, a title equal to "可来" is swapped for the longer fixed
                // slogan before sharing.
                if (SHARE_MEDIA.WEIXIN_CIRCLE == platform) {
                    if (web.getTitle().equalsIgnoreCase("可来")) {
                        web.setTitle("内容为王，造就明星计划，付费订阅，阅读赞赏，超越平台");
                    }
                    new ShareAction(this).withText(title).withMedia(web).setPlatform(platform).setCallback(mShareListener).share();
                } else if (SHARE_MEDIA.SINA == platform) {
                    // This platform gets its own UMWeb: title as both title and description, and
                    // always the bundled thumbnail. It ignores pturl and the decoded description
                    // built above.
                    UMImage image = new UMImage(this, R.mipmap.ico_share_img);
                    UMWeb web1 = new UMWeb(url);
                    web1.setThumb(image);
                    web1.setDescription(title);
                    web1.setTitle(title);
                    new ShareAction(this).withMedia(web1).setPlatform(platform).setCallback(mShareListener).share();
                } else {
                    new ShareAction(this).withText(title).withMedia(web).setPlatform(platform).setCallback(mShareListener).share();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result, including returns from the login screen, to UMShareAPI so the
        // platform SDKs can complete their flows and call mShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //将ScrollView转换成Bitmap
    protected Bitmap loadBitmapFromView(ScrollView scrollView) {
        // Width is the visible width, but height is the sum of the children's heights. The bitmap
        // therefore covers the whole scrollable content, not just the part on screen. For example,
        // a 720-pixel-wide view with one 1280-pixel child gives a 720×1280 ARGB_8888 bitmap of
        // 3,686,400 bytes.
        int w = scrollView.getWidth();
        int h = 0;
        // 获取ScrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is painted first because a new ARGB_8888 bitmap is transparent, and the poster's
        // own background may not cover every pixel.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity when it is destroyed.
        UMShareAPI.get(this).release();
    }

    /**
     * 自定义分享监听
     */
    public class CustomShareListener implements UMShareListener {
        /**
         * Held weakly so the SDK's reference to this listener does not keep the activity alive. It
         * is used only for the toast context; the finish() calls go to the outer activity
         * directly.
         */
        private WeakReference<BaseActivity> mActivity;

        public CustomShareListener(BaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The platform maps to a share type in 1–4. Any other platform keeps the default of 1.
            Toast.makeText(mActivity.get(), "分享成功", Toast.LENGTH_SHORT).show();
            int SHARETYPE = 1;//分享方式（1/2/3/4/代表：微信好友/微博/QQ/朋友圈）
            switch (platform) {
                case WEIXIN:
                    SHARETYPE = 1;
                    break;
                case SINA:
                    SHARETYPE = 2;
                    break;
                case QQ:
                    SHARETYPE = 3;
                    break;
                case WEIXIN_CIRCLE:
                    SHARETYPE = 4;
                    break;
            }
            XHttp.httpSHARELOG(BaseShareActivity.this, new XBaseProgressCallbackImpl<BaseResult>() {
                @Override
                public void onSuccess(BaseResult resul) {
                    super.onSuccess(resul);
                    finish();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    finish();
                }
            }, SHARETYPE, 1, MODULEID, CONTENTID, CELEID);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Mirrors onResult with the same platform mapping, then closes the activity once the
            // log call returns.
            Toast.makeText(mActivity.get(), "分享失败", Toast.LENGTH_SHORT).show();
            int SHARETYPE = 1;//分享方式（1/2/3/4/代表：微信好友/微博/QQ/朋友圈）
            switch (platform) {
                case WEIXIN:
                    SHARETYPE = 1;
                    break;
                case SINA:
                    SHARETYPE = 2;
                    break;
                case QQ:
                    SHARETYPE = 3;
                    break;
                case WEIXIN_CIRCLE:
                    SHARETYPE = 4;
                    break;
            }
            XHttp.httpSHARELOG(BaseShareActivity.this, new XBaseProgressCallbackImpl<BaseResult>() {
                @Override
                public void onSuccess(BaseResult resul) {
                    super.onSuccess(resul);
                    finish();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    finish();
                }
            }, SHARETYPE, 0, MODULEID, CONTENTID, CELEID);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancelled share only shows a toast. Nothing is logged, and the activity stays open
            // so the user can pick another platform.
            Toast.makeText(mActivity.get(), "分享取消了", Toast.LENGTH_SHORT).show();
        }
    }
}
