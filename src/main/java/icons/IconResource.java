package icons;

/** A drawable resource named by its name and type. */
public class IconResource {
    public final Object name;
    public final Object type;

    public IconResource(Object name, Object type) {
        this.name = name;
        this.type = type;
    }
}
