// Stand-in for the session-recording SDK's upload service: only the busy flag that is called.
package com.uxcam.service;

public class HttpPostService {
    public static volatile boolean b;
}
