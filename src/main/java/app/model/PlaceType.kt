/*
 * Lists the place types, each carrying a string value equal to its constant name.
 */
package app.model

enum class PlaceType(val value: String) {
    GOOGLE("GOOGLE"),
    UNKNOWN("UNKNOWN"),
    PL_SPLYT("PL_SPLYT"),
    KM("KM")
}
