/*
 * Records one recently searched station by id, name and address.
 */
package app.electro5

import java.util.Date

/**
 * The date defaults to the moment the instance is created.
 */
data class RecentSearchElectroStation(
    val id: Int,
    val name: String,
    val address: String,
    val date: Date = Date()
)
