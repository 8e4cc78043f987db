package app.occlusion;

import java.util.ArrayList;
import java.util.List;

/** Process-wide occlusion state: the settings and the occlusion handler. */
public class ProcessState {
    public static ProcessState instance;

    /** What is occluded: the composables listed. */
    public static class Settings {
        public final List<Object> occludeComposableList = new ArrayList<>();
    }

    private final Settings settings = new Settings();
    public Object occlusionHandler = new com.bumptech.glide.manager.i_2();

    public Settings settings() {
        return settings;
    }
}
