// Stand-in for the image library's obfuscated model-loader factory.
package c3;

public interface t_2 {
    s_2 A(y factory);
}
