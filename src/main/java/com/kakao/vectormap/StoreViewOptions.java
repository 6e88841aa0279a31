/*
 * Configuration for a store view, read through the MapConfig getters it overrides. The constructor
 * gives every public field a default, each fluent setter replaces one field and returns this for
 * chaining, and the getters hand the fields back unchanged. The view name, type and zoom level
 * have no setter: the name is final and the other two are fixed values.
 */
package com.kakao.vectormap;

public final class StoreViewOptions extends MapConfig {
	/** Variables */
	public boolean isDev;
	public boolean isVisible;
	public String mapUrl;
	public String configName;
	public String tag;
	public MapPoint initialPoint;
    public RenderingView renderingView;
    public OnStoreViewReadyCallback readyCallback;

	/**
	 * Generated once per instance from the kakao_storeview prefix when the object is built, and
	 * final, so getViewName returns the same id for the life of these options.
	 */
	final String renderViewName = MapConfig.generateViewId("kakao_storeview");

	/** Methods */
	public StoreViewOptions(OnStoreViewReadyCallback readyCallback) {
		this.readyCallback = readyCallback;
		isDev = false;
		isVisible = true;
		mapUrl = "storeview_url";
		configName = "kakao_storeview";
		tag = "";
		// Defaults to the InitialPoint value inherited from the parent config.
		initialPoint = InitialPoint;
		renderingView = null;
	}

	@Override
	public String getConfigName() {
		return configName;
	}

	@Override
	public MapPoint getInitialPoint() {
		return initialPoint;
	}

	@Override
	public String getMapUrl() {
		return mapUrl;
	}

	@Override
	public RenderingView getRenderingView() {
		return renderingView;
	}

	@Override
	public String getTag() {
		return tag;
	}

	@Override
	public int getType() {
		return 2;
	}

	@Override
	public String getViewName() {
		return renderViewName;
	}

	@Override
	public int getZoomLevel() {
		return 3;
	}

	@Override
	public boolean isDev() {
		return isDev;
	}

	@Override
	public boolean isVisible() {
		return isVisible;
	}

	/**
	 * set config name
	 * @param name name
	 * @return StoreViewOptions
	 */
	public StoreViewOptions setConfigName(String name) {
		configName = name;
		return this;
	}

	/** set dev option */
	public StoreViewOptions setDev(boolean dev) {
		isDev = dev;
		return this;
	}

	/**
	 * set MapPoint
	 * @param mapPoint mapPoint
	 * @return StoreViewOptions
	 */
	public StoreViewOptions setInitialPoint(MapPoint mapPoint) {
		initialPoint = mapPoint;
		return this;
	}

	/**
	 * set MapUrl
	 * @param url url
	 * @return StoreViewOptions
	 */
	public StoreViewOptions setMapUrl(String url) {
		mapUrl = url;
		return this;
	}

	/**
	 * set rendering view
	 * @param renderingView renderingView
	 * @return StoreViewOptions
	 */
	public StoreViewOptions setRenderingView(RenderingView renderingView) {
		this.renderingView = renderingView;
		// The rendering view must not be null, since setReady is called on it at once, which makes
		// it hide itself from its next draw onward.
		renderingView.setReady();
		return this;
	}

	/**
	 * set user-defined tag
	 * @param tag tag
	 * @return StoreViewOptions
	 */
	public StoreViewOptions setTag(String tag) {
		this.tag = tag;
		return this;
	}
}
