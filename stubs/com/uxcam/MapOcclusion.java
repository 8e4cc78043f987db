// Stand-in for the session-recording plug-in's map occlusion: hands each map on screen a
// map-ready callback (a proxy) that keeps the map and its view in the process's map state.
package com.uxcam;

import android.view.View;
import android.view.ViewGroup;
import app.state.ProcessState;
import app.uxcam.plugin.MapInvocationHandler;
import app.uxcam.plugin.MapViewHandler;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class MapOcclusion {
    /** Watches the map views in the tree under root; returns how many. */
    public static int watch(View root) {
        if (root instanceof MapView) {
            ((MapView) root).getMapAsync(callback(new MapViewHandler(ProcessState.current().getMapState(), root)));
            return 1;
        }
        int found = 0;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) found += watch(((ViewGroup) root).getChildAt(i));
        return found;
    }

    /** Watches the map of a Flutter platform view, whose getView() gives its map view. */
    public static void watchPlatformView(Object platformView) throws ReflectiveOperationException {
        Method getView = platformView.getClass().getMethod("getView");
        ((MapView) getView.invoke(platformView)).getMapAsync(callback(new MapInvocationHandler(ProcessState.current().getMapState(), getView, platformView, 0)));
    }

    private static OnMapReadyCallback callback(InvocationHandler handler) {
        return (OnMapReadyCallback) Proxy.newProxyInstance(OnMapReadyCallback.class.getClassLoader(), new Class<?>[] {OnMapReadyCallback.class}, handler);
    }
}
