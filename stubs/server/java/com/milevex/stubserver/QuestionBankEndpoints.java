/*
 * Papers are rows of the Store's selfPapers table that later calls edit in place. createSelfPaper
 * fills _questionIds and savePaper keeps the answers under _answers. userPaper with isGoOn=1
 * copies them as ua onto parsed copies of the stored questions; any other value drops them.
 * submitPaper scores a grouped question by its sub-questions, clears _answers and adds one
 * practice. The score is right answers over all leaves as a rounded percentage, so 2 right of 3
 * gives 67.
 */
package com.milevex.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The self-test question bank (m/question/activity/questionbank): the user's banks, the
 * papers a user built in a bank (UserPaper), renaming and deleting one, whether it holds saved
 * answers and the paper itself, its questions grouped by type ([{tx, qs}], restarted or with the
 * saved answers), the limit on papers per bank, the bank's knowledge points, building a paper from
 * chosen points, saving answers and submitting, which scores every question against its stored
 * answer (ca) and sends the result as a JSON string. All in the exam API's envelope
 * {status: 0 = success, message, data}. Seed: seed/questionbank.json, questionBanks (_userIds,
 * _paperLimit), knowledgePoints (_bankId), bankQuestions (_pointId; tx 7 holds sub-questions in qs)
 * and selfPapers (_userId, _bankId, _questionIds; _answers = saved answers by question id).
 */
