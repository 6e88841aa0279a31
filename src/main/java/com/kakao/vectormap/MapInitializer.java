/*
 * Prepares and starts the map views of an Activity's MapView. Callers collect MapConfig options
 * with addOptions and then call init. init first compares a stored config version in the
 * "vectormap" shared preferences with VERSION_VALUE. When they differ, it deletes the files in the
 * cache config directory and stores the new version. It then initializes the MapView with every
 * collected option and returns the MapManager made in the constructor. addOptions and init are
 * synchronized on the instance and share optionsList.
 */
package com.kakao.vectormap;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.kakao.vectormap.internal.StackTrace;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public final class MapInitializer
{
    public static String AppVersion = "0.0.0";
    /**
     * Written to the log as-is on every init call.
     */
    private static String HASH = "454a3ba, e09fcdaf6";

    private static String VERSION = "version";
    /**
     * Changing this value makes the next init on each device clear the cached config files once
     * and then store the new value.
     */
    private static String VERSION_VALUE = "1.8.1-SNAPSHOT-153"; // config version

    private final Activity activity;
    private final MapView mapView;
    private final MapManager mapManager;
    private final MapLifeCycleCallback lifeCycleCallback;
    private final ArrayList<MapConfig> optionsList;

    /**
     * Rejects a null argument with a RuntimeException. The MapManager made here is the one init
     * returns.
     */
    MapInitializer(Activity activity, MapView mapView, MapLifeCycleCallback lifeCycleCallback)
    {
        if(activity == null)
        {
            throw  new RuntimeException(StackTrace.getLog("Activity is null."));
        }

        if(mapView == null)
        {
            throw  new RuntimeException(StackTrace.getLog("MapView is null."));
        }

        if(lifeCycleCallback == null)
        {
            throw  new RuntimeException(StackTrace.getLog("MapLifeCycleCallback is null."));
        }

        this.activity = activity;
        this.mapView = mapView;
        this.mapManager = new MapManager(mapView);
        this.lifeCycleCallback = lifeCycleCallback;
        this.optionsList = new ArrayList<>();
    }

    /**
     * Returns true whenever the stored version is not exactly VERSION_VALUE, which means the cache
     * must be cleared.
     */
    private boolean checkConfig(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences("vectormap",Context.MODE_PRIVATE);
        String config = preferences.getString(VERSION, "");
        return !config.equals(VERSION_VALUE);
    }

    public static MapInitializer newInitializer(final Activity activity, final MapView mapView, final MapLifeCycleCallback lifeCycleCallback)
    {
        return new MapInitializer(activity, mapView, lifeCycleCallback);
    }

    /**
     * Deletes only the direct entries of the directory and does not recurse, so a non-empty
     * subdirectory fails to delete and gets the second log message. Any exception is logged as a
     * warning, so init carries on.
     */
    private void removeConfigFiles(String path)
    {
        try
        {
            String delMsg;
            File configDir = new File(path);
            if(configDir.exists())
            {
                for (File file : configDir.listFiles())
                {
                    if (file.delete())
                    {
                        delMsg = "deleted(1): ";
                    }
                    else
                    {
                        delMsg = "deleted(2):  ";
                    }

                    Log.w("K3fAApi", delMsg + file.getAbsolutePath());
                }
            }
            else
            {
                Log.w("K3fAApi", path + " is not exists.");
            }
        }
        catch(Exception e)
        {
            Log.w("K3fAApi", StackTrace.getLog(StackTrace.getError(e)));
        }
    }

    /**
     * Stores the current config version in the preferences.
     *
     * @param context
     */
    private void setConfig(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences("vectormap",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(VERSION, VERSION_VALUE);
        if(editor.commit())
        {
            Log.i("K3fAApi", "checked config ok(" + VERSION_VALUE + ")");
        }
        else
        {
            Log.w("K3fAApi", "checked config fail(" + VERSION_VALUE + ")");
        }
    }

    /**
     * Set map overlay configuration (KakaoMap, RoadView, StoreView)
     */
    public synchronized MapInitializer addOptions(MapConfig... options)
    {
        if (options != null)
        {
            Collections.addAll(optionsList, options);
        }
        return this;
    }

    /**
     * Set the configuration options of the map.
     * Be sure to call the method to check your options.
     */
    public synchronized MapManager init()
    {
        try
        {
            Context context = activity.getApplicationContext();

            if(checkConfig(context))
            {
                String configPath = context.getCacheDir().getAbsolutePath() + "/config";
                removeConfigFiles(configPath);
                setConfig(context);
            }

            Log.i("K3fAApi", HASH);

            mapView.getDelegate().initialize(lifeCycleCallback, mapView.init(activity, optionsList));
        }
        catch(RuntimeException e)
        {
            Log.e("K3fAApi", StackTrace.getLog(StackTrace.getError(e)));
        }

        return mapManager;
    }
}
