/*
 * Declares one creation method for each kind of map object: shapes, markers, marker groups, POI
 * types, polylines, information windows, frame animations, dim layers, movable-marker and vehicle
 * managers, road and store views, settings and the map itself. Most methods take the controller or
 * delegate the new object will use, plus a layer string and the object's options or raw fields.
 * The interface has no state; the implementation decides how objects are built.
 */
package com.kakao.vectormap;

import com.kakao.vectormap.internal.ICurrentLocationDelegate;
import com.kakao.vectormap.internal.DimScreenShapeController;
import com.kakao.vectormap.internal.IMapInternalDelegate;
import com.kakao.vectormap.internal.INativePoiController;
import com.kakao.vectormap.internal.IPolylineDelegate;
import com.kakao.vectormap.internal.IShapeController;
import com.kakao.vectormap.internal.IStoreViewDelegate;
import com.kakao.vectormap.internal.MovableMarkerController;
import com.kakao.vectormap.internal.VehicleObjectController;

import java.util.List;

public interface IMapObjectFactory {
    Circle newCircle(final IShapeController shapeController, final String layer, final CircleOptions options);
    CurrentLocationMarker newCurrentLocationMarker(final ICurrentLocationDelegate currentLocationDelegate, final String layer);
    DimScreenLayer newDimScreenLayer(final DimScreenShapeController dimScreenShapeController, final String layer);
    FrameAnimation newFrameAnimation(IGuiController guiController, String layer, String id, FrameAnimationOptions frameAnimationOptions);
    InfoWindow newInfoWindow(IGuiController iGuiController, String layer, String imageUrl, InfoWindowOptions options);
    KakaoMap newKakaoMap(IKakaoMapDelegate mapDelegate);
    MapSettings newMapSettings(IMapInternalDelegate mapInternalDelegate);
    Marker newMarker(INativePoiController poiController, String layer, String id, int rank, String clickEventKey, MarkerOptions options);
    MarkerGroup newMarkerGroup(int type, String id, String imageUrl, INativePoiController poiController);
    MovableMarkerManager newMovableMarkerManager(final MovableMarkerController movableMarkerController, final String layer);
    PoiType newPoiType(String viewId, String imageUrl, INativePoiController poiController);
    Polygon newPolygon(final IShapeController shapeController, final String layer, final PolygonOptions options);
    Polyline newPolyline(IPolylineDelegate polylineDelegate, String layer, int key, int minZoom, String imageUrl, List<PolylineSegment> polylineSegments);
    RoadView newRoadView(IRoadViewDelegate roadViewDelegate);
    /**
     * The only creator here with no controller or delegate parameter; every input is a plain
     * value.
     */
    RoadViewByDate newRoadViewByDate(int dateType, String imageUrl, String clickEventKey, String date);
    StoreView newStoreView(IStoreViewDelegate storeViewDelegate);
    VehicleObjectManager newVehicleObjectManager(final VehicleObjectController vehicleObjectController, final String layer);
}
