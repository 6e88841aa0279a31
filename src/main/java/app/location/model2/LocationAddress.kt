/*
 * One page of address search results, with its page number and total count.
 */
package app.location.model2

data class LocationAddress(
    val page: Int,
    val totalCount: Int,
    val items: List<LocationAddressItem>,
)
