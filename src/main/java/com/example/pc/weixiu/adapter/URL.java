/*
 * Holds the web-service addresses for the screens that make SOAP calls.
 */
package com.example.pc.weixiu.adapter;

public interface URL {
    public static final String URL = "http://192.168.0.117:8044/WebService.asmx?op=QueryTaskBywhere";

    /** The SOAP service's address; the system property "weixiu.url" points the app at another. */
    static String endPoint() {
        return System.getProperty("weixiu.url", "http://203.0.113.10:8044//");
    }
}
