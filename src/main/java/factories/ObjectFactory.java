package factories;

import digest.DigestHolder;

/** Makes pooled objects; kind 27 makes digests. */
public class ObjectFactory {
    public final int kind;

    public ObjectFactory(int kind) {
        this.kind = kind;
    }

    public Object create() {
        return new DigestHolder();
    }
}
