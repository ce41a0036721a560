package com.milevex.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Credits and learning cards. The user's credits (a JSON array of QueryCredits);
 * the projects the user may still apply for (ApplyCredit rows); applying for one (with
 * the token: {status: 1} and a credit row, or {status: 0, info} with code 2 when the project's
 * training needs a learning card the user hasn't bound, code 1 when it must be bought first);
 * binding a card by number and password ({state: 1 | -1, info}); and the user's bound cards
 * (BingDetails {list}). Seed: seed/credits.json, creditTrainings (_access: "card", "buy" or
 * "free"), creditProjects (_userIds: who may apply; a row without Id is the training's own credit,
 * which ui/FJJCourseActivity applies for with no projectId), credits (_userId; _applied: the
 * training and project applied for here) and learnCards (_cardPwd, _trainingId; _userId once bound).
 * A training or project id has the name, parent and credits it has in seed/mycourses.json.
 */
final class CreditEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("/api/WebApp/queryCredits", call -> call.store.where("credits", "_userId", call.param("userId")));
        server.on("/api/WebApp/GetHaveApplyCreditProject", call -> {
            List<JSONObject> projects = new ArrayList<>();
            for (JSONObject project : call.store.table("creditProjects")) {
                if (mayApply(call.store, project, call.param("userId"))) {
                    projects.add(project);
                }
            }
            return projects;
        });
        server.on("/api/study/credit/applyCredit", call -> {
            JSONObject user = call.tokenUser();
            JSONObject project = null;
            for (JSONObject row : call.store.where("creditProjects", "TrainingId", call.param("trainingId"))) {
                project = Objects.equals(row.getString("Id"), call.param("projectId")) ? row : project;
            }
            if (user == null || project == null || !mayApply(call.store, project, user.get("id"))) {
                return Json.obj("status", 0, "info", "该项目不能申请学分");
            }
            JSONObject training = call.store.find("creditTrainings", "id", project.get("TrainingId"));
            if ("card".equals(training.getString("_access")) && boundCard(call.store, user.get("id"), training.get("id")) == null) {
                return Json.obj("status", 0, "code", 2, "info", "您还未绑定" + training.getString("name") + "的学习卡，是否立即绑定？");
            }
            if ("buy".equals(training.getString("_access"))) {
                return Json.obj("status", 0, "code", 1, "info", training.getString("name") + "需购买后才能申请学分");
            }
            call.store.table("credits").add(Json.obj("_userId", user.get("id"), "_applied", applied(project),
                    "Id", "c" + applied(project), "Name", project.get("Name"), "Credit", project.get("Credit"),
                    "CategoryType", project.getString("CategoryType"), "Category", project.get("Category")));
            return Json.obj("status", 1, "info", "申请学分成功");
        });
        server.on("/api/user/bindingLearnCard", call -> {
            JSONObject card = call.store.find("learnCards", "cardNum", call.param("cardNum"));
            if (card == null || !card.getString("_cardPwd").equals(call.param("cardPwd"))) {
                return Json.obj("state", -1, "info", "学习卡卡号或密码错误");
            }
            if (card.get("_userId") != null) {
                return Json.obj("state", -1, "info", "该学习卡已被绑定");
            }
            card.put("_userId", call.param("userId"));
            card.put("bindTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return Json.obj("state", 1, "info", "绑定学习卡成功");
        });
        server.on("/api/user/getBingDetail", call -> {
            List<JSONObject> cards = new ArrayList<>();
            for (JSONObject card : call.store.where("learnCards", "_userId", call.param("userId"))) {
                cards.add(Json.obj("cardNum", card.get("cardNum"), "bindTime", card.get("bindTime"), "trainingName",
                        call.store.find("creditTrainings", "id", card.get("_trainingId")).get("name")));
            }
            return Json.obj("list", cards);
        });
    }

    /** Whether the user is among the project's and hasn't applied for it yet. */
    private static boolean mayApply(Store store, JSONObject project, Object userId) {
        return project.getJSONArray("_userIds").toJavaList(String.class).contains(String.valueOf(userId))
                && store.where("credits", "_applied", applied(project)).stream()
                .noneMatch(credit -> credit.getString("_userId").equals(String.valueOf(userId)));
    }

    /** What a credit applied for records: the training and the project (none for a training's own credit). */
    private static String applied(JSONObject project) {
        return project.getString("TrainingId") + "/" + project.getString("Id");
    }

    private static JSONObject boundCard(Store store, Object userId, Object trainingId) {
        for (JSONObject card : store.where("learnCards", "_userId", userId)) {
            if (card.getString("_trainingId").equals(String.valueOf(trainingId))) {
                return card;
            }
        }
        return null;
    }
}
