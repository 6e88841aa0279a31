/*
 * Sealed BLE setting outcomes, mostly singletons; BleMode, Unlocked and BleOptions carry values.
 */
package trip.state

sealed class BleSettings {
    object Default : BleSettings()
    object Disabled : BleSettings()
    object Off : BleSettings()
    class BleMode(val useBle: Boolean) : BleSettings()
    class Unlocked(val useBle: Boolean) : BleSettings()
    object AlreadyUnlocked : BleSettings()

    /**
     * With no arguments, BleOptions has no code and BLE enabled.
     */
    class BleOptions(
        val code: Int? = null,
        val isBle: Boolean = true
    ) : BleSettings()
}
