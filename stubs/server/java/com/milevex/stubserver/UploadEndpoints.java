package com.milevex.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Photo uploads: the server time (#72, {code: 0, time}) and a Qiniu upload token for it (#73,
 * {code: 0, token, domain}, when sign is SHA-256 of timestamp + bucketName + "1"), then Qiniu's
 * own service, which the Qiniu SDK calls: the zone query of https://uc.qbox.me (/v2/query), which
 * names http://upload.qiniup.com, and the form upload there (token, key, file), kept in the store's
 * uploads table and served back at the token's domain + key.
 */
final class UploadEndpoints implements Endpoints {

    private static final String DOMAIN = "https://apicloud.training.example/media/qiniu/";
    private static final String UPLOAD_HOST = "upload.qiniup.com";

    @Override
    public void register(StubServer server) {
        server.on("/api-public/v1/servers/time", call -> Json.obj("code", 0, "time", String.valueOf(System.currentTimeMillis())));
        server.on("/api-public/v1/qiniu/upload/token", call -> {
            String bucket = call.param("bucketName");
            if (bucket == null || !sha256(call.param("timestamp") + bucket + "1").equals(call.param("sign"))) {
                return Json.obj("code", 1, "msg", "签名错误");
            }
            String policy = Json.obj("scope", bucket, "deadline", System.currentTimeMillis() / 1000 + 3600).toJSONString();
            String token = "stub:" + UUID.randomUUID() + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            call.store.table("uploadTokens").add(Json.obj("_token", token));
            return Json.obj("code", 0, "token", token, "domain", DOMAIN);
        });
        server.on("/v2/query", call -> {
            JSONObject hosts = Json.obj("main", new String[]{UPLOAD_HOST}, "backup", new String[0]);
            return Json.obj("ttl", 86400, "up", Json.obj("acc", hosts, "src", hosts, "old_acc", hosts, "old_src", hosts));
        });
        server.on("/", call -> {
            Map<String, byte[]> form = multipart(call);
            String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : null;
            if (call.store.find("uploadTokens", "_token", token) == null || !form.containsKey("file")) {
                return Json.obj("error", "bad token");
            }
            String key = new String(form.get("key"), StandardCharsets.UTF_8);
            call.store.table("uploads").add(Json.obj("_key", key, "_url", DOMAIN + key, "_bytes", form.get("file")));
            return Json.obj("key", key, "hash", sha256(new String(form.get("file"), StandardCharsets.ISO_8859_1)));
        });
        server.on("/media/qiniu/{dir}/{sub}/{name}", call -> (byte[]) call.store.find("uploads", "_key",
                call.var("dir") + "/" + call.var("sub") + "/" + call.var("name")).get("_bytes"));
    }

    /** The fields of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(Call call) {
        Map<String, byte[]> fields = new HashMap<>();
        String type = call.header("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(call.body(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (end < 0 || name < 0 || name > end) {
                continue;
            }
            fields.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                    part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        return fields;
    }

    static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
