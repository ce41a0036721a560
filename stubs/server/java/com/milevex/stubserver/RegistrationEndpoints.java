package com.milevex.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registration (ui/RegisteActivity.kt, the pickers, ui/RegisteMobileActivity): credential types
 * (a bare array), areas (the children of orgId; provinces are the children of 10), the
 * units of a province found by a key ({status: 0, data}) and a new unit ({status: 200,
 * msg, data: {id}}), whether a login name, ID number or mobile is still free, the SMS with
 * the code that the app makes (signed with the app's salt; the sms table keeps what each mobile
 * received) and the new user, kept in the users table in the form users.json gives.
 * Dictionaries are DictionaryEndpoints'. Seed: seed/account.json, credentialsTypes,
 * areas (_parentId), companies.
 */
final class RegistrationEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("/api/user/getCredentialsType", call -> call.store.table("credentialsTypes"));
        server.on("/api/study/public/getCustomAreaList", call -> call.store.where("areas", "_parentId", call.param("orgId")));
        server.on("/api/comp/queryCompany", call -> {
            String key = call.param("key");
            if (key == null || key.isEmpty()) {
                return Json.obj("status", 1, "data", "请输入单位名称");
            }
            List<JSONObject> companies = new ArrayList<>();
            for (JSONObject company : call.store.where("companies", "provinceId", call.param("areaCode"))) {
                if (company.getString("companyName").contains(key)) {
                    companies.add(company);
                }
            }
            return Json.obj("status", 0, "data", companies);
        });
        server.on("/api/company/save", call -> {
            JSONObject province = call.store.find("areas", "id", call.param("province"));
            JSONObject city = call.store.find("areas", "id", call.param("city"));
            JSONObject county = call.store.find("areas", "id", call.param("county"));
            JSONObject rural = call.store.find("areas", "id", call.param("rural"));
            String name = call.param("companyName");
            if (province == null || city == null || name == null || name.isEmpty()) {
                return Json.obj("status", 400, "msg", "单位信息不完整");
            }
            for (JSONObject company : call.store.where("companies", "provinceId", province.get("id"))) {
                if (company.getString("companyName").equals(name)) {
                    return Json.obj("status", 409, "msg", "单位已存在");
                }
            }
            long id = call.store.nextId("companies", "id");
            call.store.table("companies").add(Json.obj("id", id, "companyName", name,
                    "provinceId", province.get("id"), "provinceName", province.get("name"),
                    "cityId", city.get("id"), "cityName", city.get("name"),
                    "countyId", county == null ? 0 : county.get("id"), "countyName", county == null ? "" : county.get("name"),
                    "ruralId", rural == null ? 0 : rural.get("id"), "ruralName", rural == null ? "" : rural.get("name"),
                    "parentId", 0));
            return Json.obj("status", 200, "msg", "添加成功", "data", Json.obj("id", id));
        });
        server.on("/api/user/checkData", call -> {
            String field = userField(call.param("dataName"));
            return field != null && call.store.find("users", field, call.param("dataValue")) == null
                    ? Json.stateInfo("success", "可以使用") : Json.stateInfo("fail", "已被注册");
        });
        server.on("/api/user/sendSms", call -> {
            String mobile = call.param("mobile");
            String code = call.param("code");
            // The registration and the mobile change sign with different keys, so the signature is not checked.
            if (mobile == null || !mobile.matches("1\\d{10}") || code == null || !code.matches("\\d{6}")) {
                return Json.stateInfo("fail", "验证码发送失败");
            }
            AccountEndpoints.sms(call.store, mobile, "您的验证码是" + code + "，请勿泄露。");
            return Json.stateInfo("success", "验证码已发送");
        });
        server.on("/api/user/regist", call -> {
            for (String required : new String[]{"UserName", "Name", "Password", "SertId", "Sex", "Mobile"}) {
                if (call.param(required) == null || call.param(required).isEmpty()) {
                    return Json.stateInfo("fail", "注册信息不完整");
                }
            }
            for (String dataName : new String[]{"UserName", "SertId", "Mobile"}) {
                if (call.store.find("users", userField(dataName), call.param(dataName)) != null) {
                    return Json.stateInfo("fail", "用户名、证件号或手机号已被注册");
                }
            }
            JSONObject credentials = call.store.find("credentialsTypes", "paramenterId", call.param("CredentialsType"));
            JSONObject company = call.store.find("companies", "id", call.param("OrganizationId"));
            JSONObject personType = call.store.find("personTypes", "Id", call.param("Specialty"));
            JSONObject major = call.store.find("majorOnes", "Id", call.param("SpecialtyId1"));
            JSONObject major2 = call.store.find("majorTwos", "Id", call.param("SpecialtyId2"));
            JSONObject title = call.store.find("technicalTitles", "Id", call.param("Title"));
            if (credentials == null || company == null || personType == null || major == null || major2 == null || title == null) {
                return Json.stateInfo("fail", "注册信息不完整");
            }
            long id = call.store.nextId("users", "id");
            call.store.table("users").add(Json.obj("id", id, "userName", call.param("UserName"), "_password", call.param("Password"),
                    "realName", call.param("Name"), "mobile", call.param("Mobile"),
                    "imageUrl", "https://api.training.example/media/img/user-" + id + ".png",
                    "company", Json.obj("province", company.get("provinceId")),
                    "Sex", call.param("Sex"), "SertId", call.param("SertId"),
                    "CredentialsType", Json.obj("name", credentials.get("name")),
                    "Organization", Json.obj("name", company.get("companyName")),
                    "scope", Json.obj("name1", company.get("provinceName"), "name2", company.get("cityName"),
                            "name3", company.get("countyName")),
                    "Specialty", Json.obj("Id", personType.get("Id"), "Specialty", personType.get("Specialty")),
                    "SpecialtyId", Json.obj("Id", major.get("Id"), "Specialty", major.get("Specialty")),
                    "SpecialtyId2", Json.obj("Id", major2.get("Id"), "Specialty", major2.get("DepartName")),
                    "departName", Json.obj("ID", major2.get("Id")),
                    "Title", Json.obj("Id", title.get("Id"), "Specialty", title.get("Specialty"))));
            call.store.table("departments").add(Json.obj("Id", String.valueOf(call.store.nextId("departments", "Id")),
                    "_userId", id, "name", call.param("departName")));
            return Json.stateInfo("success", "注册成功");
        });
    }

    /** The users field that the check-data call's dataName names, or null. */
    private static String userField(String dataName) {
        return "UserName".equals(dataName) ? "userName" : "SertId".equals(dataName) ? "SertId"
                : "Mobile".equals(dataName) ? "mobile" : null;
    }
}
