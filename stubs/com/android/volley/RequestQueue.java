// Stand-in for the HTTP library's request queue: performs each added request at once on the calling thread.
package com.android.volley;

import com.android.volley.toolbox.StringRequest;

public class RequestQueue {
    public StringRequest add(StringRequest request) {
        request.perform();
        return request;
    }
}
