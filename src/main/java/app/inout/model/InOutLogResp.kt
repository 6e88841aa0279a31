/*
 * Gson fills this Serializable tree from one in/out log record: the record id, the entry time as a
 * raw string, the parking lot with optional auto-use flag and coordinates, and the car's numeric
 * id and number.
 */
package app.inout.model

import com.google.gson.annotations.SerializedName

data class InOutLogResp(
    @SerializedName("id") val id: String,
    @SerializedName("parking_lot") val parkingLot: ParkingLot,
    @SerializedName("car") val car: Car,
    @SerializedName("price") val price: Int?,
    @SerializedName("entered_at") val enteredAt: String
  ) : java.io.Serializable
  {

    data class ParkingLot(
      @SerializedName("id") val id: String,
      @SerializedName("usable_auto") val usableAuto: Boolean?,
      @SerializedName("coord") val coord: Coord?
    ) : java.io.Serializable
    {
      data class Coord(
        @SerializedName("lat") val lat: Double?,
        @SerializedName("lng") val lng: Double?
      ) : java.io.Serializable
    }

    data class Car(
      @SerializedName("id") val id: Long,
      @SerializedName("number") val number: String
    ) : java.io.Serializable
  }
