/*
 * Hosts a search screen whose hint and single fragment come from the "sertchType" extra, shown in
 * a NoScrollViewPager. The "type", "sertchType" and "source" extras and the search box and button
 * are kept in public static fields, so any class can read them and each new instance overwrites
 * them. Results other than 2001 are passed on to the fragment on the current page, and the back
 * button closes the screen.
 */
package com.symevex.x.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.symevex.adapter.FragMentAdapter;
import com.symevex.base.XLibraryLazyFragment;
import com.symevex.view.NoScrollViewPager;
import com.symevex.x.R;
import com.symevex.x.fragment.SertchGPFragment;
import com.symevex.x.fragment.SertchWZFragment;
import com.symevex.x.fragment.SerthZLFragment;
import com.symevex.x.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_sertch)
public class SertchActivity extends BaseActivity {

    public static int type = 0;
    public static String source = "";

    /**
     * Replaced in every onCreate, where a missing extra gives 1, not this initial 10.
     */
    public static int sertchType = 10;

    public static ClearEditText edit;
    public static Button sbut;

    FragMentAdapter<XLibraryLazyFragment> adapter;
    List<XLibraryLazyFragment> fragments = new ArrayList<>();

    @ViewInject(R.id.sertch_view_page)
    NoScrollViewPager viewPager;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        type = getIntent().getIntExtra("type", 0);
        sertchType = getIntent().getIntExtra("sertchType", 1);
        // Null when the extra is absent.
        source = getIntent().getStringExtra("source");

        edit = findViewById(R.id.sertch_edit);

        sbut = findViewById(R.id.ico_right_sertch);

        // Types 1, 3, 4 and 9 all use SertchWZFragment and differ only in hint; 5 uses the stock
        // fragment and 11 the column fragment. Type 10 and any unlisted value add no fragment, so
        // the pager stays empty.
        switch (sertchType) {
            case 1:
                edit.setHint("文章搜索");
                fragments.add(new SertchWZFragment());
                break;
            case 3:
                edit.setHint("可来号搜索");
                fragments.add(new SertchWZFragment());
                break;
            case 4:
                edit.setHint("问答搜索");
                fragments.add(new SertchWZFragment());
                break;
            case 5:
                edit.setHint("股票搜索");
                fragments.add(new SertchGPFragment());
                break;
            case 9:
                edit.setHint("观点搜索");
                fragments.add(new SertchWZFragment());
                break;
            case 10:
                edit.setHint("全局搜索");
                break;
            case 11:
                edit.setHint("专栏搜索");
                fragments.add(new SerthZLFragment());
                break;
        }

        adapter = new FragMentAdapter<XLibraryLazyFragment>(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode != 2001) {
            // The list holds at most one fragment, so this is the one at index 0.
            fragments.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }

    }

    @Event(value = R.id.ico_back_1)
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.ico_back_1:
                finish();
                break;
        }

    }
}
