// Part of the stand-in server (see StubServer): the names of the class lessons (server-data.json
// "lessonCatalog": lessons {classScheduleCourseId, classId, courseName, chapterName} and classes
// {classId, classNo, title}). A watch record sent to the app carries the names of its lesson and class,
// as the app lists records by them.
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LessonCatalog {

    private LessonCatalog() {
    }

    /** Adds courseName, chapterName, classNo and title to the record when the catalog knows them. */
    static JsonObject named(JsonObject data, JsonObject record) {
        JsonObject catalog = data.getAsJsonObject("lessonCatalog");
        if (catalog == null) {
            return record;
        }
        JsonObject lesson = find(catalog.getAsJsonArray("lessons"), "classScheduleCourseId",
                record.get("classScheduleCourseId").getAsInt());
        if (lesson != null) {
            record.add("courseName", lesson.get("courseName"));
            record.add("chapterName", lesson.get("chapterName"));
        }
        JsonObject vipClass = find(catalog.getAsJsonArray("classes"), "classId", record.get("classId").getAsInt());
        if (vipClass != null) {
            record.add("classNo", vipClass.get("classNo"));
            record.add("title", vipClass.get("title"));
        }
        return record;
    }

    private static JsonObject find(JsonArray items, String field, int value) {
        if (items != null) {
            for (JsonElement element : items) {
                JsonObject item = element.getAsJsonObject();
                if (item.get(field).getAsInt() == value) {
                    return item;
                }
            }
        }
        return null;
    }
}
