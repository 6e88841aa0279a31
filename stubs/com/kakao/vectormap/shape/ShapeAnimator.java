// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.shape;

import com.kakao.vectormap.shape.animation.CircleWaves;
import java.util.ArrayList;
import java.util.List;

/** Plays an animation on polygons: keeps whether it runs; at stop the polygons hide if the animation says so. */
public class ShapeAnimator {
    private final CircleWaves animation;
    private final List<Polygon> polygons = new ArrayList<>();
    private boolean running;

    ShapeAnimator(CircleWaves animation) { this.animation = animation; }

    public void addPolygons(Polygon... polygons) {
        for (Polygon polygon : polygons) if (polygon != null) this.polygons.add(polygon);
    }
    public void start() { running = true; }
    public void stop() {
        running = false;
        if (animation.isHideShapeAtStop()) for (Polygon polygon : polygons) polygon.hide();
    }
    public boolean isRunning() { return running; }
}
