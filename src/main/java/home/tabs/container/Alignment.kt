/*
 * Declares five alignment constants with no data or behavior of their own.
 */
package home.tabs.container

enum class Alignment {
    ALIGN_CENTER,
    ALIGN_TOP,
    ALIGN_BOTTOM,
    TO_TOP_OF,
    TO_BOTTOM_OF
}
