package com.milevex.http.request;

import com.yanzhenjie.nohttp.RequestMethod;

/**
 * A GET whose result is the body as text.
 */
public class StringRequest extends AbstractRequest<String> {

    public StringRequest(String url) {
        super(url, RequestMethod.GET);
    }

    @Override
    protected String getResult(String response) {
        return response;
    }
}
