package com.kakao.vectormap;

import com.kakao.vectormap.internal.IGLSurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * RenderViewCreateTask keeps the surface view and the configs whose viewports
 * are created and loaded once the surface size is known.
 */
public class RenderViewCreateTask implements Runnable {
    /**
     * run(IGLSurfaceView, int, int) uses its own view argument, not this field.
     */
    private IGLSurfaceView view;
    private ArrayList<MapConfig> configs;

    RenderViewCreateTask(IGLSurfaceView view, ArrayList<MapConfig> configs) {
        this.view = view;
        // Copied, so later changes to the caller's list do not reach this task. getConfigs still
        // hands out this internal copy.
        this.configs = new ArrayList<>(configs);
    }

    public List<MapConfig> getConfigs() {
        return configs;
    }

    public IGLSurfaceView getSurfaceView() { return view; }

    @Override
    public void run() {
    }

    public void run(IGLSurfaceView view, int width, int height) {
        for (MapConfig cfg : configs) {
            // Every viewport starts at the origin and spans the full surface size. They are
            // created before loadConfig reads the configs.
            cfg.createViewport(0, 0, width, height);
        }
        view.getMapDelegate().loadConfig(view, configs);
    }
}
