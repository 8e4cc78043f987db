// Stand-in for Firebase's component registrar: the components a library registers.
package com.google.firebase.components;

import java.util.List;

import app.components.Component;

public interface ComponentRegistrar {
    List<Component> getComponents();
}
