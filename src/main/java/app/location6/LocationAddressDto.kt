/*
 * Decodes a paged response whose JSON keys match the property names, with the results as
 * LocationItem entries in documents.
 */
package app.location6

import kotlinx.serialization.Serializable

@Serializable
data class LocationAddressDto(
    val query: String,
    val pagesize: Int,
    val page: Int,
    val datas: Int,
    val pages: Int,
    val documents: List<LocationItem>
)
