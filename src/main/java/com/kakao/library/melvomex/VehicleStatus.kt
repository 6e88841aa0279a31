/*
 * Holds a snapshot of vehicle state and renders it as multi-line text. The state is a set of enums
 * decoded from integer codes, plus numeric readings, a position and an optional peripheral health
 * bitmask. Each enum's companion get operator turns a raw code into an entry and sends any code
 * outside the listed ones to the last entry instead of failing. Peripheral decodes one integer
 * into eight per-component flags, where a set bit means a fault. All fields are mutable and keep
 * the defaults below until a caller assigns new values.
 */
package com.kakao.library.melvomex

@Suppress("MemberVisibilityCanBePrivate")
class VehicleStatus {

    enum class DoorLockStatus(val code: Int, val description: String?) {
        LOCK(0, "LOCK"),
        UNLOCK(1, "UNLOCK");

        companion object {
            /**
             * Only 0 maps to LOCK; every other value, for example 1, 7 or -1, gives UNLOCK.
             */
            operator fun get(code: Int) : DoorLockStatus {
                return when (code) {
                    LOCK.code -> LOCK
                    else -> UNLOCK
                }
            }
        }
    }

    enum class DoorOpenStatus(val code: Int, val description: String?) {
        CLOSE(0, "CLOSE"),
        OPEN(1, "OPEN");

        companion object {
            /**
             * Only 0 is CLOSE; any nonzero code reads as OPEN.
             */
            operator fun get(code: Int) : DoorOpenStatus {
                return when (code) {
                    CLOSE.code -> CLOSE
                    else -> OPEN
                }
            }
        }
    }

    enum class AccStatus(val code: Int, val description: String?) {
        OFF(0, "OFF"),
        ACC1(1, "ACC1"),
        ON(2, "ON"),
        START(3, "START");

        companion object {
            /**
             * Codes 0 to 2 match directly; 3 and any unlisted code, such as 9 or -1, give START.
             */
            operator fun get(code: Int) : AccStatus {
                return when (code) {
                    OFF.code -> OFF
                    ACC1.code -> ACC1
                    ON.code -> ON
                    else -> START
                }
            }
        }
    }

    enum class TailLightStatus(val code: Int, val description: String?) {
        OFF(0, "OFF"),
        ON(1, "ON");

        companion object {
            operator fun get(code: Int) : TailLightStatus {
                return when (code) {
                    OFF.code -> OFF
                    else -> ON
                }
            }
        }
    }

    enum class EvChargerConnection(val code: Int, val description: String?) {
        NOT_CONNECTED(0, "NOT_CONNECTED"),
        STANDARD_CHARGER_CONNECTED(1, "STANDARD_CHARGER_CONNECTED"),
        FAST_CHARGER_CONNECTED(2, "FAST_CHARGER_CONNECTED");

        companion object {
            /**
             * Codes 0 and 1 match directly; 2 and any other value fall through to
             * FAST_CHARGER_CONNECTED.
             */
            operator fun get(code: Int) : EvChargerConnection {
                return when (code) {
                    NOT_CONNECTED.code -> NOT_CONNECTED
                    STANDARD_CHARGER_CONNECTED.code -> STANDARD_CHARGER_CONNECTED
                    else -> FAST_CHARGER_CONNECTED
                }
            }
        }
    }

    enum class ChargeStatusForEV(val code: Int, val description: String?) {
        NOT_CHARGING(0, "NOT_CHARGING"),
        CHARGING(1, "CHARGING");

        companion object {
            /**
             * Only 0 is NOT_CHARGING; any other code means CHARGING.
             */
            operator fun get(code: Int) : ChargeStatusForEV {
                return when (code) {
                    NOT_CHARGING.code -> NOT_CHARGING
                    else -> CHARGING
                }
            }
        }
    }

    enum class FuelCardStatus(val code: Int, val description: String?) {
        NORMAL(0, "NORMAL"),
        ABNORMAL(1, "ABNORMAL"),
        NO_FUEL_CARD(2, "NO_FUEL_CARD"),
        UNRECOGNIZED_FUEL_CARD(3, "UNRECOGNIZED_FUEL_CARD"),
        UNREGISTERED_FUEL_CARD(4, "UNREGISTERED_FUEL_CARD");

        companion object {
            /**
             * Codes 0 to 3 match directly; 4 and any unlisted value give UNREGISTERED_FUEL_CARD.
             */
            operator fun get(code: Int) : FuelCardStatus {
                return when (code) {
                    NORMAL.code -> NORMAL
                    ABNORMAL.code -> ABNORMAL
                    NO_FUEL_CARD.code -> NO_FUEL_CARD
                    UNRECOGNIZED_FUEL_CARD.code -> UNRECOGNIZED_FUEL_CARD
                    else -> UNREGISTERED_FUEL_CARD
                }
            }
        }
    }

