package app.components;

/** A registered component and the factory that builds it. */
public class Component {
    public final ComponentFactory factory;

    public Component(ComponentFactory factory) {
        this.factory = factory;
    }
}
