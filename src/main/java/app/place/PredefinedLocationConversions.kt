package app.place

import app.model.Place
import app.model.PlaceType
import app.model.Point
import com.google.android.gms.maps.model.LatLng

fun PredefinedLocationVo.toPlace(): Place {
    // Always uses PlaceType.PL_SPLYT regardless of placeType; title and createdAt are not carried
    // over.
    return Place(
        name = name, placeId = placeId,
        point = Point(latitude, longitude), address = address,
        placeType = PlaceType.PL_SPLYT, source = source
    )
}

fun PredefinedLocationVo.toLatLng(): LatLng {
    return LatLng(latitude, longitude)
}
