package com.milevex.stubserver;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import java.io.File;

/**
 * Registered with surefire (pom.xml): starts the server replacement before the first test and
 * stops it after the last, so the app's tests need no code for it. The setting folder is the one
 * holding the hosts file that the test JVM is given as -Djdk.net.hosts.file.
 */
public final class StubServerListener extends RunListener {

    private StubServer server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        server = StubServer.start(new File(System.getProperty("jdk.net.hosts.file")).getParentFile());
    }

    @Override
    public void testRunFinished(Result result) {
        if (server != null) {
            server.stop();
        }
    }
}
