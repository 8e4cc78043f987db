// Stand-in for the Flutter embedding's mouse cursor plug-in: Dart's system cursor kind becomes the Flutter view's pointer icon.
package io.flutter.plugin.mouse;

import android.view.PointerIcon;
import android.view.View;
import io.flutter.embedding.engine.FlutterEngine;
import java.util.Map;

public class MouseCursorPlugin {
    /** Dart's system cursor kinds and their pointer icon types; any other kind is the arrow. */
    private static final Map<String, Integer> CURSORS = Map.ofEntries(Map.entry("none", PointerIcon.TYPE_NULL),
            Map.entry("basic", PointerIcon.TYPE_ARROW), Map.entry("click", PointerIcon.TYPE_HAND),
            Map.entry("contextMenu", PointerIcon.TYPE_CONTEXT_MENU), Map.entry("help", PointerIcon.TYPE_HELP),
            Map.entry("wait", PointerIcon.TYPE_WAIT), Map.entry("text", PointerIcon.TYPE_TEXT),
            Map.entry("verticalText", PointerIcon.TYPE_VERTICAL_TEXT), Map.entry("cell", PointerIcon.TYPE_CELL),
            Map.entry("precise", PointerIcon.TYPE_CROSSHAIR), Map.entry("move", PointerIcon.TYPE_ALL_SCROLL),
            Map.entry("allScroll", PointerIcon.TYPE_ALL_SCROLL), Map.entry("grab", PointerIcon.TYPE_GRAB),
            Map.entry("grabbing", PointerIcon.TYPE_GRABBING), Map.entry("forbidden", PointerIcon.TYPE_NO_DROP),
            Map.entry("noDrop", PointerIcon.TYPE_NO_DROP), Map.entry("alias", PointerIcon.TYPE_ALIAS),
            Map.entry("copy", PointerIcon.TYPE_COPY), Map.entry("zoomIn", PointerIcon.TYPE_ZOOM_IN),
            Map.entry("zoomOut", PointerIcon.TYPE_ZOOM_OUT));
    private final FlutterEngine engine;

    public MouseCursorPlugin(FlutterEngine engine) {
        this.engine = engine;
    }

    public void activateSystemCursor(String kind) {
        View view = engine.view;
        // Resize kinds such as resizeColumn are missing from this stub's map, so they give the
        // arrow here; Flutter's plugin maps them to resize icons.
        view.setPointerIcon(PointerIcon.getSystemIcon(view.getContext(), CURSORS.getOrDefault(kind, PointerIcon.TYPE_ARROW)));
    }
}
