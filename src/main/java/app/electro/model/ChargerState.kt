/*
 * Enumerates the states a charger can be in, UNKNOWN included.
 */
package app.electro.model

enum class ChargerState {
    FAILED,
    READY,
    CHARGING,
    UNUSABLE,
    CHECKING,
    BREAKDOWN,
    UNKNOWN,
    ;
}
