package com.milevex.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The update check (com/ixrerix/update/AppUpdate.java): the newest version stored for the
 * app and device type asked for, as UpadateAPKBean {url, version, updateMsg, forcedUpdate,
 * versionCode, isAudit}; an empty object when there is none. The APK at a stored version's url is a
 * small zip made on request. Seed: seed/app.json, appVersions.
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
        server.on("/media/apk/{name}.apk", call -> {
            for (JSONObject row : call.store.table("appVersions")) {
                if (row.getString("url").endsWith("/media/apk/" + call.var("name") + ".apk")) {
                    return apk(call.var("name"));
                }
            }
            throw new FileNotFoundException(call.var("name"));
        });
    }

    private static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/" + name + ".bin"));
            byte[] filler = new byte[64 * 1024];
            new Random(name.hashCode()).nextBytes(filler);
            zip.write(filler);
        }
        return bytes.toByteArray();
    }
}
