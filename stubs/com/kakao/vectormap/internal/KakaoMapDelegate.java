// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): the map render view delegate MapInternalDelegate creates for a map config; keeps state, draws nothing.
package com.kakao.vectormap.internal;

import android.graphics.Rect;

import com.kakao.vectormap.RenderKakaoMapDelegate;

/** The delegate behind one KakaoMap of MapInternalDelegate, under its view name and map type. */
final class KakaoMapDelegate extends RenderKakaoMapDelegate {
    KakaoMapDelegate(IMapInternalDelegate mapDelegate, String viewName, Rect viewport, int mapType, boolean visible) {
        super(mapDelegate, viewName, viewport, mapType, visible);
    }
}
