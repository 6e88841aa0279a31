/*
 * A two-valued state, OPEN or CLOSE.
 */
package app.text.styled

enum class OpenCloseState {
    OPEN, CLOSE
}
