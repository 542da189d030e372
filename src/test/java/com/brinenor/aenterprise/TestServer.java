package com.brinenor.aenterprise;

import standin.StandInServer;

/** The stand-in server for the whole test run: SeverConfig reads its address once, on first use. */
final class TestServer {

    private static StandInServer server;

    static synchronized StandInServer get() throws java.io.IOException {
        if (server == null) {
            // Retrofit posts its callbacks to the main looper only when it sees it runs on Android.
            System.setProperty("java.vm.name", "Dalvik");
            server = StandInServer.start(0);
            System.setProperty("aenterprise.server", server.baseUrl());
        }
        return server;
    }
}
