/*
 * A fixed three-way choice: pick-up, drop-off or current position.
 */
package app.booking.model2

enum class PickupType {
    PICK_UP, DROP_OFF, CURRENT_POSITION
}
