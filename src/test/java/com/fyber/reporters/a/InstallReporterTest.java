/*
 * Reports the install of "app 1" to a FyberServer on a free loopback port and expects 200 with the
 * printed, encoded query. After the server stops, the same report fails, and creating a reporter
 * for an advertiser id throws.
 */
package com.fyber.reporters.a;

import static org.junit.Assert.*;

import com.fyber.FyberServer;
import com.fyber.exceptions.IdException;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class InstallReporterTest {

    @Test
    public void reportsInstallsWhileTheServerRunsButNotOfAdvertiserAppIds() throws Exception {
        var server = FyberServer.start(0);
        System.setProperty("fyber.url", "http://localhost:" + server.getAddress().getPort() + "/");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures stdout, where both the reporter and the server print their lines.
        System.setOut(new PrintStream(printed, true));
        boolean reported = InstallReporter.create("app 1").report();
        System.setOut(out);
        server.stop(0);
        assertTrue(reported);
        // URLEncoder turns the space into "+", and install=true follows the appid.
        assertTrue(printed.toString().contains("FyberServer: /installs?appid=app+1&install=true -> 200"));
        assertFalse(InstallReporter.create("app 1").report());

        // The ids are trimmed, so " adv2" matches adv2.
        System.setProperty("fyber.advertiserAppIds", "adv1, adv2");
        assertThrows(IdException.class, () -> InstallReporter.create("adv2"));
    }
}
