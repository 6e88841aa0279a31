/*
 * Names the screen a synced call should open.
 */
package app.wheel.call

enum class CallStatusPage {
    AutoPayCancel,
    Rating,
    Home
}
