// Replacement doing the real work: entry point handing out GET/POST/DELETE requesters that run on Retrofit + OkHttp.
package com.github.http;

public class EasyHttp {
    public static Requester<Object> getRequester() {
        return new Requester<>("GET");
    }

    public static Requester<Object> postRequester() {
        return new Requester<>("POST");
    }

    public static Requester<Object> deleteRequester() {
        return new Requester<>("DELETE");
    }
}
