package bottomsheet

/**
 * Keys the markers the G_TRIP map screen keeps: one marker per type.
 */
enum class MarkerType {
    PICK_UP,
    DROP_OFF,
    CURRENT_POSITION
}
