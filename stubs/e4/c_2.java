// Stand-in for Play services' obfuscated API feature: a name and version.
package e4;

public class c_2 {
    public final String name;
    public final long version;

    public c_2(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
