/*
 * Resolves a resource id to a Uri by passing it, with the held Resources, to the mapper.
 */
package app.loading;

import android.content.res.Resources;
import android.net.Uri;

/** Loads resource ids through their Uris. */
public class ResourceLoader implements Loader {
    public final Resources resources;
    public final ResourceMapper mapper;

    public ResourceLoader(Resources resources, ResourceMapper mapper) {
        this.resources = resources;
        this.mapper = mapper;
    }

    /**
     * An id these Resources do not know makes the mapper throw.
     */
    public Uri uriOf(int id) {
        return mapper.map(resources, id);
    }
}
