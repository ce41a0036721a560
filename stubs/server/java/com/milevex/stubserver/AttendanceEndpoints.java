package com.milevex.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Attendance (on netapi): checking in with a scanned code (UserId, Content = the
 * scanned text, Location and its coordinates when the app found one, UserHead = the URL of the
 * photo, which must have been uploaded (IdentityEndpoints' Qiniu) when the code asks for one;
 * {msg}), the user's check-ins counted per training (AttendanceManagement {errCode: 1, data
 * {isn, ts: [{tId, tn, ac}]}}) and those of one training, newest first (AttendanceDetails
 * {errCode: 1, data {isn, ts: [{location, sTime, sType}]}}); both paged by a page number from 0
 * and a size; isn is 1 while more pages follow. Seed: seed/attendance.json, attendanceTrainings,
 * attendanceCodes (_content: the code's text before any "$"; _photo: a photo must come with it)
 * and checkIns (_userId, _trainingId).
 */
final class AttendanceEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("/api/AdminApi/addAttendance", call -> {
            String content = call.param("Content");
            JSONObject code = call.store.find("attendanceCodes", "_content", content == null ? null : content.split("\\$")[0]);
            if (code == null) {
                return Json.obj("msg", "无效的考勤二维码");
            }
            if (call.store.find("users", "id", call.param("UserId")) == null) {
                return Json.obj("msg", "用户不存在");
            }
            String photo = call.param("UserHead");
            if (code.getBooleanValue("_photo") && (photo == null
                    || call.store.find("qiniuFiles", "_key", photo.replaceFirst("^.*?/qiniu/", "")) == null)) {
                return Json.obj("msg", "该考勤需要拍照");
            }
            String location = call.param("Location");
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            call.store.table("checkIns").add(Json.obj("_userId", call.param("UserId"), "_trainingId", code.get("_trainingId"),
                    "_userHead", call.param("UserHead"), "location", location == null ? "未获取到位置" : location,
                    "sTime", time, "sType", 1));
            return Json.obj("msg", training(call.store, code.get("_trainingId")).getString("tn") + " 考勤成功 " + time);
        });
        server.on("/api/AdminApi/getUserAttendance", call -> {
            Map<String, JSONObject> trainings = new LinkedHashMap<>();
            for (JSONObject checkIn : call.store.where("checkIns", "_userId", call.param("uId"))) {
                JSONObject row = trainings.computeIfAbsent(checkIn.getString("_trainingId"), id -> {
                    JSONObject training = training(call.store, id);
                    return Json.obj("tId", training.get("tId"), "tn", training.get("tn"), "ac", 0);
                });
                row.put("ac", row.getIntValue("ac") + 1);
            }
            return page(new ArrayList<>(trainings.values()), call.intParam("pNum", 0), call.intParam("pSize", 15));
        });
        server.on("/api/AdminApi/attendanceDetailList", call -> {
            List<JSONObject> checkIns = new ArrayList<>();
            for (JSONObject checkIn : call.store.where("checkIns", "_userId", call.param("uid"))) {
                if (checkIn.getString("_trainingId").equals(call.param("tid"))) {
                    checkIns.add(checkIn);
                }
            }
            checkIns.sort(Comparator.comparing((JSONObject checkIn) -> checkIn.getString("sTime")).reversed());
            return page(checkIns, call.intParam("pnum", 0), call.intParam("psize", 15));
        });
    }

    private static JSONObject training(Store store, Object id) {
        return store.find("attendanceTrainings", "tId", id);
    }

    private static JSONObject page(List<JSONObject> rows, int page, int size) {
        return Json.errCode(1, "成功", Json.obj("isn", (page + 1) * size < rows.size() ? 1 : 0,
                "ts", Json.slice(rows, page * size, size)));
    }
}
