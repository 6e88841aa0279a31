/*
 * Java side of the native map engine bridge. Most native methods take an engine handle, obtained
 * by callers through IEngineHandler.getHandle(), plus a view name that picks one render view.
 * Through these, callers set or query viewports, gestures, layers, scale bar, compass, data-save
 * mode, road and store view requests, and the cache. The only Java logic is resource loading:
 * addToAsset stores an image in native asset memory under a key once, and getBytes supplies the
 * bytes when no Bitmap is given.
 */
package com.kakao.vectormap.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.kakao.vectormap.RoadViewRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

class MapEngineController {

    /**
     * [String key] 의 asset 이 native memory 에 존재하는지 여부를 반환한다.
     * @param key source key
     * @return native resource 존재 여부
     */
    static native boolean hasResourceAtNativeAsset(String key);

    /**
     * [String key] 를 가진 resource 를 native memory 에 저장한다.
     * @param key source key
     * @param source resource
     */
    static native boolean addByteArrayToNativeAsset(String key, byte[] source);
    /**
     * Bitmap counterpart of addByteArrayToNativeAsset. addToAsset uses it in preference to raw
     * bytes.
     */
    static native boolean addBitmapToNativeAsset(String key, Bitmap source);


    /**
     * Reads a whole raw resource when resId > 0, otherwise a whole asset file when assetPath is
     * non-empty, so resId wins if both are given. Returns null when neither source applies or when
     * an IOException occurs, and the stream is closed in finally in every case.
     */
    static byte[] getBytes(Context context, int resId, String assetPath) {
        InputStream elementStream = null;
        try {
            if (resId > 0)
                elementStream = context.getResources().openRawResource(resId);
            else if (assetPath != null && !assetPath.isEmpty())
                elementStream = context.getAssets().open(assetPath);

            if (elementStream == null) return null;

            // The buffer is sized from available(). The loop keeps reading because one read may
            // return fewer bytes than asked: with size 1000, a read of 600 followed by one of 400
            // ends at offset 1000.
            int size = elementStream.available();
            byte[] bytes = new byte[size];
            int offset = 0;
            while (offset < size) {
                int count = elementStream.read(bytes, offset, size - offset);
                // A read of -1 means end of stream. The remaining bytes are trimmed, so if only
                // 700 of 1000 arrive, copyOf returns a 700-byte array.
                if (count < 0) break;
                offset += count;
            }
            if (offset < size) bytes = Arrays.copyOf(bytes, offset);
            return bytes;
        }
        catch (IOException e) {
            Log.e("K3fAApi", "AssetOptions: " + StackTrace.getError(e));
        }
        finally {
            try {
                if (elementStream != null) elementStream.close();
            }
            catch (IOException ignored) {}
        }
        return null;
    }

    /**
     * Returns "" for a key VectorUtils.isEmpty treats as empty, and stores nothing in that case.
     * If the key already exists natively, it is returned at once, so the first source stored under
     * a key wins and later sources are ignored. A Bitmap takes precedence over resId and
     * assetPath. The key is returned even when no source was given or reading failed.
     */
    public static String addToAsset(Context context, String key, int backgroundResId, String backgroundAssetPath, Bitmap backgroundBitmap) {
        if (VectorUtils.isEmpty(key)) {
            return "";
        }
        if (hasResourceAtNativeAsset(key)) {
            return key;
        }
        if (backgroundBitmap != null) {
            addBitmapToNativeAsset(key, backgroundBitmap);
        }
        else {
            byte[] srcByteArray;
            if ((srcByteArray = MapEngineController.getBytes(context, backgroundResId, backgroundAssetPath)) != null) {
                addByteArrayToNativeAsset(key, srcByteArray);
            }
        }

        return key;
    }

    /**
     * The road and store view calls address a view by name and pass a map type, with roadID or
     * pano identifying the panorama to load or bind.
     */
    static native void moveToStoreView(long engineHandle, String viewName, int mapType);
    static native void moveToRoadView(long engineHandle, String viewName, String roadID, int mapType, String zeroAxis);
    static native void bindToRoadView(long engineHandle, String viewName, String roadID);

    /**
     * The marker array is passed together with an explicit markersLength. The box arguments give
     * an origin and a size rather than two corners.
     */
    static native void requestRoadView(long engineHandle, String viewName, String requestID, String panoID, double x, double y, int radius, RoadViewRequest.Marker[] markers, int markersLength, double boxX1, double boxY1, double boxWidth, double boxHeight, boolean fitWithAutoLine);
    static native void requestStoreViewWithPanoID(long engineHandle, String viewName, String pano);

    static native void refresh(long engineHandle, String viewName);


    /**
     * set engine isDataSaveMode
     * @param engineHandle engineHandle
     * @param  isDataSaveMode true -> enable ,  false -> disable
     */
    static native void setDataSaveMode(long engineHandle, String viewName, boolean isDataSaveMode);
    static native boolean isDataSaveMode(long engineHandle, String viewName);
    /**
     * getPOIType and getPredefinedPoiTypeString take no engine handle, unlike the other calls
     * here.
     */
    public static native int getPOIType(String name);
    public static native String getPredefinedPoiTypeString(int poiType);
    /**
     * MapInternalDelegate.clearCache calls this with only the engine handle, so it is not scoped
     * to any one view.
     */
    static native void clearCache(long engineHandle);

    static native int getMinZoomLevel(long engineHandle, String viewName);
    static native int getMaxZoomLevel(long engineHandle, String viewName);
    /**
     * Takes no view name. MapInternalDelegate.onEngineScreenResized calls it with the new surface
     * width and height whenever the surface geometry changes.
     */
    static native void setAllRenderViewport(long engineHandle, double width, double height);
    static native void setRenderViewport(long engineHandle, String viewName, double viewportX, double viewportY, double viewportWidth, double viewportHeight);


    static native void enablePoiClick(long engineHandle, String viewName, boolean all);
    static native void setMapGestureEnable(long engineHandle, String viewName, int gesture, boolean enable);
    static native void setPanoramaGestureEnable(long engineHandle, String viewName, int gesture, boolean enable);

    static native void setVisible(long engineHandle, String viewName, boolean visible);
    static native void setShowScaleBar(long engineHandle, String viewName, boolean visible);
    static native void setScaleBarPosition(long engineHandle, String viewName, float x, float y);

    // Compass
    static native void setCompassImage(long engineHandle, String viewName, String imagePath);
    static native void setCompass(long engineHandle, String viewName, boolean visible);
    static native void setCompassPosition(long engineHandle, String viewName, float x, float y);

    static native void setSkyViewMode(long engineHandle, String viewName, boolean isSkyView);

    /**
     * The layer arguments are int arrays, so several layers can be switched in one call.
     */
    static native void setMapLayerEnable(long engineHandle, String viewName, int[] layer, boolean enable);
    static native void enableFixedCenterPoint(long engineHandle, String viewName, int[] layer);
    static native void disableFixedCenterPoint(long engineHandle, String viewName, int[] layer);

    static native float getBuildingScale(long engineHandle, String viewName);
    static native void setBuildingScale(long engineHandle, String viewName, float scale);
}
