/*
 * Options for one map view. Each field has a public setter that returns this, and each field is
 * also public. The overridden getters give these values to the map setup code that reads
 * MapConfig, such as MapInitializer.init. getType always returns 0.
 */
package com.kakao.vectormap;

public final class KakaoMapOptions extends MapConfig
{
    private static final String ID = "kakao_map";

    /**
     * Computed once per instance by generateViewId from the fixed ID, and returned unchanged by
     * getViewName.
     */
    public final String renderViewName = generateViewId(ID);

    public OnKakaoMapReadyCallback readyCallback;
    public boolean isDev;
    public boolean isVisible;
    public int zoomLevel;
    public String mapUrl;
    public String configName;
    public String tag;
    public MapPoint initialPoint;
    public RenderingView renderingView;

    /**
     * Defaults: not dev, visible, zoom level 3, config name "kakao_map", empty tag, and no
     * rendering view.
     */
    public KakaoMapOptions(OnKakaoMapReadyCallback callback)
    {
        readyCallback = callback;
        isDev = false;
        isVisible = true;
        zoomLevel = 3;
        mapUrl = "map_url";
        configName = "kakao_map";
        tag = "";
        // Starts from the InitialPoint inherited through MapConfig.
        initialPoint = InitialPoint;
        renderingView = null;
    }

    @Override
    public String getConfigName()
    {
        return configName;
    }

    @Override
    public MapPoint getInitialPoint()
    {
        return initialPoint;
    }

    @Override
    public String getMapUrl()
    {
        return mapUrl;
    }

    @Override
    public RenderingView getRenderingView()
    {
        return renderingView;
    }

    @Override
    public String getTag()
    {
        return tag;
    }

    @Override
    public int getType()
    {
        return 0;
    }

    @Override
    public String getViewName()
    {
        return renderViewName;
    }

    @Override
    public int getZoomLevel()
    {
        return zoomLevel;
    }

    @Override
    public boolean isDev()
    {
        return isDev;
    }

    @Override
    public boolean isVisible()
    {
        return isVisible;
    }

    public KakaoMapOptions setConfigName(String configName)
    {
        this.configName = configName;
        return this;
    }

    public KakaoMapOptions setDev(boolean dev)
    {
        isDev = dev;
        return this;
    }

    public KakaoMapOptions setInitialPoint(MapPoint point)
    {
        initialPoint = point;
        return this;
    }

    public KakaoMapOptions setMapUrl(String url)
    {
        mapUrl = url;
        return this;
    }

    /**
     * Calls setReady on the view right away, so the argument must be non-null.
     */
    public KakaoMapOptions setRenderingView(RenderingView view)
    {
        renderingView = view;
        renderingView.setReady();
        return this;
    }

    public KakaoMapOptions setTag(String tag)
    {
        this.tag = tag;
        return this;
    }

    public KakaoMapOptions setVisible(boolean visible)
    {
        isVisible = visible;
        return this;
    }

    public KakaoMapOptions setZoomLevel(int level)
    {
        zoomLevel = level;
        return this;
    }
}
