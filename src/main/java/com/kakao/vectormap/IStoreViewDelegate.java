/*
 * Adds store-view navigation to a viewport: requests by pano id, moves by index, and sets a
 * request listener.
 */
package com.kakao.vectormap;

interface IStoreViewDelegate extends IViewportDelegate {
    void moveToStoreView(int index);

    void setOnStoreViewRequestListener(StoreView.OnStoreViewRequestListener requestListener);

    void requestStoreViewWithPanoID(String panoId);
}
