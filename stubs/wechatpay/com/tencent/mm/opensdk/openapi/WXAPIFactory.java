// Stand-in for the WeChat open SDK's WXAPIFactory (the WeChat SDK is not served). WeChat Pay is
// billing: the API it makes takes no request (no WeChat app to pay in), so every payment stays
// unpaid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
