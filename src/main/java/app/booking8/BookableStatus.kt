/*
 * Three booking states, each with a string value equal to its name.
 */
package app.booking8

enum class BookableStatus(val value: String) {
    BOOKABLE("BOOKABLE"),
    SOLDOUT("SOLDOUT"),
    DUPLICATE("DUPLICATE");
}
