/*
 * Gson request body holding one string, serialized under the key "block_exit".
 */
package app.parking5

import com.google.gson.annotations.SerializedName

data class UpdateParkingPickBlockExitRequest(
    @SerializedName("block_exit")
    val blockExit: String,
)
