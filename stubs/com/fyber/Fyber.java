// Stand-in for the Fyber SDK (an ad SDK): its configuration.
package com.fyber;

public class Fyber {
    public static Fyber getConfigs() {
        return new Fyber();
    }

    /** The settings of install reports: fyber.url, by default this machine. */
    public com.fyber.a.a e() {
        return new com.fyber.a.a(System.getProperty("fyber.url", "http://localhost:8090/"));
    }
}
