/*
 * Reads each server's bound port back from its address and publishes the full address as a system
 * property the app's settings read. The properties therefore name the ports actually in use, and
 * this happens before the first test begins.
 */
package app

import org.junit.runner.Description
import org.junit.runner.notification.RunListener
import server.RecognitionServer
import server.TimeServer

/**
 * Starts the stand-in servers of stubs/server before any test and points the app's settings at
 * them (surefire's listener, so it runs once per JVM and outside the Robolectric sandbox).
 */
class StubServers : RunListener() {
    override fun testRunStarted(description: Description?) {
        System.setProperty("tool.url", "http://localhost:${TimeServer.start(0).address.port}/")
        System.setProperty("scanner.url", "http://localhost:${RecognitionServer.start(0).address.port}/")
    }
}
