package app.place

import app.model.Place2

/**
 * styledName is dropped, so the plain name, not the marked-up one, becomes the Place2 name.
 */
fun StyledPlace.toPlace() = Place2(
    name = name, address = address, point = point,
    placeId = placeId, source = source, status = status,
    placeType = placeType
)

// Marks every occurrence of the query in the name with "**".
fun Place2.toStyledPlace(query: String) = StyledPlace(
    styledName = name.replace(query, "**$query**"),
    name = name, address = address, point = point,
    placeId = placeId, source = source, status = status,
    placeType = placeType
)
