package com.milevex.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The training tab's tiles (m/fragment/LearnFragment.java): the modules of the user's province
 * (AppModule {code: 0, appModules}; code 1 for an unknown user), the page each module opens,
 * and the daily micro-course trainings the user is in (MRWKTraining {state: 0, data}).
 * Seed: seed/learn.json, appModules (_province = users' company.province) and dailyMicroTrainings
 * (_userIds).
 */
final class LearnTileEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("/api-study/v1/users/app/module/{userId}", call -> {
            JSONObject user = call.store.find("users", "id", call.var("userId"));
            if (user == null) {
                return Json.obj("code", 1, "msg", "用户不存在");
            }
            return Json.obj("code", 0, "appModules",
                    call.store.where("appModules", "_province", user.getJSONObject("company").get("province")));
        });
        server.on("/media/h5/{id}.html", call -> {
            JSONObject module = call.store.find("appModules", "id", call.var("id"));
            return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + module.getString("channelName")
                    + "</title></head><body><h1>" + module.getString("channelName") + "</h1><p>" + module.getString("province")
                    + module.getString("city") + "</p><p>userid " + call.param("userid") + "</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
        });
        server.on("/api-study/v1/dailyMicroClass/trainingList", call -> {
            List<JSONObject> trainings = new ArrayList<>();
            for (JSONObject training : call.store.table("dailyMicroTrainings")) {
                if (training.getJSONArray("_userIds").toJavaList(String.class).contains(call.param("userId"))) {
                    trainings.add(training);
                }
            }
            return Json.obj("state", 0, "data", trainings);
        });
    }
}