    /**
     * The defaults describe a locked, closed, powered-off, uncharged vehicle with zero readings at
     * position 0,0 until values are assigned.
     */
    var doorLockStatus = DoorLockStatus.LOCK
    var doorOpenStatus = DoorOpenStatus.CLOSE
    var accStatus = AccStatus.OFF
    var tailLight = TailLightStatus.OFF
    var evChargerConnection = EvChargerConnection.NOT_CONNECTED
    var chargeStatusForEV = ChargeStatusForEV.NOT_CHARGING
    var remainingFuel2 = 0
    var remainingFuel1 = 0
    var battery = 0.0
    var fuelCard = FuelCardStatus.NORMAL
    /**
     * Stays null until set, and toString then prints the word null in its place.
     */
    var peripheral: Peripheral? = null
    var isSimpleMode = false
    var odometer = 0
    var longitude = 0.0
    var latitude = 0.0

    @Suppress("JoinDeclarationAndAssignment")
    override fun toString(): String {
        val buffer = StringBuffer()
        buffer.append("door lock state: " + doorLockStatus.description + "\n")
        // In simple mode only the door lock line is emitted, so the other fields are left out even
        // if they are set.
        if (!isSimpleMode) {
            buffer.append("door open state: " + doorOpenStatus.description + "\n")
            buffer.append("acc status: " + accStatus.description + "\n")
            buffer.append("tail light status: " + tailLight.description + "\n")
            buffer.append("charger connection: " + evChargerConnection.description + "\n")
            buffer.append("battery status: " + chargeStatusForEV.description + "\n")
            buffer.append("card status: " + fuelCard.description + "\n")
            buffer.append("second fuel: $remainingFuel2" + "\n")
            buffer.append("main fuel: $remainingFuel1" + "\n")
            // The battery value gets a V suffix; for example, 12.4 gives "battery: 12.4V".
            buffer.append("battery: ${battery}V\n")
            buffer.append("$peripheral" + "\n")
            buffer.append("odometer: $odometer\n")
            buffer.append("longitude: $longitude\n")
            buffer.append("latitude: $latitude" + "\n")
        }
        return buffer.toString()
    }

    /**
     * Decodes a component bitmask in which a set bit reports a fault, so each flag below is true
     * when its bit is clear. For 0x06, rfid and gps are false and the other six are true.
     */
    class Peripheral(private val statusValue: Int) {
        companion object {
            const val MODEM_MASK = 0x01
            const val RFID_MASK = 0x02
            const val GPS_MASK = 0x04
            const val GPS_SATELLITE_MASK = 0x08
            const val OBD_MASK = 0x10
            const val BLE_MASK = 0x20
            const val SMOKE_MASK = 0x40
            const val SKD_MASK = 0x80
        }

        val modem = (statusValue and MODEM_MASK) == 0
        val rfid = (statusValue and RFID_MASK) == 0
        val gps = (statusValue and GPS_MASK) == 0
        val gpsSatellite = (statusValue and GPS_SATELLITE_MASK) == 0
        val obd = (statusValue and OBD_MASK) == 0
        val ble = (statusValue and BLE_MASK) == 0
        val smoke = (statusValue and SMOKE_MASK) == 0
        val skd = (statusValue and SKD_MASK) == 0

        /**
         * Tests the whole integer, so bits above 0x80 also count as a problem even though no flag
         * reports them; 0x100 prints "There is problem in " with nothing after it.
         */
        val hasProblem = statusValue != 0

        override fun toString(): String {
            // Appends one bracketed tag per faulty component in mask order; for example, 0x06
            // gives "There is problem in [rfid][gps]".
            if (hasProblem) {
                val buffer = StringBuffer("There is problem in ")
                if (!modem) {
                    buffer.append("[modem]")
                }
                if (!rfid) {
                    buffer.append("[rfid]")
                }
                if (!gps) {
                    buffer.append("[gps]")
                }
                if (!gpsSatellite) {
                    buffer.append("[gpsSatellite]")
                }
                if (!obd) {
                    buffer.append("[obd]")
                }
                if (!ble) {
                    buffer.append("[ble]")
                }
                if (!smoke) {
                    buffer.append("[smoke]")
                }
                if (!skd) {
                    buffer.append("[skd]")
                }
                return buffer.toString()
            } else {
                return "All peripherals are fine."
            }
        }
    }
}
