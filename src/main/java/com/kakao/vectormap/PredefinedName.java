/*
 * Converts between the PoiType enum and the engine's names for POI types, in both directions,
 * through static calls on MapEngineController. The enum-to-string direction sends the constant's
 * integer value to the engine. The string-to-enum direction gets an integer back and matches it
 * against the PoiType constants in turn, throwing IllegalArgumentException when none matches.
 */
package com.kakao.vectormap;

final class PredefinedName {

    /**
     * Looks up the engine's predefined name for the constant's integer value.
     */
    public static String getPOIType(PoiType poiType) {
        return MapEngineController.getPredefinedPoiTypeString(poiType.getValue());
    }

    /**
     * The engine maps the name to an integer, which getEnum turns back into a constant; an integer
     * with no matching constant throws instead of returning null.
     */
    public static PoiType getPOIType(String poiType) {
        return getEnum(MapEngineController.getPOIType(poiType));
    }

    /**
     * Compares value with each constant's getValue in a fixed order and takes the first match, so
     * if two constants shared a value, the earlier one in this chain would win.
     */
    private static PoiType getEnum(int value) {
        PoiType result = null;

        if (value == PoiType.Unknown.getValue()) { result = PoiType.Unknown; }
        else if (value == PoiType.CurrentPositionMarker.getValue()) { result = PoiType.CurrentPositionMarker; }
        else if (value == PoiType.HighlightMarker.getValue()) { result = PoiType.HighlightMarker; }
        else if (value == PoiType.SearchMarker.getValue()) { result = PoiType.SearchMarker; }
        else if (value == PoiType.CCTV.getValue()) { result = PoiType.CCTV; }
        else if (value == PoiType.BusStopMarker.getValue()) { result = PoiType.BusStopMarker; }
        else if (value == PoiType.Accident.getValue()) { result = PoiType.Accident; }
        else if (value == PoiType.RoutePoint.getValue()) { result = PoiType.RoutePoint; }
        else if (value == PoiType.FavoritePlace.getValue()) { result = PoiType.FavoritePlace; }
        else if (value == PoiType.Address.getValue()) { result = PoiType.Address; }
        else if (value == PoiType.BusStop.getValue()) { result = PoiType.BusStop; }
        else if (value == PoiType.SubwaySymbol.getValue()) { result = PoiType.SubwaySymbol; }
        else if (value == PoiType.SubwayEntrance.getValue()) { result = PoiType.SubwayEntrance; }
        else if (value == PoiType.Platform.getValue()) { result = PoiType.Platform; }
        else if (value == PoiType.Land.getValue()) { result = PoiType.Land; }
        else if (value == PoiType.Bicycle.getValue()) { result = PoiType.Bicycle; }
        else if (value == PoiType.Landmark.getValue()) { result = PoiType.Landmark; }
        else if (value == PoiType.Place.getValue()) { result = PoiType.Place; }
        else if (value == PoiType.Climb.getValue()) { result = PoiType.Climb; }
        else if (value == PoiType.Sub.getValue()) { result = PoiType.Sub; }
        else if (value == PoiType.Dong.getValue()) { result = PoiType.Dong; }
        else if (value == PoiType.RoadNumber.getValue()) { result = PoiType.RoadNumber; }
        else if (value == PoiType.District.getValue()) { result = PoiType.District; }
        else if (value == PoiType.AddrMap.getValue()) { result = PoiType.AddrMap; }
        else if (value == PoiType.Background.getValue()) { result = PoiType.Background; }
        else if (value == PoiType.NumType.getValue()) { result = PoiType.NumType; }

        // result is still null only when no branch matched, that is, the value equals none of the
        // listed constants' values.
        if (result == null) {
            throw new IllegalArgumentException("No Enum specified for this value");
        }

        return result;
    }
}
