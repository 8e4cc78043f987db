// Stand-in for Play services' obfuscated lifecycle listener.
package p7;

public class d_2 {
}
