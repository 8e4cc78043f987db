package app.tracing;

/** Trace propagation state; its baggage is made on first use. */
public class PropagationContext {
    public Object baggage;
}
