/*
 * A stateless mapper with one shared DEFAULT instance.
 */
package app.loading;

import android.content.res.Resources;
import android.net.Uri;

/** Maps a resource id to its android.resource Uri. */
public class ResourceMapper {
    public static final ResourceMapper DEFAULT = new ResourceMapper();

    public Uri map(Resources resources, int id) {
        return Uri.parse("android.resource://" + resources.getResourcePackageName(id) + "/"
            + resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id));
    }
}
