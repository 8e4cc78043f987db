package app.components;

import app.util.Container;

/** Builds a component from the container. */
public interface ComponentFactory {
    Object runTraced(Container container);
}
