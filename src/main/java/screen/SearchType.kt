/*
 * Enumerates two search targets: the origin and the destination.
 */
package screen

enum class SearchType {
    ORIGIN_SEARCH,
    DESTINATION_SEARCH
}
