package com.milevex.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The daily micro-course (m/ui/MRWKActivity, MRWKTimeActivity,
 * m/question/activity/MRWKAnwerActivity): a training's lesson of a day ({state: 0, data: {date,
 * examType (0 micro-course and its quiz, 1 weekly test, 2 monthly exam), type (1 not studied,
 * 2 studied, 3 answered), cover, course, practise}}, without data on a day that has none), the
 * record of a day's study (type 1 studied, 2 answered with record and score; for the token's
 * user) and the marks of the month of a day ({state: 0, date: the server's today, data:
 * {"yyyy-MM-dd": 1 learned, 2 today's to learn, -1 missed}}). Seed: seed/mrwk.json, dailyLessons
 * (_trainingId; _daysAgo = its day, counted back from today, so lessons come out day by day).
 */
final class DailyMicroClassEndpoints implements Endpoints {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("y-M-d");

    @Override
    public void register(StubServer server) {
        server.on("/api-study/v1/dailyMicroClass/detail", call -> {
            LocalDate day = LocalDate.parse(call.param("date"), DAY);
            JSONObject lesson = lesson(call, day);
            if (lesson == null) {
                return Json.obj("state", 0, "msg", "当天没有微课");
            }
            int type = 1;
            for (JSONObject record : records(call, day)) {
                type = Math.max(type, record.getIntValue("_type") + 1);
            }
            JSONObject data = (JSONObject) lesson.clone();
            data.put("date", day.toString());
            data.put("type", type);
            return Json.obj("state", 0, "data", data);
        });
        server.on("/api-study/v1/dailyMicroClass/record", call -> {
            JSONObject user = call.tokenUser();
            LocalDate day = LocalDate.parse(call.param("date"), DAY);
            if (user == null || lesson(call, day) == null) {
                return Json.obj("state", 1, "msg", user == null ? "请先登录" : "当天没有微课");
            }
            call.store.table("dailyRecords").add(Json.obj("_trainingId", call.param("trainingId"), "_userId", user.get("id"),
                    "_date", day.toString(), "_type", call.intParam("type", 1), "_record", call.param("record"), "_score", call.param("score")));
            return Json.obj("state", 0, "msg", "上传成功");
        });
        server.on("/api-study/v1/dailyMicroClass/recordView", call -> {
            LocalDate month = LocalDate.parse(call.param("date"), DAY);
            LocalDate today = LocalDate.now();
            JSONObject days = new JSONObject(true);
            for (JSONObject lesson : call.store.where("dailyLessons", "_trainingId", call.param("trainingId"))) {
                LocalDate day = today.minusDays(lesson.getIntValue("_daysAgo"));
                if (day.getYear() == month.getYear() && day.getMonth() == month.getMonth()) {
                    days.put(day.toString(), !records(call, day).isEmpty() ? 1 : day.equals(today) ? 2 : -1);
                }
            }
            return Json.obj("state", 0, "date", today.toString(), "data", days);
        });
    }

    /** The training's lesson of the day, or null. */
    private static JSONObject lesson(Call call, LocalDate day) {
        for (JSONObject lesson : call.store.where("dailyLessons", "_trainingId", call.param("trainingId"))) {
            if (LocalDate.now().minusDays(lesson.getIntValue("_daysAgo")).equals(day)) {
                return lesson;
            }
        }
        return null;
    }

    /** The user's records of the training's lesson of the day. */
    private static List<JSONObject> records(Call call, LocalDate day) {
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject record : call.store.where("dailyRecords", "_date", day)) {
            if (record.getString("_trainingId").equals(call.param("trainingId")) && record.getString("_userId").equals(call.param("userId"))) {
                records.add(record);
            }
        }
        return records;
    }
}
