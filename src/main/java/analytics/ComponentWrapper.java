package analytics;

import java.util.List;

import app.components.Component;
import com.google.firebase.components.ComponentRegistrar;

/** Wraps a registrar's components before they are registered (the same count and order). */
public interface ComponentWrapper {
    List<Component> wrapComponents(ComponentRegistrar registrar);
}
