/*
 * Home-screen banner. Every constructor inflates top_image_linear, injects the banner field,
 * registers this view as its own touch listener, and starts the slide request straight away. On a
 * success whose result code is 100, each item's PIC URL goes to the banner in list order. The
 * banner loads them through GlideImageLoader into ImgUstils and auto-plays every 5000 ms. A tapped
 * position indexes back into the same response list to choose which screen to open.
 */
package com.symevex.x.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.symevex.base.LibraryBaseLinearLayout;
import com.symevex.x.R;
import com.symevex.x.activity.BaseActivity;
import com.symevex.x.activity.DetailsWZActivity;
import com.symevex.x.activity.FindZLListActivity;
import com.symevex.x.activity.ZTDetailsActivity;
import com.symevex.x.activity.ta.TaMainActivity;
import com.symevex.x.entity.HomeBanlerResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页顶部轮播图
 */
public class HomeTopViewPageLinarLayout extends LibraryBaseLinearLayout implements View.OnTouchListener {
    /**
     * Filled by x.view().inject in initView, and null until then.
     */
    @ViewInject(R.id.home_banner)
    Banner banner;

    public HomeTopViewPageLinarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    public HomeTopViewPageLinarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }
    public HomeTopViewPageLinarLayout(Context context) {
        super(context);
        initView(context);

    }
    /**
     * Runs only for touches that no child consumed. It takes focus and returns true so the rest of
     * the gesture stays with this layout.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        requestFocus();
        return true;

    }


    /**
     * The order matters. Inflating first puts home_banner in the tree for injection, and injecting
     * before initData means the callback finds banner set.
     */
    private void initView(Context context)  {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.top_image_linear, this);
        x.view().inject(this);
        this.setOnTouchListener(this);
        initData();
    }

    /**
     * One request per instance, made during construction. A failure or any code other than 100
     * leaves the banner unconfigured.
     */
    private void initData(){

        XHttp.httpSLIDE(new XBaseProgressCallbackImpl<HomeBanlerResult>(){
            @Override
            public void onSuccess(HomeBanlerResult resul) {
                super.onSuccess(resul);
                if (resul.getResult().getCode()==100){

                    // The image order follows the response list, which is what lets the click
                    // handler look up an item by position.
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < resul.getData().getList().size(); i++) {
                        list.add(resul.getData().getList().get(i).getPIC());
                    }

                    banner.setImageLoader(new GlideImageLoader());
                    banner.setImages(list);
                    //设置banner动画效果

                    banner.setBannerAnimation(Transformer.Default);
                    //设置自动轮播，默认为true
                    banner.isAutoPlay(true);
                    //设置轮播时间
                    banner.setDelayTime(5000);
                    //设置指示器位置（当banner模式中有指示器时）
                    banner.setIndicatorGravity(BannerConfig.CENTER);
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {

                            // ISURL 1 wins regardless of MODELID. Next, MODELID 11 opens the list,
                            // MODELID 100 opens a profile, and anything else opens details for
                            // result 100, which needs context to be a BaseActivity. For example,
                            // ISURL 0, MODELID 100 and CONTENTID 42 open TaMainActivity with
                            // userid "42".
                            if (resul.getData().getList().get(position).getISURL()==1){
                                // The url extra is always XHttp.zhitou and never comes from the
                                // item.
                                context.startActivity(new Intent(context,ZTDetailsActivity.class).putExtra("url",XHttp.zhitou));
                            }  else if (resul.getData().getList().get(position).getMODELID()==11){
                            context.startActivity(new Intent(context, FindZLListActivity.class));
                            } else if (resul.getData().getList().get(position).getMODELID()==100){
                                context.startActivity(new Intent(context, TaMainActivity.class).putExtra("userid",resul.getData().getList().get(position).getCONTENTID()+""));
                            } else {
                                ((BaseActivity)context).startActivityForResult(new Intent(context, DetailsWZActivity.class)
                                        .putExtra("id",resul.getData().getList().get(position).getCONTENTID()+"")
                                        .putExtra("moduleid",resul.getData().getList().get(position).getMODELID()+""),100);
                            }
                        }
                    });
                    // Called last, so playback starts with every setting above already applied.
                    banner.start();
                }
            }
        });
    }

    /**
     * Loads through ImgUstils.displaydefalut, so banner images get the ico_defalut_1 placeholders
     * and the fade. The String cast holds because setImages received a List<String>.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            ImgUstils.displaydefalut((String)path,imageView, R.mipmap.ico_defalut_1);
        }
    }
}
