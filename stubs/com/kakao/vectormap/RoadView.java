// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap;

import java.util.ArrayList;

/** The road view render view; its calls go to its delegate. */
public class RoadView extends RenderView {
    public interface OnRoadViewRequestListener {
        void onRoadViewResultReceived(String panoId, ArrayList<String> menus, ArrayList<String> addresses, MapPoint position);

        void onRoadViewNoResultReceived();

        void onRoadViewRequestFailed();
    }

    private final IRoadViewDelegate delegate;

    RoadView(IRoadViewDelegate delegate) {
        super(ViewportRenderViewDelegate.of(delegate));
        this.viewportDelegate = delegate;
        this.delegate = delegate;
        if (renderViewDelegate instanceof ViewportRenderViewDelegate) ((ViewportRenderViewDelegate) renderViewDelegate).attach(this);
    }

    /** As a viewport: the delegate is let go when the view is destroyed. */
    @Override
    public void onMapDestroy() {
        viewportDelegate = null;
    }

    public void requestRoadView(RoadViewRequest request) {
        delegate.requestRoadView(request);
    }

    public void moveToRoadView(int index) {
        delegate.moveToRoadView(index);
    }

    public void setOnRoadViewRequestListener(OnRoadViewRequestListener listener) {
        delegate.setOnRoadViewRequestListener(listener);
    }
}
