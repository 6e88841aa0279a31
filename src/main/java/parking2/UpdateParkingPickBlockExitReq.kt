/*
 * Wraps one blockExit flag and, unlike the Gson request classes, carries no SerializedName
 * annotation.
 */
package parking2

data class UpdateParkingPickBlockExitReq(
    val blockExit: Boolean,
)
