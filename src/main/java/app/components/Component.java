/*
 * Holds in final fields what a component provides, needs and publishes, plus the factory that
 * builds it. Nothing can change after construction.
 */
package app.components;

import java.util.Collections;
import java.util.Set;

/** A registered component: its name, the types it provides, and the factory that builds it. */
public class Component {
    public final String name;
    public final Set<Class<?>> providedInterfaces;
    public final Set<Object> dependencies;
    public final int instantiation;
    public final int type;
    public final ComponentFactory factory;
    public final Set<Class<?>> publishedEvents;

    /**
     * Factory-only form: the name is null, all three sets are empty, and instantiation and type
     * are 0.
     */
    public Component(ComponentFactory factory) {
        this(null, Collections.emptySet(), Collections.emptySet(), 0, 0, factory, Collections.emptySet());
    }

    /**
     * The sets are kept as given, not copied, so later changes the caller makes to them show
     * through this component.
     */
    public Component(String name, Set<Class<?>> providedInterfaces, Set<Object> dependencies, int instantiation,
                     int type, ComponentFactory factory, Set<Class<?>> publishedEvents) {
        this.name = name;
        this.providedInterfaces = providedInterfaces;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.publishedEvents = publishedEvents;
    }

}
