/*
 * Serves the my-courses routes of the server replacement. Each handler reads its parameters
 * through Call, looks rows up in the shared Store and answers fastjson objects built with Json.
 * Whether a user studies a project comes from projectFans rows, which addCourse and
 * DeleteProjectFans change, or from the _userIds of a training that is not card-bound. A course's
 * study state is worked out again on each request from the studyTimes rows that the two timing
 * routes append, so status, the per-state counts and totalNodes only change after those routes
 * record something. The media routes answer bytes built in memory by the box, bytes, concat and
 * pdf helpers.
 */
package com.milevex.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * My courses: the user's trainings, card-bound (JJPXB) or
 * not (FJJPXB, with course counts by study state); a training's projects with their courses
 * (the user's own = projectFans rows, the recommended ones (_groom) not yet the user's, and all
 * of them for trainings that are not card-bound); course details (CourseDetails, from the
 * one course table, whose rows without a project are FineCourseEndpoints' featured courses); study
 * time of a video node and of the handout, taken only from users in the course's
 * project, the handout only after lectureMinute minutes ("条件未满足"); search of the project
 * courses, add and remove a project; the after-class quiz and its score;
 * whether a training waits for a learning card. The videos and handouts are tiny generated
 * MP4 and PDF files. Seed: seed/mycourses.json, trainings (_card = card-bound, _userIds),
 * projects, projectFans, courses (courseInfo = video nodes), practices and earlier studyTimes; the
 * server records studyTimes and practiceScores.
 */
final class CourseEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        // Only the user's trainings that are not card-bound are checked. binding becomes 1 once
        // any of them has creditBingdingTerm 1 and isBind 0, and nothing sets it back, so the
        // order of the trainings does not matter.
        server.on("/api/Project/getIsHaveBindTraining", call -> {
            int binding = 0;
            for (JSONObject training : trainings(call, false)) {
                if (training.getIntValue("creditBingdingTerm") == 1 && training.getIntValue("isBind") == 0) {
                    binding = 1;
                }
            }
            return Json.obj("binding", binding);
        });
        server.on("/api/Project/getCredit", call -> Json.obj("list", trainings(call, true)));
        // For each training that is not card-bound, every course of every project in it adds one
        // to the slot its status gives (0, 1 or 2, so the index always fits). For example, courses
        // in states 2, 1 and 2 give sumNotLearn 0, sumLearning 1 and sumLearned 2.
        server.on("/api/Course/getCountCourse", call -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject training : trainings(call, false)) {
                int[] sums = new int[3];
                for (JSONObject project : call.store.where("projects", "trainingId", training.get("trainingId"))) {
                    for (JSONObject course : call.store.where("courses", "projectId", project.get("projectId"))) {
                        sums[status(call, course)]++;
                    }
                }
                // The sums go into a clone, so the stored training row keeps no per-user counts.
                JSONObject row = (JSONObject) training.clone();
                row.putAll(Json.obj("sumNotLearn", sums[0], "sumLearning", sums[1], "sumLearned", sums[2]));
                list.add(row);
            }
            return Json.obj("list", list);
        });
        // The flags choose the filter in projects: only the user's own projects, only the
        // recommended ones, or every project of the training.
        server.on("/api/Project/getDetail", call -> projects(call, true, false));
        server.on("/api/Project/toGroomProjInfo", call -> projects(call, false, true));
        server.on("/api/Course/getProjectCourse", call -> projects(call, false, false));
        server.on("/api/Course/getCourse", call -> {
            JSONObject course = call.store.find("courses", "courseId", call.param("courseId"));
            // An unknown courseId answers null rather than an error object.
            if (course == null) {
                return null;
            }
            JSONObject project = call.store.find("projects", "projectId", course.get("projectId"));
            JSONObject details = (JSONObject) course.clone();
            JSONArray videos = course.getJSONArray("courseInfo");
            // The node objects are shared by the stored course and its shallow clone, so byteSize
            // is written into the store and also shows in details.
            for (int i = 0; i < videos.size(); i++) {
                videos.getJSONObject(i).put("byteSize", MP4.length);
            }
            // trainingId stays null for a course whose project is missing. total is the node count
            // and totalNodes is the number of distinct nodes this user has watched: with three
            // nodes, where node "1" was reported twice and "2" once, total is 3 and totalNodes is
            // 2.
            details.putAll(Json.obj("trainingId", project == null ? null : project.get("trainingId"), "handoutByteSize", pdf(course).length,
                    "total", videos.size(), "totalNodes", nodesWatched(call, course).size()));
            return details;
        });
        server.on("/api/Course/updateCoursewareTime", call -> {
            JSONObject course = call.store.find("courses", "courseId", call.param("courseId"));
            if (course == null || !inProject(call, call.param("userId"), course.getString("projectId"))) {
                return Json.obj("status", 1, "msg", "未加入该项目");
            }
            // A video report from a user in the project is recorded with its node and seconds;
            // unlike the handout, no minimum time applies.
            record(call, "video", course, call.param("node"));
            return Json.obj("status", 0, "msg", "");
        });
        server.on("/api/Course/updateHandoutsTime", call -> {
            JSONObject course = call.store.find("courses", "courseId", call.param("courseId"));
            if (course == null || !inProject(call, call.param("userId"), course.getString("projectId"))) {
                return Json.obj("status", 1, "msg", "未加入该项目");
            }
            // time is in seconds and lectureMinute in minutes. With lectureMinute 5 the handout
            // needs a time of at least 300, so 299 gets 条件未满足; a missing or non-numeric time
            // counts as 0.
            if (call.intParam("time", 0) < course.getIntValue("lectureMinute") * 60) {
                return Json.obj("status", 1, "msg", "条件未满足");
            }
            record(call, "handout", course, null);
            return Json.obj("status", 0, "msg", "");
        });
        server.on("/api/search/searchCourseByParam", call -> {
            String param = call.param("param");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject course : call.store.table("courses")) {
                JSONObject project = call.store.find("projects", "projectId", course.get("projectId"));
                // Only courses whose project exists can be found. A missing param matches every
                // course; otherwise the title must contain it as a case-sensitive substring.
                if (project != null && (param == null || course.getString("title").contains(param))) {
                    found.add(Json.obj("ProjectLeaderName", project.get("_leader"), "ProjectName", project.get("projectName"),
                            "ImageUrl", course.get("courseImg"), "ProjectId", project.get("projectId"),
                            "CourseId", course.get("courseId"), "TrainingId", project.get("trainingId"),
                            "CourseName", course.get("title"), "SpeakerName", course.getJSONObject("teacherInfo").get("name")));
                }
            }
            int size = call.intParam("pageSize", 15);
            // pageIndex counts from 1. With pageSize 15 and pageIndex 2, from is 15, and with 31
            // matches IsNext is 1 because 30 < 31.
            int from = (call.intParam("pageIndex", 1) - 1) * size;
            return Json.obj("IsNext", from + size < found.size() ? 1 : 0, "List", Json.slice(found, from, size));
        });
        server.on("/api/search/addCourse", call -> {
            String userId = call.param("fansUserId");
            if (call.store.find("projects", "projectId", call.param("projectId")) == null) {
                return Json.stateInfo("fail", "项目不存在");
            }
            // An existing row answers exist, so this route never adds a second row for the same
            // user and project.
            if (fan(call, userId, call.param("projectId")) != null) {
                return Json.stateInfo("exist", "该项目已在我的课程中");
            }
            call.store.table("projectFans").add(Json.obj("_userId", userId, "_projectId", call.param("projectId")));
            return Json.stateInfo("success", "添加成功");
        });
        // success is 0 when a fan row was removed and 1 when the table reports that nothing was
        // removed.
        server.on("/api/Project/DeleteProjectFans", call ->
                Json.obj("success", call.store.table("projectFans").remove(fan(call, call.param("userId"), call.param("projectId"))) ? 0 : 1));
        // Quiz rows are found by matching the courseId parameter against each row's _practiceId.
        server.on("/api/WebApp/queryCoursePractices", call ->
                Json.obj("data", call.store.where("practices", "_practiceId", call.param("courseId"))));
        server.on("/api/WebApp/commitCoursePracticeScore", call -> {
            // A missing or non-numeric score becomes -1 and is rejected, as is anything above 100.
            // Only the course is checked; the user, project and training are stored as they were
            // sent, and each commit adds a new row.
            int score = call.intParam("score", -1);
            if (call.store.find("courses", "courseId", call.param("courseId")) == null || score < 0 || score > 100) {
                return Json.obj("result", 0, "errMsg", "提交失败");
            }
            call.store.table("practiceScores").add(Json.obj("_userId", call.param("userId"), "_courseId", call.param("courseId"),
                    "_projectId", call.param("projectId"), "_trainingId", call.param("trainingId"), "_score", score));
            return Json.obj("result", 1, "errMsg", "");
        });
        // Every video name gets the same empty MP4, whose length getCourse reports as each node's
        // byteSize.
        server.on("/media/video/{name}.mp4", call -> MP4);
        server.on("/media/pdf/{courseId}.pdf", call -> pdf(call.store.find("courses", "courseId", call.var("courseId"))));
    }

    /** The user's trainings that are card-bound, or those that are not. */
    private static List<JSONObject> trainings(Call call, boolean card) {
        List<JSONObject> trainings = new ArrayList<>();
        for (JSONObject training : call.store.table("trainings")) {
            // A training matches when its _card flag equals card and the userId parameter appears
            // in its _userIds, compared as strings.
            if (training.getBooleanValue("_card") == card
                    && training.getJSONArray("_userIds").toJavaList(String.class).contains(call.param("userId"))) {
                trainings.add(training);
            }
        }
        return trainings;
    }

    /** {projectList} of a training: the user's own projects, the recommended others, or all. */
    private static JSONObject projects(Call call, boolean own, boolean groom) {
        String userId = call.param("userId");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject project : call.store.where("projects", "trainingId", call.param("trainingId"))) {
            boolean mine = fan(call, userId, project.getString("projectId")) != null;
            // own skips projects the user has not added. groom skips projects the user has added
            // and those not marked _groom. With both flags false, nothing is skipped.
            if ((own && !mine) || (groom && (mine || !project.getBooleanValue("_groom")))) {
                continue;
            }
            List<JSONObject> courses = new ArrayList<>();
            for (JSONObject course : call.store.where("courses", "projectId", project.get("projectId"))) {
                courses.add(Json.obj("courseId", course.get("courseId"), "courseName", course.get("title"),
                        "courseImg", course.get("courseImg"), "courseLearnStatus", status(call, course), "projectId", project.get("projectId")));
            }
            // Each project row is cloned, so the per-user courseList never reaches the store.
            JSONObject row = (JSONObject) project.clone();
            row.put("courseList", courses);
            list.add(row);
        }
        return Json.obj("projectList", list);
    }

    private static JSONObject fan(Call call, String userId, String projectId) {
        // Scans the user's projectFans rows in order and returns the first one for that project,
        // or null when there is none.
        for (JSONObject fan : call.store.where("projectFans", "_userId", userId)) {
            if (fan.getString("_projectId").equals(projectId)) {
                return fan;
            }
        }
        return null;
    }

    /** Whether the user studies the project: added it, or is in its training that is not card-bound. */
    private static boolean inProject(Call call, String userId, String projectId) {
        JSONObject training = call.store.find("trainings", "trainingId",
                call.store.find("projects", "projectId", projectId).get("trainingId"));
        // For a card-bound training, only a projectFans row gives access; being listed in _userIds
        // is enough only when the training is not card-bound.
        return fan(call, userId, projectId) != null || (!training.getBooleanValue("_card")
                && training.getJSONArray("_userIds").toJavaList(String.class).contains(userId));
    }

    private static void record(Call call, String kind, JSONObject course, String node) {
        // The handout passes a null node, and seconds default to 0 when time is absent.
        call.store.table("studyTimes").add(Json.obj("_userId", call.param("userId"), "_kind", kind,
                "_courseId", course.get("courseId"), "_node", node, "_seconds", call.intParam("time", 0)));
    }

    private static Set<String> nodesWatched(Call call, JSONObject course) {
        // A set, so a node that was reported several times counts once.
        Set<String> nodes = new HashSet<>();
        for (JSONObject time : call.store.where("studyTimes", "_courseId", course.get("courseId"))) {
            if (time.getString("_userId").equals(call.param("userId")) && "video".equals(time.get("_kind"))) {
                nodes.add(time.getString("_node"));
            }
        }
        return nodes;
    }

    /** 0 not started, 1 learning (some study time), 2 learned (every video node watched). */
    private static int status(Call call, JSONObject course) {
        // Learned is checked first: watching every node gives 2 even with no handout time, and a
        // course with no nodes counts as learned because 0 equals 0. Otherwise any studyTimes row
        // of the user for the course, video or handout, gives 1.
        int watched = nodesWatched(call, course).size();
        if (watched == course.getJSONArray("courseInfo").size()) {
            return 2;
        }
        for (JSONObject time : call.store.where("studyTimes", "_courseId", course.get("courseId"))) {
            if (time.getString("_userId").equals(call.param("userId"))) {
                return 1;
            }
        }
        return 0;
    }

    /** An MP4 file (ISO base media) with a movie header and no tracks: a valid, empty film. */
    private static final byte[] MP4 = concat(box("ftyp", bytes("isom", 512, "isomiso2mp41")),
            box("moov", box("mvhd", bytes(0, 0, 0, 1000, 0, 0x00010000, 0x01000000), new byte[8],
                    bytes(0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000), new byte[24], bytes(2))));

    private static byte[] box(String type, byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        byte[] body = out.toByteArray();
        // The size field counts the whole box, including its own 4 bytes and the 4-byte type. For
        // ftyp the body is 4 + 4 + 12 = 20 bytes, so the box is 28.
        return concat(bytes(body.length + 8, type), body);
    }

    /** Big-endian 32-bit numbers and ASCII texts, one after another. */
    private static byte[] bytes(Object... values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object value : values) {
            if (value instanceof String) {
                byte[] text = ((String) value).getBytes(StandardCharsets.US_ASCII);
                out.write(text, 0, text.length);
            } else {
                // Any value that is not a String is cast to Integer, so other types throw
                // ClassCastException. For example, 258 is written as 00 00 01 02.
                int n = (Integer) value;
                out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n}, 0, 4);
            }
        }
        return out.toByteArray();
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] both = new byte[a.length + b.length];
        System.arraycopy(a, 0, both, 0, a.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        return both;
    }

    /** A one-page PDF whose page names the course. */
    private static byte[] pdf(JSONObject course) {
        String text = "BT /F1 18 Tf 40 800 Td (Handout " + course.getString("courseId") + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            // Each xref entry takes the builder's current length before its object is appended.
            // That length is the object's byte offset because every character becomes one US-ASCII
            // byte, so the first object sits at 9, right after the 9-character header.
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        // startxref must point at the xref keyword, so the offset is taken before the table is
        // appended. The count 6 covers free entry 0 plus the five objects.
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
