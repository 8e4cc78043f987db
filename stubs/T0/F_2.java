// Stand-in for DataStore's obfuscated data state.
package T0;

public class F_2 {
    public Object value;
}
