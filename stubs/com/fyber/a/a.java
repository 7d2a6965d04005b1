// Stand-in for the Fyber SDK (an ad SDK): the settings of one Fyber service.
package com.fyber.a;

import java.util.Arrays;

public class a {
    private final String url;

    public a(String url) {
        this.url = url;
    }

    /** The service's URL. */
    public String a() {
        return url;
    }

    /** True for the advertiser app ids, listed comma-separated in fyber.advertiserAppIds. */
    public static boolean b(String appId) {
        return Arrays.stream(System.getProperty("fyber.advertiserAppIds", "").split(","))
                .map(String::trim).anyMatch(id -> !id.isEmpty() && id.equals(appId));
    }
}
