// Replacement doing the real work: per-request settings (call timeout in seconds, headers) read by Requester.
package com.github.http;

import java.util.HashMap;
import java.util.Map;

public class Configuration {
    /** Whole-call timeout in seconds; 0 means none. */
    public int callTimeout;
    /** Request headers; entries with a null value are not sent. */
    public Map<String, String> headers = new HashMap<>();
}
