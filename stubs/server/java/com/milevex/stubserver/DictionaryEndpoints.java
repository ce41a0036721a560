package com.milevex.stubserver;

/**
 * The dictionaries that registration and the profile edits choose from: person types,
 * first majors of a person type, second majors of a first major and job titles, each as
 * {List: [rows]} (PersonType, MajorOne, MajorTwo, TechnicalTitle). Seed: seed/dictionaries.json,
 * personTypes, majorOnes, majorTwos, technicalTitles (a row's ParentId is its parent's Id).
 */
final class DictionaryEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("/api/user/getPersonType", call -> Json.obj("List", call.store.table("personTypes")));
        server.on("/api/user/getMajorOne", call -> Json.obj("List", call.store.where("majorOnes", "ParentId", call.param("parentId"))));
        server.on("/api/user/getMajorTwo", call -> Json.obj("List", call.store.where("majorTwos", "ParentId", call.param("parentId"))));
        server.on("/api/user/getTechnicalTitle", call -> Json.obj("List", call.store.table("technicalTitles")));
    }
}
