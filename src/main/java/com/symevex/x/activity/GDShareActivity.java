/*
 * Fills a share card from the intent extras: the user's avatar, name and intro, the inherited
 * descrip text, the item title, a fixed source label, today's date as month and day, and the
 * user-type badge.
 */
package com.symevex.x.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_gd_share)
public class GDShareActivity extends BaseShareActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initData() {
        // The avatar is requested with the y100 dimension, in pixels, as both width and height.
        // The title below has every 《 and 》 removed before it is wrapped again, so "《Foo》" shows
        // as 点评 《Foo》 without doubled brackets.
        ImgUstils.displayicoimg(XHttp.picUrlForm(getIntent().getStringExtra("userimg"),(int) getResources().getDimension(R.dimen.y100),(int) getResources().getDimension(R.dimen.y100)), findViewById(R.id.item_gz_user_img),R.mipmap.ico_img);
        ((TextView)findViewById(R.id.item_gz_user_name)).setText(getIntent().getStringExtra("username"));
        ((TextView)findViewById(R.id.item_gz_user_intro)).setText(getIntent().getStringExtra("userintro"));
        ((TextView)findViewById(R.id.item_gz_abstract)).setText(descrip);
        ((TextView)findViewById(R.id.item_gz_abstract_2)).setText("点评 《"+ getIntent().getStringExtra("title").replaceAll("《","").replaceAll("》","")+"》");
        ((TextView)findViewById(R.id.item_gz_user_name_2)).setText("示例资讯");
        ((TextView)findViewById(R.id.share_date)).setText(new SimpleDateFormat("MM月dd日").format(new Date(System.currentTimeMillis())));
        BaseAdapter.initUsertypeimge(findViewById(R.id.item_gz_user_style_img),getIntent().getIntExtra("usertypeimg",1));
    }
}
