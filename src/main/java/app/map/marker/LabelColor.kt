/*
 * Fixed set of three colors that a labelled text marker's label can take.
 */
package app.map.marker

enum class LabelColor {
    RED,
    BLUE,
    BLACK,
}
