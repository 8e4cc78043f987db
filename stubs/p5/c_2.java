// Stand-in for an obfuscated value holder interface.
package p5;

public interface c_2 {
    Object c();
}
