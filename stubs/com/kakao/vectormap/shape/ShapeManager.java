// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.shape;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShapeManager {
    private final Map<String, ShapeLayer> layers = new LinkedHashMap<>();
    private final ShapeLayer defaultLayer = new ShapeLayer("default");

    public ShapeLayer getLayer() { return defaultLayer; }
    public ShapeLayer getLayer(String layerId) { return layers.get(layerId); }
    public ShapeLayer addLayer(ShapeLayerOptions options) {
        ShapeLayer layer = layers.get(options.getLayerId());
        if (layer == null) { layer = new ShapeLayer(options.getLayerId()); layers.put(options.getLayerId(), layer); }
        return layer;
    }
    public ShapeAnimator addAnimator(com.kakao.vectormap.shape.animation.CircleWaves waves) { return new ShapeAnimator(waves); }
    public void remove(ShapeLayer layer) { if (layer != null) layers.remove(layer.getLayerId()); }
}
