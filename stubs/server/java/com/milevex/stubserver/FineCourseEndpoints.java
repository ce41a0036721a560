package com.milevex.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Featured courses (#25, m/fragment/FineFragment.java): FineCourseBean {status: 200, msg,
 * data {total, list: [{id, name, objective, imageUrl, ybsRbacUser {nickName}}]}}, the courses whose
 * name holds the keyword, in their featured order when asked, paged by pageNum (from 1) and
 * pageSize. Seed: seed/courses.json, perfectCourses (_perfectSort = featured order).
 */
final class FineCourseEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("/api/study/course/perfect/list", call -> {
            String keyword = call.param("keyword");
            List<JSONObject> courses = new ArrayList<>();
            for (JSONObject course : call.store.table("perfectCourses")) {
                if (keyword == null || course.getString("name").contains(keyword)) {
                    courses.add(course);
                }
            }
            if ("true".equals(call.param("orderPerfectSort"))) {
                courses.sort(Comparator.comparing(course -> course.getIntValue("_perfectSort")));
            }
            int size = call.intParam("pageSize", 15);
            return Json.obj("status", 200, "msg", "", "data", Json.obj("total", courses.size(),
                    "list", Json.slice(courses, (call.intParam("pageNum", 1) - 1) * size, size)));
        });
    }
}
