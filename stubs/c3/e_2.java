// Stand-in for the image library's obfuscated model holder.
package c3;

public class e_2 {
    public Object a;
}
