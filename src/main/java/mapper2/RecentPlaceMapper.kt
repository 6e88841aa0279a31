/*
 * Converts recent search destinations between domain and data models, with the date stored as
 * epoch milliseconds in the data model.
 */
package mapper2

import app.data.model.RecentSearchDestinationData
import app.poi2.RecentSearchDestination
import java.util.Date

fun RecentSearchDestination.toDataModel(): RecentSearchDestinationData =
    RecentSearchDestinationData(
        poiId = poiId,
        name = name,
        address = address,
        x = x,
        y = y,
        date = date.time
    )

/**
 * Date(date) rebuilds the Date from the stored milliseconds, reversing toDataModel.
 */
fun RecentSearchDestinationData.toDomainModel(): RecentSearchDestination =
    RecentSearchDestination(
        poiId = poiId,
        name = name,
        address = address,
        x = x,
        y = y,
        date = Date(date)
    )