final class QuestionBankEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("/selfexam/questionBankCategory", call -> {
            List<JSONObject> banks = new ArrayList<>();
            for (JSONObject bank : call.store.table("questionBanks")) {
                if (bank.getJSONArray("_userIds").toJavaList(String.class).contains(call.param("userId"))) {
                    banks.add(bank);
                }
            }
            return Json.exam(0, "", banks);
        });
        server.on("/selfexam/userPaperList", call -> {
            List<JSONObject> papers = papers(call, call.param("questionCategoryId"));
            for (JSONObject paper : papers) {
                paper.put("questionNum", leaves(call, paper).size());
            }
            return Json.exam(0, "", papers);
        });
        server.on("/selfexam/modifyPaper", call -> {
            JSONObject paper = paper(call, call.param("paperId"));
            if (paper == null) {
                return Json.exam(1, "试卷不存在", null);
            }
            paper.put("selfPaperName", call.param("paperName"));
            return Json.exam(0, "修改成功", null);
        });
        server.on("/selfexam/deletePaper", call -> {
            JSONObject paper = paper(call, call.param("selfPaperId"));
            return paper != null && call.store.table("selfPapers").remove(paper)
                    ? Json.exam(0, "删除成功", null) : Json.exam(1, "试卷不存在", null);
        });
        server.on("/selfexam/userOnWayPaper", call -> {
            JSONObject paper = call.store.find("selfPapers", "selfPaperId", call.param("selfPaperId"));
            return Json.exam(0, "", Json.obj("haveOnWay", paper != null && paper.get("_answers") != null));
        });
        server.on("/selfexam/userPaper", call -> {
            JSONObject paper = call.store.find("selfPapers", "selfPaperId", call.param("selfPaperId"));
            if (paper == null) {
                return Json.exam(1, "试卷不存在", null);
            }
            if (!"1".equals(call.param("isGoOn"))) {
                paper.remove("_answers");
            }
            JSONObject answers = paper.getJSONObject("_answers");
            Map<Integer, JSONObject> groups = new LinkedHashMap<>();
            for (Object id : paper.getJSONArray("_questionIds")) {
                JSONObject question = JSON.parseObject(call.store.find("bankQuestions", "id", id).toJSONString());
                groups.computeIfAbsent(question.getInteger("tx"), tx -> Json.obj("tx", tx, "qs", new JSONArray()))
                        .getJSONArray("qs").add(question);
                if (answers != null) {
                    for (JSONObject leaf : leaves(question)) {
                        leaf.put("ua", answers.get(leaf.getString("id")));
                    }
                }
            }
            return Json.exam(0, "", new ArrayList<>(groups.values()));
        });
        server.on("/selfexam/overstepAstrictPaper", call -> {
            boolean overstep = overstep(call, call.param("questionCategoryId"));
            return Json.exam(0, overstep ? limitMessage(call, call.param("questionCategoryId")) : "", Json.obj("isOverstep", overstep));
        });
        server.on("/selfexam/knowledgePaper", call -> {
            List<JSONObject> points = new ArrayList<>();
            int total = 0;
            for (JSONObject point : call.store.where("knowledgePoints", "_bankId", call.param("questionCategoryId"))) {
                points.add(Json.obj("id", point.get("id"), "name", point.get("name"), "isCheck", false));
                total += call.store.where("bankQuestions", "_pointId", point.get("id")).size();
            }
            return Json.exam(0, "", Json.obj("totalSize", total, "stepSize", 1, "questionCategoryVOList", points));
        });
        server.on("/selfexam/createSelfPaper", call -> {
            String bankId = call.param("categoryParentId");
            if (overstep(call, bankId)) {
                return Json.exam(1, limitMessage(call, bankId), null);
            }
            List<Object> questionIds = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (String pointId : call.param("categoryIds").split(",")) {
                names.add(call.store.find("knowledgePoints", "id", pointId).getString("name"));
                for (JSONObject question : call.store.where("bankQuestions", "_pointId", pointId)) {
                    if (questionIds.size() < call.intParam("totalSize", 0)) {
                        questionIds.add(question.get("id"));
                    }
                }
            }
            if (questionIds.isEmpty()) {
                return Json.exam(1, "所选知识点下没有试题", null);
            }
            call.store.table("selfPapers").add(Json.obj("selfPaperId", String.valueOf(call.store.nextId("selfPapers", "selfPaperId")),
                    "_userId", call.param("userId"), "_bankId", bankId,
                    "selfPaperName", call.param("categoryParentName") + "-" + String.join("、", names), "_questionIds", questionIds,
                    "finshNum", 0, "rightNum", 0, "practiceTimes", 0, "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
            return Json.exam(0, "创建成功", new ArrayList<>());
        });
        server.on("/selfexam/savePaper", call -> {
            JSONObject paper = answered(call);
            paper.put("_answers", answers(call));
            paper.put("finshNum", answers(call).size());
            return Json.exam(0, "保存成功", null);
        });
        server.on("/selfexam/submitPaper", call -> {
            JSONObject paper = answered(call);
            JSONObject answers = answers(call);
            List<JSONObject> leaves = leaves(call, paper);
            Map<String, Integer> errors = new LinkedHashMap<>();
            int right = 0;
            for (JSONObject leaf : leaves) {
                String ua = answers.getString(leaf.getString("id"));
                if (ua != null && ua.trim().equalsIgnoreCase(leaf.getString("ca"))) {
                    right++;
                } else {
                    errors.merge(call.store.find("knowledgePoints", "id", leaf.get("_pointId")).getString("name"), 1, Integer::sum);
                }
            }
            List<JSONObject> errAnswerList = new ArrayList<>();
            List<String> suggest = new ArrayList<>();
            for (Map.Entry<String, Integer> error : errors.entrySet()) {
                errAnswerList.add(Json.obj("number", error.getValue(), "categoryName", error.getKey()));
                suggest.add("“" + error.getKey() + "”错" + error.getValue() + "题，建议复习该知识点");
            }
            paper.remove("_answers");
            paper.put("finshNum", answers.size());
            paper.put("rightNum", right);
            paper.put("practiceTimes", paper.getIntValue("practiceTimes") + 1);
            return Json.exam(0, "交卷成功", JSON.toJSONString(Json.obj("score", Math.round(right * 100f / leaves.size()),
                    "rightNum", right, "errorNum", leaves.size() - right, "totalSize", leaves.size(),
                    "suggest", suggest, "errAnswerList", errAnswerList)));
        });
    }

    private static List<JSONObject> papers(Call call, String bankId) {
        List<JSONObject> papers = new ArrayList<>();
        for (JSONObject paper : call.store.where("selfPapers", "_bankId", bankId)) {
            if (paper.getString("_userId").equals(call.param("userId"))) {
                papers.add(paper);
            }
        }
        return papers;
    }

    /** The user's paper of that id, or null. */
    private static JSONObject paper(Call call, String id) {
        JSONObject paper = call.store.find("selfPapers", "selfPaperId", id);
        return paper != null && paper.getString("_userId").equals(call.param("userId")) ? paper : null;
    }

    private static boolean overstep(Call call, String bankId) {
        return papers(call, bankId).size() >= call.store.find("questionBanks", "questionCategoryId", bankId).getIntValue("_paperLimit");
    }

    private static String limitMessage(Call call, String bankId) {
        return "每个题库最多组卷" + call.store.find("questionBanks", "questionCategoryId", bankId).getIntValue("_paperLimit")
                + "套，请先删除已组的试卷";
    }

    /** The paper that jsonData ({userId, selfPaperId, txs}) answers. */
    private static JSONObject answered(Call call) {
        return call.store.find("selfPapers", "selfPaperId", JSON.parseObject(call.param("jsonData")).getString("selfPaperId"));
    }

    /** The answers in jsonData's txs ([{tx, qs: [{id, ua} | {id, qs: [{id, ua}]}]}]), by question id; empty ones left out. */
    private static JSONObject answers(Call call) {
        JSONObject answers = new JSONObject();
        for (Object tx : JSON.parseObject(call.param("jsonData")).getJSONArray("txs")) {
            for (Object question : ((JSONObject) tx).getJSONArray("qs")) {
                for (JSONObject leaf : leaves((JSONObject) question)) {
                    if (leaf.getString("ua") != null && !leaf.getString("ua").isEmpty()) {
                        answers.put(leaf.getString("id"), leaf.getString("ua"));
                    }
                }
            }
        }
        return answers;
    }

    /** The questions that take an answer: the question, or the sub-questions of a grouped one. */
    private static List<JSONObject> leaves(JSONObject question) {
        List<JSONObject> leaves = new ArrayList<>();
        if (question.getJSONArray("qs") == null) {
            leaves.add(question);
        } else {
            for (Object sub : question.getJSONArray("qs")) {
                leaves.add((JSONObject) sub);
            }
        }
        return leaves;
    }

    /** The paper's answerable questions, each with its parent's knowledge point. */
    private static List<JSONObject> leaves(Call call, JSONObject paper) {
        List<JSONObject> leaves = new ArrayList<>();
        for (Object id : paper.getJSONArray("_questionIds")) {
            JSONObject question = call.store.find("bankQuestions", "id", id);
            for (JSONObject leaf : leaves(question)) {
                leaf.put("_pointId", question.get("_pointId"));
                leaves.add(leaf);
            }
        }
        return leaves;
    }
}
