package app.map6

import app.map4.MapPlaceInfo

abstract class MapLayerItem {
    abstract fun getLayerId():String
    abstract fun getMapPlaceInfo():MapPlaceInfo
    /**
     * Parts are joined with no separator: layer "poi", name "Cafe", x=3, y=7 gives "poiCafe37".
     */
    open fun getId()=getLayerId()+getMapPlaceInfo().name+getMapPlaceInfo().x+getMapPlaceInfo().y
}
