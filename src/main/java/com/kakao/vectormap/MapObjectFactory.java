/*
 * Builds the map's public objects, each bound to the controller or delegate it should talk to and,
 * for most, the view name it belongs to. Most methods hand their arguments straight to a
 * constructor. Circles and polygons differ: their ids are made here from one static counter shared
 * by both kinds and by every factory instance. Markers, info windows, frame animations and
 * polylines take their id from the caller instead.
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

final class MapObjectFactory implements IMapObjectFactory {
    /**
     * Next number for a generated id. It is static and advanced for each circle or polygon, so a
     * circle and a polygon do not get the same number.
     */
    private static int mapObjId = 3000;
    private static final String ID_PREFIX_CIRCLE = "circle_";
    private static final String ID_PREFIX_POLYGON = "polygon_";

    /**
     * Joins the prefix with the current counter and then advances the counter. Starting at 3000,
     * newCircle gives "circle_3000", a following newPolygon gives "polygon_3001", and the next
     * newCircle gives "circle_3002".
     */
    private String genMapObjectId(String prefix) {
        int id = mapObjId++;
        return String.valueOf(prefix + id);
    }

    @Override // com.kakao.vectormap.IMapObjectFactory
    public Circle newCircle(IShapeController iShapeController, String viewName, CircleOptions circleOptions) {
        return new Circle(iShapeController, viewName, genMapObjectId(ID_PREFIX_CIRCLE), circleOptions);
    }

    @Override // com.kakao.vectormap.IMapObjectFactory
    public CurrentLocationMarker newCurrentLocationMarker(ICurrentLocationDelegate iCurrentLocationDelegate, String viewName) {
        // The current location marker and the dim layer are per-view objects with no id of their
        // own.
        return new CurrentLocationMarker(iCurrentLocationDelegate, viewName);
    }

    @Override // com.kakao.vectormap.IMapObjectFactory
    public DimScreenLayer newDimScreenLayer(DimScreenShapeController dimScreenShapeController, String viewName) {
        return new DimScreenLayer(dimScreenShapeController, viewName);
    }

    @Override // com.kakao.vectormap.IMapObjectFactory
    public FrameAnimation newFrameAnimation(IGuiController iGuiController, String viewName, String id, FrameAnimationOptions frameAnimationOptions) {
        // The caller's id is used as is; no prefix or counter is applied.
        return new FrameAnimation(iGuiController, viewName, id, frameAnimationOptions);
    }

    @Override // com.kakao.vectormap.IMapObjectFactory
    public InfoWindow newInfoWindow(IGuiController iGuiController, String viewName, String id, InfoWindowOptions infoWindowOptions) {
        return new InfoWindow(iGuiController, viewName, id, infoWindowOptions);
    }

    @Override // com.kakao.vectormap.IMapObjectFactory
    public KakaoMap newKakaoMap(IKakaoMapDelegate iKakaoMapDelegate) {
        // KakaoMap and MapSettings get only their delegate, with no view name.
        return new KakaoMap(iKakaoMapDelegate);
    }

    @Override // com.kakao.vectormap.IMapObjectFactory
    public MapSettings newMapSettings(IMapInternalDelegate iMapInternalDelegate) {
        return new MapSettings(iMapInternalDelegate);
    }

    @Override // com.kakao.vectormap.IMapObjectFactory
    public Marker newMarker(INativePoiController iNativePoiController, String viewName, String poiId, int groupId, String poiType, MarkerOptions markerOptions) {
        return new Marker(iNativePoiController, viewName, poiId, poiType, groupId, markerOptions);
    }

    @Override // com.kakao.vectormap.IMapObjectFactory
    public MarkerGroup newMarkerGroup(int groupId, String viewName, String typeName, INativePoiController iNativePoiController) {
        return new MarkerGroup(groupId, viewName, typeName, iNativePoiController);
    }

    @Override // com.kakao.vectormap.IMapObjectFactory
    public MovableMarkerManager newMovableMarkerManager(MovableMarkerController movableMarkerController, String viewName) {
        return new MovableMarkerManager(movableMarkerController, viewName);
    }

    @Override // com.kakao.vectormap.IMapObjectFactory
    public PoiType newPoiType(String viewName, String typeName, INativePoiController iNativePoiController) {
        return new PoiType(viewName, typeName, iNativePoiController);
    }

    @Override // com.kakao.vectormap.IMapObjectFactory
    public Polygon newPolygon(IShapeController iShapeController, String viewName, PolygonOptions polygonOptions) {
        return new Polygon(iShapeController, viewName, genMapObjectId(ID_PREFIX_POLYGON), polygonOptions);
    }

    @Override // com.kakao.vectormap.IMapObjectFactory
    public Polyline newPolyline(IPolylineDelegate iPolylineDelegate, String viewName, int i, int j, String id, List<PolylineSegment> list) {
        return new Polyline(iPolylineDelegate, viewName, i, j, id, list);
    }

    @Override // com.kakao.vectormap.IMapObjectFactory
    public RoadView newRoadView(IRoadViewDelegate iRoadViewDelegate) {
        return new RoadView(iRoadViewDelegate);
    }

    @Override // com.kakao.vectormap.IMapObjectFactory
    public RoadViewByDate newRoadViewByDate(int i, String first, String second, String third) {
        return new RoadViewByDate(i, first, second, third);
    }

    @Override // com.kakao.vectormap.IMapObjectFactory
    public StoreView newStoreView(IStoreViewDelegate iStoreViewDelegate) {
        return new StoreView(iStoreViewDelegate);
    }

    @Override // com.kakao.vectormap.IMapObjectFactory
    public VehicleObjectManager newVehicleObjectManager(VehicleObjectController vehicleObjectController, String viewName) {
        return new VehicleObjectManager(vehicleObjectController, viewName);
    }
}
