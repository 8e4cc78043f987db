// Stand-in for the image library's obfuscated multi-model-loader factory.
package c3;

public interface y {
    Object a(Class<?> model, Class<?> data);
}
