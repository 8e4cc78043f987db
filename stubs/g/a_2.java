// Stand-in for the activity library's obfuscated activity result (code and data).
package g;

public class a_2 {
    public final int a;
    public final android.content.Intent b;

    public a_2(int resultCode, android.content.Intent data) {
        this.a = resultCode;
        this.b = data;
    }
}
