/*
 * Loads map view configurations into the native engine. For each supplied MapConfig it creates a
 * render view, registers the delegate for load callbacks, then hands the viewport, zoom, starting
 * point, URL and mode to native code. A date string based on Seoul local time goes along with each
 * config.
 */
package com.kakao.vectormap.internal;

import android.graphics.Rect;

import com.kakao.vectormap.MapConfig;
import com.kakao.vectormap.PlainCoordinate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

final class ConfigCreator {
    final static int MAP_CONFIG         = 0;
    final static int ROADVIEW_CONFIG    = 1;
    final static int STOREVIEW_CONFIG   = 2;

    static native void createConfig(long engine, String cfgDate, String cfgName, String viewName, int left, int top, int width, int height, int type, int zoom, double x, double y, String urlBase, int cfgMode, boolean visible, boolean isDev);

    private static String getConfigDate() {
        TimeZone tz = TimeZone.getTimeZone("Asia/Seoul");

        if (null != tz) {
            Calendar c = Calendar.getInstance(tz);
            // Before 06:00 Seoul time the previous day's date is used, so at 05:59 the string is
            // yesterday's and at 06:00 today's, formatted as two-digit yy.MM.dd.
            if (c.get(Calendar.HOUR_OF_DAY) < 6) {
                c.add(Calendar.DATE, -1);
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yy.MM.dd", Locale.KOREA);
            return sdf.format(c.getTime());
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yy.MM.dd", Locale.KOREA);
            return sdf.format(new Date());
        }
    }

    public static void load(IMapInternalDelegate delegate, Iterator<MapConfig> configs, int cfgMode) {
        String cfgDate = getConfigDate();
        MapConfig config;

        for (; configs.hasNext();) {
            config = configs.next();
            PlainCoordinate pc = config.getInitialPoint().getWTMCoord();
            Rect screenRect = config.getViewport();
            delegate.createRenderView(config, screenRect);
            // The delegate is cast to IConfigLoadListener, so it must implement that interface or
            // a ClassCastException is thrown.
            delegate.getNativeConnector().initialize((IConfigLoadListener) delegate, config.getViewName());
            createConfig(delegate.getEngine().getHandle(), cfgDate, config.getConfigName(),
                    config.getViewName(), screenRect.left, screenRect.top, screenRect.width(),
                    screenRect.height(), config.getType(), config.getZoomLevel(),
                    pc.getX(), pc.getY(), config.getMapUrl(), cfgMode, config.isVisible(), config.isDev());
        }
    }
}
