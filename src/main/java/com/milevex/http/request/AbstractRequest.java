/*
 * Turns an HTTP response into a Result<T> for NoHttp's RestRequest. Subclasses supply getResult to
 * convert the body text into T, and parseResponse wraps that value, or an error message, together
 * with the response headers. A 200 status with a non-empty body is decoded and logged before
 * conversion, while a status of 400 or above fails at once.
 */
package com.milevex.http.request;

import com.milevex.http.Result;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.RestRequest;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.yanzhenjie.nohttp.tools.MultiValueMap;

import java.util.List;
import java.util.Map;

/**
 * 抽象的StringRequest
 */
public abstract class AbstractRequest<T> extends RestRequest<Result<T>> {


    public AbstractRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);

    }

    @Override
    public void onPreExecute() {
        MultiValueMap<String, Object> mMap = getParamKeyValues();

        for (Map.Entry<String, List<Object>> paramsEntry : mMap.entrySet()) {
            String key = paramsEntry.getKey();
        }

    }

    @Override
    public Result<T> parseResponse(Headers responseHeaders, byte[] responseBody) {
        Result<T> result;
        String s = null;
        int responseCode = responseHeaders.getResponseCode();
        // Only this branch sets s. A 204, or a 200 with an empty body, leaves s null and falls
        // through to a successful Result with no value.
        if (responseCode == 200 && responseBody != null && responseBody.length > 0) {
            s = StringRequest.parseResponseString(responseHeaders, responseBody);
            Logger.i(s);

        } else if (responseCode >= 400) {
            String header = "服务器发生错误，请稍后重试";

            // getResult is never called for error statuses. This Result carries a "server error,
            // retry later" message.
            return new Result(false, null, responseHeaders, header);
        }
        try {
            if (s != null) {
                T t = getResult(s);


                result = new Result(true, t, responseHeaders, null);
            } else {
                result = new Result(true,null, responseHeaders, null);
            }
        } catch (Exception e) {
            // Any exception from getResult becomes a failed Result with a data-format message
            // instead of propagating to NoHttp.
            result = new Result(false, null, responseHeaders, "服务器返回数据格式错误，请稍后重试");
        }
        return result;
    }

    protected abstract T getResult(String response) throws Exception;

}
