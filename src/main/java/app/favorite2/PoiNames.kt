/*
 * With an address, name is the POI name; otherwise name is the address.
 */
package app.favorite2

val FavoritePlace.poiName: String?
    get() = if (address != null) name else null

val FavoritePlace.realAddress: String
    get() = address ?: name
