package com.brinenor.aenterprise;

import standin.StandInServer;

/** The stand-in server for the whole test run: SeverConfig reads its address once, on first use. */
final class TestServer {

    /** The port of R.string.opsUrlStr (http://127.0.0.1:18080/): office lookup, QR codes and updates go there. */
    static final int OPS_PORT = 18080;

    private static StandInServer server;

    static synchronized StandInServer get() throws java.io.IOException {
        // Synchronized, so concurrent first callers still start only one server.
        if (server == null) {
            // Retrofit posts its callbacks to the main looper only when it sees it runs on Android.
            System.setProperty("java.vm.name", "Dalvik");
            try { // the app's fixed ops address (string opsUrlStr) is this port; another run may hold it
                server = StandInServer.start(OPS_PORT);
            } catch (java.net.BindException e) {
                // Port 0 lets the system pick any free port, which baseUrl then reports.
                server = StandInServer.start(0);
            }
            // Must be set before SeverConfig is first used, since it reads the address only once.
            System.setProperty("aenterprise.server", server.baseUrl());
        }
        return server;
    }
}
