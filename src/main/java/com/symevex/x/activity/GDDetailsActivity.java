/*
 * Shows an item's web page with a title bar. The back button walks the page history before
 * closing, and the share button builds a share link from the intent extras. The favourite flag
 * isSave starts from the launching intent, is refreshed from results in onActivityResult and is
 * forwarded to Util.ShareAction. After every returned result, cookies are re-synced and the page
 * reloads. GDJavascriptInterface replaces the inherited bridge so that each message from the page
 * is stamped with this item's CONTENTID and moduleid.
 */
package com.symevex.x.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.google.gson.Gson;
import com.symevex.x.R;
import com.symevex.x.entity.WebResult;
import com.symevex.x.util.Util;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_gddetails)
public class GDDetailsActivity extends BaseWebActivity {
    @ViewInject(R.id.top_title)
    TextView title;
    int isSave=0;//新闻是否已被收藏
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(getIntent().getStringExtra("title"));
        // The subclass bridge is assigned before init() runs.
        javascriptInterface=new GDJavascriptInterface(this);
        isSave=getIntent().getIntExtra("isSave",0);
        // The share icon is hidden only when moduleid equals "15", compared case-insensitively;
        // every other module shows it.
        if(getIntent().getStringExtra("moduleid").equalsIgnoreCase("15")){
            findViewById(R.id.ico_right_sertch).setVisibility(View.GONE);
        }else{
            findViewById(R.id.ico_right_sertch).setVisibility(View.VISIBLE);
        }
        init();
    }

    @Event(value = { R.id.ico_back, R.id.ico_right_sertch },type = View.OnClickListener.class)
    private void topLeft(View v){
        switch (v.getId()){
            case R.id.ico_back:
                // Back first pops the web history. Only when no history is left does the screen
                // close, with result 200.
                if(contenttxt.canGoBack()){
                    contenttxt.goBack();
                }else {
                    setResult(200);
                    finish();
                }
                break;
            case R.id.ico_right_sertch:
                String h5url="";
                // Makes sure the shared link carries share=1. A URL that already contains it is
                // kept, one with a query gets "&share=1", and any other gets "?share=1"; for
                // example, "a/b?id=3" becomes "a/b?id=3&share=1".
                if(getIntent().getStringExtra("shareUrl").contains("share=1")){
                    h5url=getIntent().getStringExtra("shareUrl");
                }else{
                    if(getIntent().getStringExtra("shareUrl").contains("?")){
                        h5url=getIntent().getStringExtra("shareUrl")+"&share=1";
                    }else{
                        h5url=getIntent().getStringExtra("shareUrl")+"?share=1";
                    }

                }
                Util.ShareAction(this,h5url,getIntent().getStringExtra("title"),getIntent().getStringExtra("ptimg"),
                        getIntent().getStringExtra("contents"),getIntent().getStringExtra("moduleid"),getIntent().getStringExtra("CONTENTID")
                        ,getIntent().getStringExtra("CELEID"),getIntent().getStringExtra("userimg"),getIntent().getStringExtra("username")
                        ,getIntent().getStringExtra("userintro"),getIntent().getIntExtra("usertypeimg",0),getIntent().getStringExtra("contents"),3,0,2,isSave);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than 2001 may carry an updated isSave. A returned intent without that
        // extra resets it to 0.
        if (resultCode!=2001){
            if (data!=null){
                isSave=data.getIntExtra("isSave",0);
            }

        }
        // This step runs for every result, 2001 included: cookies are re-synced, and the page
        // reloads on a transparent background.
        synCookies(this,"http://m.site.example");
        if(contenttxt!=null){
            contenttxt.setBackgroundColor(getResources().getColor(R.color.transparent));
            contenttxt.setBackgroundResource(R.color.transparent);
            contenttxt.reload();
        }
    }

    public class GDJavascriptInterface extends BJavascriptInterface{

        public GDJavascriptInterface(Context context) {
            super(context);
        }

        //js返回的json数据
        @Override
        @JavascriptInterface
        public void h5Bridge(String webData) {
            // The page's JSON is parsed, then CONTENTID and MODULEID are overwritten with the
            // intent values parsed as integers (CONTENTID "42" becomes 42). The object is
            // re-serialised and passed to the base bridge.
            WebResult webResult=new Gson().fromJson(webData,WebResult.class);
            webResult.setCONTENTID(Integer.valueOf(getIntent().getStringExtra("CONTENTID")));
            webResult.setMODULEID(Integer.valueOf(getIntent().getStringExtra("moduleid")));
            super.h5Bridge(new Gson().toJson(webResult));
        }
    }
}
