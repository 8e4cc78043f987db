// Stand-in for the error reporter's obfuscated scope cache (options holder).
package io.sentry.cache;

public class f_2 {
    public io.sentry.x1_2 a;

    /** Stores a span context as JSON in the cache dir under the file name. */
    public void q(io.sentry.K1_2 context, String fileName) {
        try (java.io.FileWriter out = new java.io.FileWriter(new java.io.File(a.cacheDirPath, fileName))) {
            out.write(new org.json.JSONObject().put("trace_id", String.valueOf(context.traceId))
                .put("span_id", context.spanId.id).put("op", context.operation).put("origin", context.i).toString());
        } catch (Exception e) {
            a.getLogger().g(io.sentry.h1_2.ERROR, "Failed to store " + fileName, e);
        }
    }
}
