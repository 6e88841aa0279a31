/*
 * Kinds of screen tracking; supportingScreenTypes defaults to TIARA alone.
 */
package analytics2

enum class ScreenType {
    TIARA
}
