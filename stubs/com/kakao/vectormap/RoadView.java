// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap;

import java.util.ArrayList;

/** The road view viewport; its calls go to its delegate. */
public class RoadView extends Viewport {
    public interface OnRoadViewRequestListener {
        void onRoadViewResultReceived(String panoId, ArrayList<String> menus, ArrayList<String> addresses, MapPoint position);

        void onRoadViewNoResultReceived();

        void onRoadViewRequestFailed();
    }

    private final IRoadViewDelegate delegate;

    RoadView(IRoadViewDelegate delegate) {
        super(delegate);
        this.delegate = delegate;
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
