package com.milevex.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Exercises and exams (m/question/fragment/Train*Fragment, My*Fragment, ExamInfoActivity,
 * AnwerActivity, ExerciseAnwerActivity): the user's trainings, the lists by training, state
 * and name, validation, the jwttoken, the notice, papers
 * grouped by question type with the user's saved answers, saving and submitting,
 * scored against the stored answers. An exam is open between its start and end time until the user
 * has submitted it totalCount times; an attempt runs for its duration from the first paper request;
 * an exam that asks for a face check hands out its paper only after a passed check (see
 * IdentityEndpoints) for that attempt. Seed: seed/exams.json, studentTrainings (_userIds),
 * questions (_ca = correct answer, _score; tx 7 holds its sub-questions in qs), exams and exercises
 * (_trainingId for a training's, _userIds for the user's own; _questions, or an exam's _modules, each
 * {moduleName, unidirectionalFlag, _questions}). Changes: examTokens, examAttempts, practices.
 */
final class ExamEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("/api/study/student/listStudentTraining", call ->
                Json.obj("status", 200, "msg", "", "data", Json.obj("list", trainings(call.store, call.param("userId")))));
        server.on("/api/app/getToken", call -> {
            String table = "1".equals(call.param("bizType")) ? "exams" : "exercises";
            if (call.store.find("users", "id", call.param("userId")) == null
                    || call.store.find(table, "id", call.param("bizId")) == null) {
                return Json.exam(1, "参数错误", null);
            }
            String token = UUID.randomUUID().toString();
            call.store.table("examTokens").add(Json.obj("_token", token, "_userId", call.param("userId"),
                    "_bizType", call.param("bizType"), "_bizId", call.param("bizId")));
            return Json.exam(0, "执行成功", token);
        });

        server.on("/v3/user/exams/4app", call -> {
            String userId = call.param("userId");
            List<JSONObject> exams = new ArrayList<>();
            for (JSONObject exam : mine(call, "exams")) {
                JSONObject row = new JSONObject(new LinkedHashMap<>(exam));
                List<JSONObject> done = submitted(call.store, exam, userId);
                row.put("userCount", done.size());
                row.put("examState", state(exam, done.size()));
                row.put("scoreAnnounce", !exam.getBooleanValue("_announce") ? "不公布"
                        : done.isEmpty() ? "--" : number(done.get(done.size() - 1).getDoubleValue("_score")));
                if (call.param("examState") == null || call.param("examState").equals(row.getString("examState"))) {
                    exams.add(row);
                }
            }
            return Json.exam(0, "执行成功", page(call, exams));
        });
        server.on("/examapi/exam/validate", call -> {
            JSONObject exam = call.store.find("exams", "id", call.param("tid"));
            int state = state(exam, submitted(call.store, exam, call.param("uid")).size());
            String[] messages = {"考试尚未开始", "", "考试次数已用完", "考试已结束"};
            return Json.exam(0, "执行成功", Json.obj("ec", state == 1 ? 1 : 0, "mg", messages[state]));
        });
        server.on("/v3/user/exam/info/4app", call -> {
            JSONObject exam = call.store.find("exams", "id", call.param("examId"));
            JSONArray modules = exam.containsKey("_modules") ? exam.getJSONArray("_modules") : new JSONArray();
            JSONArray notes = new JSONArray();
            for (int m = 0; m < modules.size(); m++) {
                JSONObject module = modules.getJSONObject(m);
                notes.add(Json.obj("sequenceInChina", "第" + "一二三四五六七八九十".charAt(m) + "模块", "moduleName", module.get("moduleName"),
                        "moduleQuestionNum", module.getJSONArray("_questions").size(), "unidirectionalFlag", module.get("unidirectionalFlag")));
            }
            return Json.exam(0, "执行成功", Json.obj("examId", exam.get("id"), "examName", exam.get("name"),
                    "duration", exam.get("duration"), "instructions", exam.get("instructions"), "moduleNum", modules.size(),
                    "questionNum", leaves(call.store, exam).size(), "moduleNotesVOList", notes));
        });
        server.on("/examapi/exams/paper/user/{userId}", call -> {
            String userId = call.var("userId");
            JSONObject exam = call.store.find("exams", "id", call.param("tid"));
            List<JSONObject> done = submitted(call.store, exam, userId);
            String mg = !token(call, "1", exam) ? "考试凭证无效，请重新进入考试"
                    : state(exam, done.size()) != 1 ? "考试未开放"
                    : exam.getIntValue("faceRecognitionFlag") == 1 && !identified(call.store, exam, userId, done.size() + 1)
                    ? "请先完成身份验证" : null;
            if (mg != null) {
                return Json.obj("status", 1, "data", Json.obj("mg", mg, "ts", new JSONArray()));
            }
            JSONObject attempt = attempt(call.store, exam, userId);
            if (attempt == null) {
                attempt = Json.obj("_examId", exam.get("id"), "_userId", userId, "_answers", new JSONObject(),
                        "_startedAt", System.currentTimeMillis(), "_submitted", false);
                call.store.table("examAttempts").add(attempt);
            }
            long left = exam.getLongValue("duration") * 60 - (System.currentTimeMillis() - attempt.getLongValue("_startedAt")) / 1000;
            if (left <= 0) {
                return Json.obj("status", 1, "data", Json.obj("mg", "考试时间已到", "ts", new JSONArray()));
            }
            return Json.obj("status", 1, "meta", Json.obj("tsz", 0, "tqz", 0, "tco", 0), "data", Json.obj("trt", left, "mg", "",
                    "ts", paper(call.store, exam, attempt.getJSONObject("_answers")),
                    "meta", Json.obj("exam", Json.obj("examName", exam.get("name")),
                            "detailVO", Json.obj("startTime", TIME.format(new Date(attempt.getLongValue("_startedAt")))))));
        });
        server.on("/examapi/exams/paper/user/{userId}/save", call -> hand(call, false));
        server.on("/examapi/exams/paper/user/{userId}/submit", call -> hand(call, true));

        server.on("/v2/practices/4app/user", call -> {
            String userId = call.param("userId");
            List<JSONObject> exercises = new ArrayList<>();
            for (JSONObject exercise : mine(call, "exercises")) {
                JSONObject practice = practice(call.store, exercise, userId);
                int count = practice.getIntValue("_testCount");
                if (call.param("state") == null || call.param("state").equals(count > 0 ? "2" : "3")) {
                    exercises.add(Json.obj("id", exercise.get("id"), "name", exercise.get("name"), "vs", exercise.get("vs"),
                            "ve", exercise.get("ve"), "testCount", count,
                            "score", count > 0 ? number(practice.getDoubleValue("_score")) : ""));
                }
            }
            return Json.exam(0, "执行成功", Json.obj("es", page(call, exercises)));
        });
        server.on("/examapi/practices/validator/{exerciseId}", call -> {
            JSONObject exercise = call.store.find("exercises", "id", call.var("exerciseId"));
            String today = DAY.format(new Date());
            boolean open = today.compareTo(exercise.getString("vs")) >= 0 && today.compareTo(exercise.getString("ve")) <= 0;
            return Json.exam(1, "执行成功", Json.obj("ec", open ? 1 : 0, "mg", open ? "" : "不在练习有效期内"));
        });
        server.on("/examapi/practices/paper/user/{userId}", call -> {
            JSONObject exercise = call.store.find("exercises", "id", call.param("eid"));
            if (!token(call, "2", exercise)) {
                return Json.exam(0, "练习凭证无效", null);
            }
            JSONObject practice = practice(call.store, exercise, call.var("userId"));
            if ("1".equals(call.param("createNew"))) {
                practice.put("_answers", new JSONObject());
            }
            return Json.exam(1, "执行成功", paper(call.store, exercise, practice.getJSONObject("_answers")));
        });
        server.on("/examapi/practices/paper/user/{userId}/save", call -> {
            JSONObject data = JSON.parseObject(call.param("jsonData"));
            JSONObject exercise = call.store.find("exercises", "id", data.get("tid"));
            if (!token(call, "2", exercise)) {
                return Json.exam(0, "练习凭证无效", null);
            }
            JSONObject practice = practice(call.store, exercise, call.var("userId"));
            JSONObject answers = answers(data);
            practice.put("_answers", answers);
            practice.put("_testCount", practice.getIntValue("_testCount") + 1);
            practice.put("_score", score(call.store, exercise, answers));
            List<JSONObject> questions = leaves(call.store, exercise);
            int answered = 0;
            for (JSONObject question : questions) {
                String answer = answers.getString(question.getString("id"));
                answered += answer == null || answer.isEmpty() ? 0 : 1;
            }
            return Json.exam(1, "执行成功", Json.obj("ac", answered, "qt", questions.size(), "kgs", practice.get("_score")));
        });
    }

    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

    /** Saves or submits an exam's answers: data.ec 1 done, 3 nothing open to hand in, 401 bad token. */
    private static Object hand(Call call, boolean submit) {
        JSONObject data = JSON.parseObject(call.param("jsonData"));
        JSONObject exam = call.store.find("exams", "id", data.get("tid"));
        if (!token(call, "1", exam)) {
            return Json.exam(0, "执行成功", Json.obj("ec", 401, "mg", "考试凭证无效"));
        }
        JSONObject attempt = attempt(call.store, exam, call.var("userId"));
        if (attempt == null) {
            return Json.exam(0, "执行成功", Json.obj("ec", 3, "mg", "试卷已提交"));
        }
        attempt.put("_answers", answers(data));
        if (!submit) {
            return Json.exam(0, "执行成功", Json.obj("ec", 1, "mg", "保存成功"));
        }
        attempt.put("_submitted", true);
        attempt.put("_score", score(call.store, exam, attempt.getJSONObject("_answers")));
        return Json.exam(0, "执行成功", Json.obj("ec", 1, "mg", "交卷成功",
                "score", exam.getBooleanValue("_announce") ? number(attempt.getDoubleValue("_score")) : ""));
    }

    private static List<JSONObject> trainings(Store store, String userId) {
        List<JSONObject> trainings = new ArrayList<>();
        for (JSONObject training : store.table("studentTrainings")) {
            if (training.getJSONArray("_userIds").toJavaList(String.class).contains(userId)) {
                trainings.add(training);
            }
        }
        return trainings;
    }

    /** The user's exams or exercises: bindType 2 those of the user's trainings (or of one), 1 the user's own; by name. */
    private static List<JSONObject> mine(Call call, String table) {
        String userId = call.param("userId");
        List<String> trainingIds = new ArrayList<>();
        for (JSONObject training : trainings(call.store, userId)) {
            trainingIds.add(training.getString("id"));
        }
        String name = call.param(table.equals("exams") ? "examName" : "name");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : call.store.table(table)) {
            boolean bound = "1".equals(call.param("bindType"))
                    ? row.containsKey("_userIds") && row.getJSONArray("_userIds").toJavaList(String.class).contains(userId)
                    : row.containsKey("_trainingId") && trainingIds.contains(row.getString("_trainingId"))
                    && (call.param("trainingId") == null || call.param("trainingId").equals(row.getString("_trainingId")));
            if (bound && (name == null || row.getString("name").contains(name))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static <T> List<T> page(Call call, List<T> rows) {
        int size = call.intParam("pageSize", 15);
        return Json.slice(rows, (call.intParam("page", 1) - 1) * size, size);
    }

    /** 0 not started, 1 open, 2 done (no attempts left), 3 ended. */
    private static int state(JSONObject exam, int submitted) throws ParseException {
        long now = System.currentTimeMillis();
        return now < TIME.parse(exam.getString("startTime")).getTime() ? 0
                : now > TIME.parse(exam.getString("endTime")).getTime() ? 3
                : submitted >= exam.getIntValue("totalCount") ? 2 : 1;
    }

    private static List<JSONObject> submitted(Store store, JSONObject exam, String userId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject attempt : store.where("examAttempts", "_userId", userId)) {
            if (attempt.getString("_examId").equals(exam.getString("id")) && attempt.getBooleanValue("_submitted")) {
                rows.add(attempt);
            }
        }
        return rows;
    }

    /** The attempt the user has open, or null. */
    private static JSONObject attempt(Store store, JSONObject exam, String userId) {
        for (JSONObject attempt : store.where("examAttempts", "_userId", userId)) {
            if (attempt.getString("_examId").equals(exam.getString("id")) && !attempt.getBooleanValue("_submitted")) {
                return attempt;
            }
        }
        return null;
    }

    /** Whether the user passed a check before attempt number examCount (recognitionNo 1). */
    private static boolean identified(Store store, JSONObject exam, String userId, int examCount) {
        for (JSONObject check : store.where("examIdentityChecks", "examId", exam.get("id"))) {
            if (check.getString("userId").equals(userId) && check.getIntValue("examCount") == examCount
                    && check.getIntValue("recognitionNo") == 1 && check.getIntValue("resultState") == 1) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject practice(Store store, JSONObject exercise, String userId) {
        for (JSONObject practice : store.where("practices", "_userId", userId)) {
            if (practice.getString("_exerciseId").equals(exercise.getString("id"))) {
                return practice;
            }
        }
        JSONObject practice = Json.obj("_exerciseId", exercise.get("id"), "_userId", userId, "_answers", new JSONObject());
        store.table("practices").add(practice);
        return practice;
    }

    /** Whether the call's jwttoken header is one the jwttoken call gave the path's user for this exam (bizType 1) or exercise (2). */
    private static boolean token(Call call, String bizType, JSONObject biz) {
        JSONObject token = call.store.find("examTokens", "_token", call.header("jwttoken"));
        return token != null && biz != null && token.getString("_userId").equals(call.var("userId"))
                && token.getString("_bizType").equals(bizType) && token.getString("_bizId").equals(biz.getString("id"));
    }

    /** The question ids of an exercise or exam; an exam in modules holds them module by module. */
    private static List<Object> ids(JSONObject paper) {
        if (!paper.containsKey("_modules")) {
            return paper.getJSONArray("_questions");
        }
        List<Object> ids = new ArrayList<>();
        for (Object module : paper.getJSONArray("_modules")) {
            ids.addAll(((JSONObject) module).getJSONArray("_questions"));
        }
        return ids;
    }

    /**
     * The questions grouped by type ({tx, qs}) in the paper's order, each with the user's answer ua
     * (uf 1 once answered) and, in an exam in modules, its module's number mid and name mn.
     */
    private static List<JSONObject> paper(Store store, JSONObject paper, JSONObject answers) {
        Map<Integer, JSONObject> types = new LinkedHashMap<>();
        JSONArray modules = paper.containsKey("_modules") ? paper.getJSONArray("_modules") : new JSONArray();
        for (Object id : ids(paper)) {
            JSONObject question = JSON.parseObject(store.find("questions", "id", id).toJSONString());
            question.put("ua", answers.getString(question.getString("id")));
            question.put("uf", question.getString("ua") == null || question.getString("ua").isEmpty() ? 0 : 1);
            for (int m = 0; m < modules.size(); m++) {
                if (modules.getJSONObject(m).getJSONArray("_questions").contains(id)) {
                    question.put("mid", String.valueOf(m + 1));
                    question.put("mn", modules.getJSONObject(m).get("moduleName"));
                }
            }
            for (Object sub : question.containsKey("qs") ? question.getJSONArray("qs") : new JSONArray()) {
                ((JSONObject) sub).put("ua", answers.getString(((JSONObject) sub).getString("id")));
            }
            types.computeIfAbsent(question.getIntValue("tx"), tx -> Json.obj("tx", tx, "qs", new JSONArray()))
                    .getJSONArray("qs").add(question);
        }
        return new ArrayList<>(types.values());
    }

    /** The questions that take an answer: each question, or the sub-questions of a group. */
    private static List<JSONObject> leaves(Store store, JSONObject paper) {
        List<JSONObject> leaves = new ArrayList<>();
        for (Object id : ids(paper)) {
            JSONObject question = store.find("questions", "id", id);
            if (question.containsKey("qs")) {
                leaves.addAll(question.getJSONArray("qs").toJavaList(JSONObject.class));
            } else {
                leaves.add(question);
            }
        }
        return leaves;
    }

    /** The answers of an upload's txs ([{tx, qs: [{id, ua} | {id, qs: [{id, ua}]}]}]) by question id. */
    private static JSONObject answers(JSONObject data) {
        JSONObject answers = new JSONObject();
        for (Object type : data.getJSONArray("txs")) {
            for (Object item : ((JSONObject) type).getJSONArray("qs")) {
                JSONObject question = (JSONObject) item;
                answers.put(question.getString("id"), question.getString("ua"));
                for (Object sub : question.containsKey("qs") ? question.getJSONArray("qs") : new JSONArray()) {
                    answers.put(((JSONObject) sub).getString("id"), ((JSONObject) sub).getString("ua"));
                }
            }
        }
        return answers;
    }

    /** The objective score: the points of each question with a stored answer that the user's answer matches. */
    private static double score(Store store, JSONObject paper, JSONObject answers) {
        double score = 0;
        for (JSONObject question : leaves(store, paper)) {
            String answer = answers.getString(question.getString("id"));
            if (question.containsKey("_ca") && answer != null && answer.trim().equalsIgnoreCase(question.getString("_ca"))) {
                score += question.getDoubleValue("_score");
            }
        }
        return score;
    }

    private static String number(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
