// Stand-in for DataStore's obfuscated update message.
package T0;

public class l_2 {
    public final Object transform, ack, state, context;

    public l_2(Object transform, Object ack, Object state, Object context) {
        this.transform = transform;
        this.ack = ack;
        this.state = state;
        this.context = context;
    }
}
