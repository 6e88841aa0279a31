/*
 * Fixed favorite slots, each with a lowercase string code.
 */
package app.favorite2

enum class PlaceType(val code: String) {
    HOME("home"),
    OFFICE("office")
}
