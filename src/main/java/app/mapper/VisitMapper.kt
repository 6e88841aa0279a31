/*
 * Converts recent-search stations between domain and data models. The data model stores the Date
 * as epoch milliseconds, and the domain model rebuilds a Date from them.
 */
package app.mapper

import app.data.model.RecentSearchElectroStationData
import app.electro5.RecentSearchElectroStation
import java.util.Date

fun RecentSearchElectroStation.toDataModel(): RecentSearchElectroStationData {
    return RecentSearchElectroStationData(
        id,
        name,
        address,
        date.time
    )
}

fun RecentSearchElectroStationData.toDomainModel(): RecentSearchElectroStation{
    return RecentSearchElectroStation(
        id, name, address, Date(date)
    )
}
