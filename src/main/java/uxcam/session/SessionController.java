package uxcam.session;

/**
 * Kind 0 as the installed-apps step's deferred match: listener (TaggedHolder), context (the
 * AppCatalog), requestBody (catalog ids), pendingOps (counts by category), recordedFiles (ids).
 */
public final class SessionController {
    public final int kind;
    public Object listener;
    public Object context;
    public Object requestBody;
    public Object pendingOps;
    public Object recordedFiles;

    public SessionController(int kind) {
        this.kind = kind;
    }
}
