package app.place

import app.model.Place

/**
 * styledName is dropped, so the plain name, not the marked-up one, becomes the Place name.
 */
fun StyledPlace.toPlace() = Place(
    name = name, address = address, point = point,
    placeId = placeId, source = source, status = status,
    placeType = placeType
)

// Marks every occurrence of the query in the name with "**".
fun Place.toStyledPlace(query: String) = StyledPlace(
    styledName = name.replace(query, "**$query**"),
    name = name, address = address, point = point,
    placeId = placeId, source = source, status = status,
    placeType = placeType
)
