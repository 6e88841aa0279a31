// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.label;

import java.util.LinkedHashMap;
import java.util.Map;

/** The label layers of one map, by id. */
public class LabelManager {
    private final Map<String, LabelLayer> layers = new LinkedHashMap<>();
    private final LabelLayer defaultLayer = new LabelLayer(LabelLayerOptions.from("default"));

    public LabelLayer getLayer() { return defaultLayer; }
    public LabelLayer getLayer(String layerId) { return layers.get(layerId); }

    public LabelLayer addLayer(LabelLayerOptions options) {
        LabelLayer layer = layers.get(options.getLayerId());
        if (layer == null) {
            layer = new LabelLayer(options);
            layers.put(options.getLayerId(), layer);
        }
        return layer;
    }

    public LabelAnimator addAnimator(com.kakao.vectormap.label.animation.ScaleAlphaAnimations animations) {
        return new LabelAnimator(animations);
    }

    public void remove(LabelLayer layer) { if (layer != null) layers.remove(layer.getLayerId()); }
}
