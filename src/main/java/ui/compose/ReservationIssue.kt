/*
 * Lists five kinds of reservation issue as enum constants.
 */
package ui.compose

enum class ReservationIssue {
    NO_SERVICE,
    RESERVATION_CANCEL,
    REQUEST_INPUT,
    HAS_ADDITIONAL_FARE,
    UNAVAILABLE_SCAN;
}
