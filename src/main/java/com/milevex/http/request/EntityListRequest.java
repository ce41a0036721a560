package com.milevex.http.request;

import com.alibaba.fastjson.JSON;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.List;

/**
 * Parses the JSON array body into a list of objects of the class given.
 */
public class EntityListRequest<T> extends AbstractRequest<List<T>> {
    private final Class<T> clazz;

    public EntityListRequest(String url, Class<T> clazz) {
        this(url, RequestMethod.GET, clazz);
    }

    public EntityListRequest(String url, RequestMethod requestMethod, Class<T> clazz) {
        super(url, requestMethod);
        this.clazz = clazz;
    }

    @Override
    protected List<T> getResult(String response) {
        return JSON.parseArray(response, clazz);
    }
}
