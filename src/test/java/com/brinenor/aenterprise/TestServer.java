package com.brinenor.aenterprise;

import standin.StandInServer;

/** The stand-in server for the whole test run: SeverConfig reads its address once, on first use. */
final class TestServer {

    private static StandInServer server;

    static synchronized StandInServer get() throws java.io.IOException {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("aenterprise.server", server.baseUrl());
        }
        return server;
    }
}
