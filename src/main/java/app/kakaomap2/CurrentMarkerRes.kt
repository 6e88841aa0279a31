/*
 * Supplies fixed pairs of drawable ids, one for the centre marker and one for the direction arrow,
 * for CurrentLocationMarker, which defaults to IconMarkerRes.
 */
package app.kakaomap2

import app.resources8.DrawableResources

sealed class CurrentMarkerRes(val currentMarkerResId: Int, val directionResId: Int){
    object ImageMarkerRes : CurrentMarkerRes(DrawableResources.nodpi_img_32_currentlocation, DrawableResources.nodpi_img_32_direction)
    object IconMarkerRes : CurrentMarkerRes(DrawableResources.nodpi_ic_24_currentlocation, DrawableResources.nodpi_ic_24_direction)
}
