// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the circles of each view (and the dimmed-screen settings) for the mediator. Circles are
 * kept as state only; nothing is drawn.
 */
class CircleController implements ICircleController {
    private final IMediator mediator;
    private final Map<String, List<Circle>> circles = new HashMap<>();
    private final Map<String, Integer> dimmedColors = new HashMap<>();
    private final Map<String, Boolean> dimmedEnabled = new HashMap<>();
    private final Map<String, Boolean> coverPoi = new HashMap<>();
    private int nextId;

    CircleController(IMediator mediator) {
        this.mediator = mediator;
    }

    private List<Circle> of(String viewName) {
        List<Circle> list = circles.get(viewName);
        if (list == null) {
            list = new ArrayList<>();
            circles.put(viewName, list);
        }
        return list;
    }

    @Override
    public synchronized Circle addCircle(String viewName, CircleOptions circleOptions, boolean primary) {
        Circle circle = new Circle(null, viewName, "circle_" + (++nextId), circleOptions);
        of(viewName).add(circle);
        return circle;
    }

    @Override
    public synchronized void removeCircle(String viewName, Circle circle, boolean primary) {
        of(viewName).remove(circle);
    }

    @Override
    public synchronized void removeAllCircle(String viewName, boolean primary) {
        of(viewName).clear();
    }

    @Override
    public synchronized void setDimmedColor(String viewName, int color) {
        dimmedColors.put(viewName, color);
    }

    @Override
    public synchronized void setDimmedEnable(String viewName, boolean enabled) {
        dimmedEnabled.put(viewName, enabled);
    }

    @Override
    public synchronized void setCoverPoi(String viewName, boolean cover) {
        coverPoi.put(viewName, cover);
    }

    @Override
    public synchronized void showCircle(String viewName, Circle circle, boolean primary) {
        if (!of(viewName).contains(circle)) of(viewName).add(circle);
    }

    @Override
    public synchronized void updateCircle(String viewName, Circle circle, boolean primary) {
    }

    @Override
    public synchronized boolean hasCircle(String viewName, Circle circle, boolean primary) {
        return of(viewName).contains(circle);
    }

    @Override
    public synchronized void moveCircle(String viewName, Circle circle, boolean primary) {
    }

    @Override
    public String getId() {
        return "circle_controller";
    }
}
