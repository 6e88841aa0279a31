/*
 * Maps a model PredefinedLocation onto two other types, Place2 and app.place.PredefinedLocation.
 */
package app.model

/**
 * The source is always PL here, and the coordinates are packed into a Point2.
 */
fun PredefinedLocation.toPlace(): Place2 {
    return Place2(
            name = this.name,
            address = this.address,
            placeId = this.placeId,
            point = Point2(this.latitude, this.longitude),
            placeType = this.placeType,
            source = Place2.PlaceSource.PL
    )
}

/**
 * The caller supplies the title and source; every other field is copied unchanged.
 */
fun PredefinedLocation.toPredefinedLocationVo(title: String, source: Place2.PlaceSource): app.place.PredefinedLocation {
    return app.place.PredefinedLocation(
            name = name,
            address = address,
            placeId = placeId,
            latitude = latitude,
            longitude = longitude,
            placeType = placeType,
            title = title,
            source = source
    )
}
