package com.milevex.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * News (#22–#24, m/fragment/news): the channels (NewsType), a user's subscribed channels
 * (UserChannel {list: [UserSub {id, name, sort, type}]}), a channel's news, newest first and paged
 * by offset (News), and the article page each news item links to. Seed: seed/news.json,
 * newsChannels, news (_channel = channel key) and newsSubscriptions.
 */
final class NewsEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("/api/index/getInformationClassTogetther", call -> call.store.table("newsChannels"));
        server.on("/api/subscribe/querySubscribeByUserId", call -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject subscription : call.store.where("newsSubscriptions", "_userId", call.param("userId"))) {
                JSONObject channel = call.store.find("newsChannels", "key", subscription.get("_key"));
                list.add(Json.obj("id", channel.get("key"), "name", channel.get("shortValue"),
                        "sort", subscription.get("sort"), "type", channel.get("type")));
            }
            list.sort(Comparator.comparing(channel -> channel.getIntValue("sort")));
            return Json.obj("list", list);
        });
        server.on("/api/index/getInformationByClass", call -> {
            String id = call.param("id");
            String type = call.param("type");
            JSONObject channel = call.store.find("newsChannels", "key", id);
            List<JSONObject> news = new ArrayList<>();
            if (id == null) {
                news.addAll(call.store.table("news"));
            } else if (channel != null && (type == null || type.equals(channel.getString("type")))) {
                news.addAll(call.store.where("news", "_channel", id));
            }
            news.sort(Comparator.comparing((JSONObject item) -> item.getString("publishTime")).reversed());
            return Json.slice(news, call.intParam("start", 0), call.intParam("num", 15));
        });
        server.on("/media/news/{id}.html", call -> {
            JSONObject item = call.store.find("news", "_id", call.var("id"));
            return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + item.getString("newsTitle")
                    + "</title></head><body><h1>" + item.getString("newsTitle") + "</h1><p>" + item.getString("publishTime")
                    + "</p><p>" + item.getString("_content") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        });
    }
}
