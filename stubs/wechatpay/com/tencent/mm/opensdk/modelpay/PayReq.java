// Stand-in for the WeChat open SDK's PayReq (the WeChat SDK is not served): a WeChat Pay request
// for one prepaid order.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    /** The order the server created. */
    public String prepayId;
}
