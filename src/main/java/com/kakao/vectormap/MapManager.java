package com.kakao.vectormap;

import android.util.Log;

import com.kakao.vectormap.internal.StackTrace;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The object for accessing KakaoMap.
 * It is possible to manage attached maps or get settings.
 */
public final class MapManager
{
    private MapView mapView;

    MapManager(MapView mapView)
    {
        this.mapView = mapView;
    }

    /**
     * Option을 이용하여 추가로 지도를 구성한다.
     *
     * \~english
     * Compose a map using options.
     */
    public void addMap(MapConfig... options)
    {
        // Unlike MapInitializer.init, this passes no Activity or lifecycle callback (both null)
        // and does not catch exceptions.
        ArrayList<MapConfig> configs = new ArrayList<MapConfig>();
        Collections.addAll(configs, options);
        mapView.getDelegate().initialize(null, mapView.init(null, configs));
    }

    /**
     * 지도의 설정값을 가져오거나, 설정값을 변경한다.
     *
     * \~english
     * Gets the settings of the map or changes the settings.
     *
     * @return MapSettings
     */
    public MapSettings getMapSettings()
	{
		// Returns null when the settings cannot be obtained; the failure is logged.
		try
		{
			return mapView.getDelegate().getMapSettings();
		}
		catch(RuntimeException e)
		{
			Log.e("K3fAApi", StackTrace.getLog(StackTrace.getError(e)));
		}
        return null;
	}

    /**
     * 지도의 초기화 동작이 수행되었는지 확인한다.
     *
     * \~english
     * Checks if the map's boot process has been performed
     *
     * @return boolean
     */
    @Deprecated
    public boolean isMapInitialized()
    {
        // Returns false while no delegate exists; otherwise the result reflects whether the engine
        // is alive.
        return mapView.getDelegate() != null && mapView.getDelegate().getEngine().isAlive();
    }

}
