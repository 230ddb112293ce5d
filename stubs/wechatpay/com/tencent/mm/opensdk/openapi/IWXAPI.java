// Stand-in for the WeChat open SDK's IWXAPI (the WeChat SDK is not served): hands requests to the
// WeChat app.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    /** True when WeChat took the request; the stand-in never does, so nothing is ever paid. */
    boolean sendReq(BaseReq req);
}
