// Stand-in for the Fyber SDK (an ad SDK): sends one report of an app id to a Fyber service.
package com.fyber.reporters;

import com.fyber.utils.u_2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public abstract class Reporter {

    /** Runs when a report is taken. */
    public abstract static class c {
        public abstract void a();

        protected abstract String b();
    }

    private final String appId;

    protected Reporter(String appId) {
        this.appId = appId;
    }

    protected abstract u_2 a(u_2 dataContainer);

    protected abstract com.fyber.a.a b();

    protected abstract String c();

    protected abstract String d();

    protected abstract c e();

    /** Sends <b()'s URL><c()>?appid=<id> through a() as an HTTP GET; true on 200. */
    public boolean report() {
        String url = a(new u_2(b().a() + c() + "?appid="
                + URLEncoder.encode(appId, StandardCharsets.UTF_8))).toString();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            System.out.println(d() + ": " + url + " -> " + code);
            if (code != HttpURLConnection.HTTP_OK) return false;
            e().a();
            return true;
        } catch (IOException e) {
            System.out.println(d() + ": " + url + " -> " + e);
            return false;
        }
    }
}
