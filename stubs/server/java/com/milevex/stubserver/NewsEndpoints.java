/*
 * Reads and rewrites the Store's newsChannels, newsSubscriptions and news tables. motifySubscribe
 * replaces all of a user's subscription rows at once, so a later querySubscribeByUserId lists
 * exactly the submitted keys with sort 0, 1, 2 in the order given. getInformationByClass without
 * an id pages over every news item across channels.
 */
package com.milevex.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * News (m/fragment/news): the channels (NewsType), a user's subscribed channels
 * (UserChannel {List: [UserSub {id, name, sort, type}]}) and their replacement by the channel
 * editor (motifySubscribe: userId, ids = channel keys in order, comma-separated; answers
 * {state, info}), a channel's news, newest first and paged by offset (News), and the article page
 * each news item links to. Seed: seed/news.json, newsChannels, news (_channel = channel key) and
 * newsSubscriptions.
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
            return Json.obj("List", list);
        });
        server.on("/api/subscribe/motifySubscribe", call -> {
            String userId = call.param("userId");
            String ids = call.param("ids");
            List<JSONObject> chosen = new ArrayList<>();
            for (String key : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
                if (call.store.find("newsChannels", "key", key) == null) {
                    return Json.stateInfo("fail", "频道不存在");
                }
                chosen.add(Json.obj("_userId", userId, "_key", key, "sort", chosen.size()));
            }
            List<JSONObject> subscriptions = call.store.table("newsSubscriptions");
            subscriptions.removeAll(call.store.where("newsSubscriptions", "_userId", userId));
            subscriptions.addAll(chosen);
            return Json.stateInfo("success", "保存成功");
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
