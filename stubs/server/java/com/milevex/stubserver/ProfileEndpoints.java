/*
 * Edits the Store's users rows in place, so a later getUserDetail shows the change. Department
 * names sit in the separate departments table, joined by _userId, and updateDepartName adds a row
 * on first use. Passwords are compared ignoring case and stored lowercased.
 */
package com.milevex.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/**
 * The profile and its edits (ui/UserInfoActivity and the Edit* screens,
 * ui/GetEWMActivity, ui/my/zsyz): the user's details as UserInfoBean (the login fields of
 * seed/users.json under UserInfoBean's names, its profile fields as they are), their edits, the
 * password change, the certificate check and the user's QR code ("User|<id>"). Whether a mobile is
 * free and its SMS code are RegistrationEndpoints'.
 * Seed: seed/profile.json, departments (_userId = the user's) and certificates.
 */
final class ProfileEndpoints implements Endpoints {

    private static final String[] PROFILE_FIELDS = {"Sex", "SertId", "CredentialsType", "Organization", "scope",
            "Specialty", "SpecialtyId", "SpecialtyId2", "departName", "Title"};

    @Override
    public void register(StubServer server) {
        server.on("/api/user/getUserDetail", call -> {
            JSONObject user = call.store.find("users", "id", call.param("UserId"));
            if (user == null) {
                return Json.stateInfo("fail", "用户不存在");
            }
            JSONObject info = Json.obj("UserName", user.get("userName"), "Name", user.get("realName"),
                    "Mobile", user.get("mobile"), "ImageUrl", user.get("imageUrl"),
                    "DepartId", call.store.find("departments", "_userId", user.get("id")));
            for (String field : PROFILE_FIELDS) {
                info.put(field, user.get(field));
            }
            return Json.stateInfo("success", info);
        });
        server.on("/api/user/updateUserbasicInfo", ProfileEndpoints::update);
        server.on("/api/user/updateDepartName", call -> {
            String name = call.param("departName");
            JSONObject department;
            if (call.param("departId") != null) {
                department = call.store.find("departments", "Id", call.param("departId"));
            } else {
                JSONObject user = call.store.find("users", "id", call.param("userId"));
                if (user == null) {
                    return Json.stateInfo("fail", "用户不存在");
                }
                department = call.store.find("departments", "_userId", user.get("id"));
                if (department == null) {
                    department = Json.obj("Id", String.valueOf(call.store.nextId("departments", "Id")), "_userId", user.get("id"));
                    call.store.table("departments").add(department);
                }
            }
            if (department == null || name == null || name.isEmpty()) {
                return Json.stateInfo("fail", "修改科室失败");
            }
            department.put("name", name);
            return Json.stateInfo("success", JSON.toJSONString(Json.obj("departName", name, "departId", department.get("Id"))));
        });
        server.on("/api/user/updateUserPassWord", call -> {
            JSONObject user = call.store.find("users", "id", call.param("UserId"));
            if (user == null || !user.getString("_password").equalsIgnoreCase(call.param("passOld"))) {
                return Json.stateInfo("fail", "原密码错误");
            }
            user.put("_password", call.param("passNew").toLowerCase());
            return Json.stateInfo("success", "修改密码成功");
        });
        server.on("/api/Certificate/getCertificate", call -> {
            for (JSONObject certificate : call.store.where("certificates", "certificateNo", call.param("number"))) {
                if (certificate.getString("realName").equals(call.param("name"))) {
                    return Json.obj("state", "exist", "info", certificate);
                }
            }
            return Json.obj("state", "noexist", "info", "未查询到该证书");
        });
        server.on("/api/user/getUserQRCode", call -> {
            JSONObject user = call.store.find("users", "id", call.param("Id"));
            if (user == null) {
                return Json.stateInfo("fail", "用户不存在");
            }
            BitMatrix matrix = new QRCodeWriter().encode("User|" + user.get("id"), BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        });
    }

    /** The detail edit: one group of fields (Sex | Title | Mobile | SpecialtyId1, SpecialtyId2[, personType]), names from the dictionaries. */
    private static Object update(Call call) {
        JSONObject user = call.store.find("users", "id", call.param("Id"));
        if (user == null) {
            return Json.stateInfo("fail", "用户不存在");
        }
        String sex = call.param("Sex");
        String mobile = call.param("Mobile");
        if (sex != null) {
            if (!sex.equals("男") && !sex.equals("女")) {
                return Json.stateInfo("fail", "性别有误");
            }
            user.put("Sex", sex);
        } else if (call.param("Title") != null) {
            JSONObject title = call.store.find("technicalTitles", "Id", call.param("Title"));
            if (title == null) {
                return Json.stateInfo("fail", "职称不存在");
            }
            user.put("Title", Json.obj("Id", title.get("Id"), "Specialty", title.get("Specialty")));
        } else if (mobile != null) {
            JSONObject owner = call.store.find("users", "mobile", mobile);
            if (!mobile.matches("1\\d{10}") || owner != null && owner != user) {
                return Json.stateInfo("fail", "该手机号不可用");
            }
            user.put("mobile", mobile);
        } else {
            String personTypeId = call.param("personType") != null ? call.param("personType")
                    : user.getJSONObject("Specialty").getString("Id");
            JSONObject personType = call.store.find("personTypes", "Id", personTypeId);
            JSONObject major1 = call.store.find("majorOnes", "Id", call.param("SpecialtyId1"));
            JSONObject major2 = call.store.find("majorTwos", "Id", call.param("SpecialtyId2"));
            if (personType == null || major1 == null || major2 == null || !personTypeId.equals(major1.getString("ParentId"))
                    || !major1.getString("Id").equals(major2.getString("ParentId"))) {
                return Json.stateInfo("fail", "专业有误");
            }
            user.put("Specialty", Json.obj("Id", personType.get("Id"), "Specialty", personType.get("Specialty")));
            user.put("SpecialtyId", Json.obj("Id", major1.get("Id"), "Specialty", major1.get("Specialty")));
            user.put("SpecialtyId2", Json.obj("Id", major2.get("Id"), "Specialty", major2.get("DepartName")));
            user.put("departName", Json.obj("ID", major2.get("Id")));
        }
        return Json.stateInfo("success", "修改成功");
    }
}
