/*
 * Sends ShareData to a WeChat chat or to WeChat Moments through ShareSDK. Both methods build the
 * same ShareParams: share type 4, a 150×150 thumbnail, a title, text and a target URL. They differ
 * only in the platform name passed to ShareSDK.getPlatform. When the client check fails, a message
 * in Chinese or English is shown as a toast and written to the debug log instead of sharing.
 */
package cn.veltelio.marketing.share.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import cn.veltelio.common.log.DebugLog;
import cn.veltelio.common.util.Util;
import cn.veltelio.marketing.share.domain.ShareData;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.growingio.android.sdk.agent.VdsAgent;

public class WechatShareUtil {


  /**
   * 微信分享
   * @param context 上下文
   * @param shareData 分享数据
   */
  public static void shareToWechat(Context context,ShareData shareData){

    Platform.ShareParams shareParams = new Platform.ShareParams();
    shareParams.setShareType(4);

    Bitmap bitmapFile = null;
    // A null or empty path skips decoding. decodeFile also returns null when the file cannot be
    // read or decoded.
    if (!TextUtils.isEmpty(shareData.getImagePath())) {
      bitmapFile = BitmapFactory.decodeFile(shareData.getImagePath());
    }
    // Falls back to a blank 150×150 ARGB_8888 bitmap, so the thumbnail step always has a source.
    Bitmap bitmap = bitmapFile == null ? Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888) : bitmapFile;
    // Scales to exactly 150×150 whatever the aspect ratio, so a 600×300 image is squeezed to a
    // square. The true flag turns on filtering for smoother scaling.
    Bitmap thumbBMP = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
    shareParams.setImageData(thumbBMP);

    shareParams.setTitle(shareData.getTitle());
    shareParams.setText(shareData.getText());
    shareParams.setUrl(shareData.getTarget_url());

    Platform platform = ShareSDK.getPlatform(Wechat.NAME);
    // The share is attempted only when ShareSDK reports a usable WeChat client.
    if (platform.isClientValid()) {
      platform.share(shareParams);
    } else {
      // Util.getTextWithLanguage chooses between the Chinese and English versions of the message.
      Toast toast = Toast.makeText(context, Util.getTextWithLanguage("未安装微信或者微信版本过低。", "There is no WeChat or the version is too low."), Toast.LENGTH_SHORT);
      if(!(toast instanceof Toast)){
        toast.show();
      }else{
        VdsAgent.showToast(toast);
      }
      DebugLog.v(Util.getTextWithLanguage("未安装微信或者微信版本过低。", "There is no WeChat or the version is too low."));
    }
  }

  /**
   *  微信朋友圈分享
   * @param context 上下文
   * @param shareData 分享数据
   */
  public static void shareToWechatMoments(Context context,ShareData shareData){


    Platform.ShareParams shareParams = new Platform.ShareParams();
    shareParams.setShareType(4);

    Bitmap bitmapFile = null;
    if (!TextUtils.isEmpty(shareData.getImagePath())) {
      bitmapFile = BitmapFactory.decodeFile(shareData.getImagePath());
    }
    // Same thumbnail rule as shareToWechat: a blank 150×150 image when there is no image or it
    // cannot be decoded.
    Bitmap bitmap = bitmapFile == null ? Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888) : bitmapFile;
    Bitmap thumbBMP = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
    shareParams.setImageData(thumbBMP);

    shareParams.setTitle(shareData.getTitle());
    shareParams.setText(shareData.getText());
    shareParams.setUrl(shareData.getTarget_url());

    // Uses the WechatMoments platform. Everything else matches shareToWechat.
    Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
    if (platform.isClientValid()) {
      platform.share(shareParams);
    } else {
      Toast toast = Toast.makeText(context, Util.getTextWithLanguage("未安装微信或者微信版本过低。", "There is no WeChat or the version is too low."), Toast.LENGTH_SHORT);
      if(!(toast instanceof Toast)){
        toast.show();
      }else{
        VdsAgent.showToast(toast);
      }
      DebugLog.v(Util.getTextWithLanguage("未安装微信或者微信版本过低。", "There is no WeChat or the version is too low."));
    }
  }

}
