/*
 * Enumerates the selection modes none, multi and single, plus UNKNOWN.
 */
package app.model

enum class SelectionMode {
    NONE, MULTI, SINGLE, UNKNOWN
}
