package com.milevex.stubserver;

/**
 * One job's endpoints in the server replacement: registers its routes with
 * {@link StubServer#on}. Each class is listed once in StubServer.ENDPOINTS and keeps its seed rows
 * in its own file in stubs/server/seed.
 */
public interface Endpoints {
    void register(StubServer server);
}
