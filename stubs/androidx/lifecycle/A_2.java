// Stand-in for the lifecycle library's obfuscated mutable observable value: h sets it.
package androidx.lifecycle;

public class A_2 {
    public volatile Object value;

    public void h(Object value) {
        this.value = value;
    }
}
