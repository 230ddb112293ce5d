/*
 * Starts two kinds of paid request through XHttp, each showing progress through an
 * XBaseProgressCallbackImpl bound to the calling activity. A result code of 100 counts as success.
 * For WeChat payment, the returned list value becomes the prepay id of a PayReq sent to the WeChat
 * app. For balance payment, the caller's listener runs. Any other code shows the server's message
 * as a toast.
 */
package com.symevex.x.util;

import android.app.Activity;
import android.view.View;

import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.entity.BaseListStringResult;
import com.symevex.x.entity.BaseResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 支付
 *    chongZhi:向服务器下单后交给微信支付(支付成功时由微信回调发出 com.symevex.chozhi 广播)
 *    dsfsjj:由服务器从账户余额中扣款,成功后执行传入的 listener
 * 参数 type:5 充值,10 打赏,15 付费内容;paytype:1 微信,0 余额
 */
public class WeiXinZF {

    /**
     * 微信支付
     */
    public void chongZhi(final Activity activity, String celeid, String moduleid, String contentid,
                         String type, String paytype, String money) {
        XHttp.httpCHONGZHI(new XBaseProgressCallbackImpl<BaseListStringResult>(activity) {
            @Override
            public void onSuccess(BaseListStringResult resul) {
                // The base callback's success handling runs before the result is read.
                super.onSuccess(resul);
                try {
                    if (resul.getResult().getCode() == 100) {
                        PayReq req = new PayReq();
                        // The server's list value is used as the prepay id.
                        req.prepayId = resul.getData().getList();
                        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
                        // If sendReq returns false, the request was not handed to WeChat, so the
                        // user is told the payment did not complete.
                        if (!api.sendReq(req)) {
                            BaseAdapter.showToast(activity, "微信支付未完成", 2);
                        }
                    } else {
                        BaseAdapter.showToast(activity, resul.getResult().getMsg(), 2);
                    }
                } catch (Exception e) {
                    // Any exception while reading the result is only printed, so the user sees no
                    // message in that case.
                    e.printStackTrace();
                }
            }
        }, celeid, moduleid, contentid, type, paytype, money);
    }

    /**
     * 余额支付
     * @param listener 支付成功后执行
     */
    public void dsfsjj(final Activity activity, String celeid, String moduleid, String contentid,
                       String type, String paytype, String money, final View.OnClickListener listener) {
        XHttp.httpDSFSJJ(new XBaseProgressCallbackImpl<BaseResult>(activity) {
            @Override
            public void onSuccess(BaseResult resul) {
                // The base callback's success handling runs first here too, before the code is
                // checked.
                super.onSuccess(resul);
                try {
                    if (resul.getResult().getCode() == 100) {
                        // The listener receives a null View, so it cannot rely on its argument.
                        listener.onClick(null);
                    } else {
                        BaseAdapter.showToast(activity, resul.getResult().getMsg(), 2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, celeid, moduleid, contentid, type, paytype, money);
    }
}
