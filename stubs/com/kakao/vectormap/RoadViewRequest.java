// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap;

import java.util.ArrayList;

/** A road view lookup: a position or panorama id, a search radius, markers and a look-at point. */
public class RoadViewRequest {
    /** A marker shown in the road view at a map position. */
    public static class MarkerPosition {
        public final MapPoint position;

        public MarkerPosition(MapPoint position) {
            this.position = position;
        }
    }

    /** A marker of the request, by id and position. */
    public static class Marker {
        public final String id;
        public final MapPoint position;

        public Marker(String id, MapPoint position) {
            this.id = id;
            this.position = position;
        }
    }

    /** The point the road view camera looks at. */
    public static class LookAtPosition {
        public final MapPoint position;

        public LookAtPosition(MapPoint position) {
            this.position = position;
        }
    }

    public MapPoint roadviewPosition;
    public String panoramaId = "";
    public int searchRadius = 50;
    public ArrayList<MarkerPosition> markerPositions = new ArrayList<>();
    public LookAtPosition lookAtPosition;

    public RoadViewRequest(MapPoint roadviewPosition) {
        this.roadviewPosition = roadviewPosition;
    }
}
