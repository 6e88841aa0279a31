/*
 * Lists four marker sizes in ascending order, so ordinals rise with size.
 */
package app.map7

enum class MarkerSize {
    SMALL, MEDIUM, LARGE, XLARGE;
}
