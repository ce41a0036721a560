/*
 * A NoHttp request whose body text is parsed by fastjson into one object of the class given. It
 * uses GET unless a method is passed.
 */
package com.milevex.http.request;

import com.alibaba.fastjson.JSON;
import com.yanzhenjie.nohttp.RequestMethod;

/**
 * Parses the JSON body into an object of the class given.
 */
public class EntityRequest<T> extends AbstractRequest<T> {
    private final Class<T> clazz;

    public EntityRequest(String url, Class<T> clazz) {
        this(url, RequestMethod.GET, clazz);
    }

    public EntityRequest(String url, RequestMethod requestMethod, Class<T> clazz) {
        super(url, requestMethod);
        this.clazz = clazz;
    }

    @Override
    protected T getResult(String response) {
        // fastjson maps the JSON keys onto the class's fields or setters. A body that is not valid
        // JSON makes it throw.
        return JSON.parseObject(response, clazz);
    }
}
