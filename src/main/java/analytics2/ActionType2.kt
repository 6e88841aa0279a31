/*
 * Selects whether a NewTiaraEvent is logged as an event or a view impression.
 */
package analytics2

enum class ActionType2 {
    EVENT,
    VIEW_IMPRESSION,
}
