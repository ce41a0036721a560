package com.milevex.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.UUID;

/**
 * The session and the password. Log in (mvp/login/model/LoginModelIml): the user whose
 * userName and MD5 password match gets a new token, kept in the store's tokens table, and its
 * userInfo; otherwise {msg}. A token is live for two hours (_expires, in ms): calls that carry it
 * find its user through {@link Call#tokenUser()}, and StubServer answers 401 to a call whose token
 * is not live. The token refresh (net/utlis/MyObserver.kt) swaps a live or expired token for a
 * new one until a week after it expired; later, or for an unknown token, it answers 403 (not 401,
 * on which the app would refresh again). Forgot password: the user of that ID number and name
 * gets a new password by SMS (the sms table). Seed: seed/users.json, seed/account.json.
 */
final class AccountEndpoints implements Endpoints {

    static final String REFRESH_TOKEN = "/gw/v1/authorizations/refreshToken";
    private static final long LIVE = 2 * 3600 * 1000L;
    private static final long REFRESHABLE = 7 * 24 * 3600 * 1000L;

    @Override
    public void register(StubServer server) {
        server.on("/api-study/v1/users/login", call -> {
            JSONObject user = call.store.find("users", "userName", call.param("username"));
            if (user == null || !user.getString("_password").equalsIgnoreCase(call.param("password"))) {
                return Json.obj("msg", "用户名或密码错误");
            }
            return Json.obj("token", newToken(call.store, user.get("id")), "userInfo", user);
        });
        server.on(REFRESH_TOKEN, call -> {
            JSONObject token = call.token();
            if (token == null || token.getLongValue("_expires") + REFRESHABLE <= System.currentTimeMillis()) {
                call.status(403);
                return Json.obj("msg", "登录信息已失效，请重新登录");
            }
            call.store.table("tokens").remove(token);
            return Json.obj("token", newToken(call.store, token.get("_userId")));
        });
        server.on("/api/user/forgetPassWord", call -> {
            for (JSONObject user : call.store.where("users", "SertId", call.param("SertId"))) {
                if (user.getString("realName").equals(call.param("Name"))) {
                    String password = String.valueOf(new SecureRandom().nextInt(900000) + 100000);
                    user.put("_password", md5(password));
                    sms(call.store, user.getString("mobile"), "您的新密码是" + password + "，请登录后修改。");
                    return Json.stateInfo("success", "新密码已发送至手机" + user.getString("mobile").replaceFirst("(\\d{3})\\d{4}", "$1****"));
                }
            }
            return Json.stateInfo("fail", "证件号与姓名不符");
        });
    }

    private static String newToken(Store store, Object userId) {
        String token = UUID.randomUUID().toString();
        store.table("tokens").add(Json.obj("_token", token, "_userId", userId, "_expires", System.currentTimeMillis() + LIVE));
        return token;
    }

    /** Sends a text message: the sms table holds what each mobile has received. */
    static void sms(Store store, String mobile, String text) {
        store.table("sms").add(Json.obj("mobile", mobile, "text", text));
    }

    /** MD5 in lower-case hex, as the app sends passwords and signs its SMS requests (util/MD5Util). */
    static String md5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
