package com.milevex.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/**
 * Log in (#1, mvp/login/model/LoginModelIml): the user whose userName and MD5 password match
 * gets a new token, kept in the store's tokens table, and its userInfo; otherwise {msg}. Seed:
 * seed/users.json. Calls that carry the token find its user through {@link Call#tokenUser()}.
 */
final class AccountEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("/api-study/v1/users/login", call -> {
            JSONObject user = call.store.find("users", "userName", call.param("username"));
            if (user == null || !user.getString("_password").equalsIgnoreCase(call.param("password"))) {
                return Json.obj("msg", "用户名或密码错误");
            }
            String token = UUID.randomUUID().toString();
            call.store.table("tokens").add(Json.obj("_token", token, "_userId", user.get("id")));
            return Json.obj("token", token, "userInfo", user);
        });
    }
}
