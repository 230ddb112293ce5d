/*
 * Static helpers for three jobs: formatting a badge count, opening one of four share screens
 * chosen by shareType with every content field as an Intent extra, and building an HTML page. The
 * page is built by decoding escaped markup and splicing it into an asset template.
 * CustomShareListener answers Umeng share callbacks with toasts and holds its activity through a
 * weak reference.
 */
package com.symevex.x.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.symevex.x.activity.BaseActivity;
import com.symevex.x.activity.GDShareActivity;
import com.symevex.x.activity.WZShareActivity;
import com.symevex.x.activity.ZLShareActivity;
import com.symevex.x.activity.ZTShareActivity;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.InputStream;
import java.lang.ref.WeakReference;

public class Util {


    /**
     * Maps a count to badge text. Zero or below gives an empty string, 1 to 99 gives the digits,
     * and 100 or more gives "99+". For example, 7 gives "7" and 150 gives "99+".
     */
    public static void initViewNubmer(TextView v, int number) {
        if (number <= 0) {
            v.setText("");
        } else if (number >= 100) {
            v.setText("99+");
        } else {
            v.setText(number + "");
        }
    }

    /**
     * shareType picks the target screen: 1 opens ZLShareActivity, 2 opens WZShareActivity, 3 opens
     * ZTShareActivity, and any other value opens GDShareActivity. The result comes back to the
     * calling activity's onActivityResult with request code 200.
     */
    public static void ShareAction(FragmentActivity activity,String url,String title,String pturl,String descrip,
                                String MODULEID,String CONTENTID, String CELEID,String userimg,
                                String username,String userintro,int usertypeimg,String contentT,int hblj,int shareType,int SCJB,int isSave){
        Intent in=null;
        if (shareType==1){
             in=new Intent(activity,ZLShareActivity.class);
        }else if (shareType==2){
             in=new Intent(activity,WZShareActivity.class);
        }else if (shareType==3){
            in=new Intent(activity,ZTShareActivity.class);
        }else {
             in=new Intent(activity,GDShareActivity.class);
        }

        // Extra keys are case-sensitive and do not all match the parameter names. For example,
        // hblj is stored under "HBLJ", while url is stored under "url".
        in.putExtra("url",url);
        in.putExtra("title",title);
        in.putExtra("pturl",pturl);
        in.putExtra("SCJB",SCJB);
        in.putExtra("isSave",isSave);
        in.putExtra("descrip",descrip);
        in.putExtra("MODULEID",MODULEID);
        in.putExtra("HBLJ",hblj);
        in.putExtra("CONTENTID",CONTENTID);
        in.putExtra("CELEID",CELEID);
        in.putExtra("userimg",userimg);
        in.putExtra("username",username);
        in.putExtra("userintro",userintro);
        in.putExtra("usertypeimg",usertypeimg);
        in.putExtra("contentT",contentT);
        in.putExtra("shareType",shareType);
        activity.startActivityForResult(in,200);
    }

    /**
     * Replaces every "ReplaceContent" marker in the news-bk_mj_content.html asset with the decoded
     * content. If anything throws, such as a null contentStr or a missing asset, the result is an
     * empty string.
     */
    public static String getProcessedNewsContentBKMJ(String contentStr,Context context) {
        String html;
        try {
            // "&amp;" is decoded last, so "&amp;lt;" becomes "&lt;" and not "<". The patterns have
            // no regex metacharacters, so replaceAll matches them literally.
            String code = contentStr.replaceAll("&lt;", "<")
                    .replaceAll("&gt;", ">").replaceAll("&quot;", "\"")
                    .replaceAll("&amp;", "&");



            // The whole asset is read in a single read call into a buffer sized by available().
            // new String decodes it with the platform default charset, which is UTF-8 on Android.
            InputStream tempInput = context.getAssets().open("news-bk_mj_content.html");
            int length = tempInput.available();
            byte[] bytes = new byte[length];
            tempInput.read(bytes);
            tempInput.close();
            String strHtml = new String(bytes);
            try {
                html= strHtml.replace("ReplaceContent", code);
            }catch (Exception e) {
                html= strHtml.replace("ReplaceContent","");
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so callers get "" instead of an exception.
            e.printStackTrace();
            html="";
        }
        return html;
    }
    /**
     * Same pipeline as getProcessedNewsContentBKMJ, but the template is wz_content.html.
     */
    public static String getProcessedNewsContentZL(String contentStr,Context context) {
        String html;
        try {
            String code = contentStr.replaceAll("&lt;", "<")
                    .replaceAll("&gt;", ">").replaceAll("&quot;", "\"")
                    .replaceAll("&amp;", "&");



            InputStream tempInput = context.getAssets().open("wz_content.html");
            int length = tempInput.available();
            byte[] bytes = new byte[length];
            tempInput.read(bytes);
            tempInput.close();
            String strHtml = new String(bytes);
            try {
                html= strHtml.replace("ReplaceContent", code);
            }catch (Exception e) {
                html= strHtml.replace("ReplaceContent","");
            }
        } catch (Exception e) {
            e.printStackTrace();
            html="";
        }
        return html;
    }

    /**
     * The WeakReference does not keep the activity alive while a share is still pending.
     */
    static class CustomShareListener implements UMShareListener {

        private WeakReference<BaseActivity> mActivity;

        public CustomShareListener(BaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {


        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // No success toast appears for the listed platforms, such as SMS or EMAIL. For any
            // other platform, such as QQ or WEIXIN, the toast shows the platform's string form
            // followed by the success text.
            if(platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE){
                Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
            switch (platform){
                case QQ:

                    break;
                case QZONE:

                    break;
                case WEIXIN:

                    break;
                case WEIXIN_CIRCLE:

                    break;
                case SINA:

                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            switch (platform){
                case QQ:

                    break;
                case QZONE:

                    break;
                case WEIXIN:

                    break;
                case WEIXIN_CIRCLE:

                    break;
                case SINA:

                    break;
            }
        }


        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancel always shows a toast, whatever the platform.
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }


}
