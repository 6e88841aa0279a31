// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import i.f.a.a.c.RouteListener;
import android.os.Bundle;

/**
 * Draws the overview image of the routes for the multi-route view. No map engine here: the image
 * is a plain map-coloured fill of the asked size, handed to the listener.
 */
class MultiRouteImageHelper {
    private final Context context;
    private final RouteListener listener;
    private Bundle routeInfo;

    MultiRouteImageHelper(Context context, RouteListener listener) {
        this.context = context;
        this.listener = listener;
    }

    void reqmapView(int width, int height, Bundle routeInfo) {
        this.routeInfo = routeInfo;
        deliver(width, height);
    }

    void refreshMultiRouteImage(int width, int height) {
        if (routeInfo != null) {
            deliver(width, height);
        }
    }

    private void deliver(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.rgb(0xEE, 0xEE, 0xE8));
        listener.receiveRouteMapImage(image);
    }
}
