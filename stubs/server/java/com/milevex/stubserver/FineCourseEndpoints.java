package com.milevex.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Featured courses (m/fragment/FineFragment.java): FineCourseBean {status: 200, msg,
 * data {total, list: [{id, name, objective, imageUrl, ybsRbacUser {nickName}}]}}, the featured
 * courses whose name holds the keyword, in their featured order when asked, paged by pageNum
 * (from 1) and pageSize. A featured course is a row of the course table (the one the course-details
 * call reads) that has a _perfectSort (its featured order). Seed: seed/courses.json, courses.
 */
final class FineCourseEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("/api/study/course/perfect/list", call -> {
            String keyword = call.param("keyword");
            List<JSONObject> courses = new ArrayList<>();
            for (JSONObject course : call.store.table("courses")) {
                if (course.containsKey("_perfectSort") && (keyword == null || course.getString("title").contains(keyword))) {
                    courses.add(course);
                }
            }
            if ("true".equals(call.param("orderPerfectSort"))) {
                courses.sort(Comparator.comparing(course -> course.getIntValue("_perfectSort")));
            }
            int size = call.intParam("pageSize", 15);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject course : Json.slice(courses, (call.intParam("pageNum", 1) - 1) * size, size)) {
                list.add(Json.obj("id", course.getLongValue("courseId"), "name", course.get("title"), "objective", course.get("aim"),
                        "imageUrl", course.get("courseImg"), "ybsRbacUser", Json.obj("nickName", course.getJSONObject("teacherInfo").get("name"))));
            }
            return Json.obj("status", 200, "msg", "", "data", Json.obj("total", courses.size(), "list", list));
        });
    }
}
