// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap;

/** Options of a road view config. */
public final class RoadViewOptions extends MapConfig {
    private final String renderViewName = MapConfig.generateViewId("kakao_roadview");
    public OnRoadViewReadyCallback readyCallback;
    public String tag = "";
    public boolean isVisible = true;

    public RoadViewOptions(OnRoadViewReadyCallback readyCallback) {
        this.readyCallback = readyCallback;
    }

    @Override
    public String getConfigName() {
        return "kakao_roadview";
    }

    @Override
    public MapPoint getInitialPoint() {
        return InitialPoint;
    }

    @Override
    public String getMapUrl() {
        return "roadview_url";
    }

    @Override
    public RenderingView getRenderingView() {
        return null;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getViewName() {
        return renderViewName;
    }

    @Override
    public boolean isVisible() {
        return isVisible;
    }
}
