package com.milevex.stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * The update check (#21, com/ixrerix/update/AppUpdate.java): the newest version stored for the
 * app and device type asked for, as UpadateAPKBean {url, version, updateMsg, forcedUpdate,
 * versionCode, isAudit}; an empty object when there is none. Seed: seed/app.json, appVersions.
 */
final class AppVersionEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("/api/app/getAppVersion", call -> {
            JSONObject newest = new JSONObject();
            for (JSONObject row : call.store.where("appVersions", "_app", call.param("app"))) {
                if (row.getString("_deviceType").equals(call.param("deviceType"))
                        && row.getIntValue("versionCode") > newest.getIntValue("versionCode")) {
                    newest = row;
                }
            }
            return newest;
        });
    }
}
