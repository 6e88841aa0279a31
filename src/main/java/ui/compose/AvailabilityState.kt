package ui.compose

/**
 * Adding a value forces every exhaustive when over this type to handle it.
 */
enum class AvailabilityState {
    NONE,
    AVAILABLE,
    NOT_AVAILABLE,
    ERROR;
}
