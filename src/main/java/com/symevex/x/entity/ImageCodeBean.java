/*
 * Carries one String payload named Data on top of BaseResult, decoded through the
 * JsonResponseParser named in its annotation.
 */
package com.symevex.x.entity;

import com.symevex.base.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)

public class ImageCodeBean extends BaseResult {

    String Data;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
