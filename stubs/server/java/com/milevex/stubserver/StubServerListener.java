package com.milevex.stubserver;

import com.alibaba.fastjson.JSONObject;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import java.io.File;
import java.util.List;
import java.util.function.Function;

/**
 * Registered with surefire (pom.xml): starts the server replacement before the first test and
 * stops it after the last, so the app's tests need no code for it. The setting folder is the one
 * holding the hosts file that the test JVM is given as -Djdk.net.hosts.file.
 */
public final class StubServerListener extends RunListener {

    public static final String TABLES = "stubserver.tables";

    private StubServer server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        server = StubServer.start(new File(System.getProperty("jdk.net.hosts.file")).getParentFile());
        // The tests run in Robolectric's class loader, which has its own copy of this package: they
        // reach the store's tables through a JDK type (TestUtil.serverTable).
        System.getProperties().put(TABLES, (Function<String, List<JSONObject>>) server.store::table);
    }

    /** Each test starts from the seed, whatever the tests before it changed. */
    @Override
    public void testStarted(Description description) throws Exception {
        synchronized (server.store) {
            server.store.reset();
        }
    }

    @Override
    public void testRunFinished(Result result) {
        if (server != null) {
            server.stop();
        }
    }
}
