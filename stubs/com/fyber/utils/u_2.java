// Stand-in for the Fyber SDK (an ad SDK): a report's request URL.
package com.fyber.utils;

public class u_2 {
    private final StringBuilder url;

    public u_2(String url) {
        this.url = new StringBuilder(url);
    }

    /** Adds install=<the flag> to the query. */
    public u_2 a(boolean install) {
        url.append(url.indexOf("?") < 0 ? '?' : '&').append("install=").append(install);
        return this;
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
