// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap;

/** Screen-size calls of the map engine (none here). */
final class D3fMapView {
    private D3fMapView() {
    }

    static void nativeOnResizeScreen(long engine, int width, int height) {
    }
}
