/*
 * Holds one reservation read from JSON through Gson's field names and passes it between Android
 * components as a Parcelable, with each nested Route written inline. Reservation.writeToParcel
 * writes its scalar fields, then a route count, then each Route's fields. Creator.createFromParcel
 * must read them back in exactly that order, because a Parcel is a sequential stream with no field
 * names.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class Reservation(@SerializedName("reserved_at")
                       val reservedAt: Date?,
                       @SerializedName("departed_at")
                       val departedAt: Date?,
                       @SerializedName("duration")
                       val duration: Int,
                       @SerializedName("routes")
                       val routes: MutableList<Route> = mutableListOf(),
                       @SerializedName("fare")
                       val fare: Int,
                       @SerializedName("kind")
                       val kind: String) : Parcelable {

  data class Route(@SerializedName("name")
                   val name: String,
                   @SerializedName("lng")
                   val lng: Double?,
                   @SerializedName("lat")
                   val lat: Double?,
                   @SerializedName("type")
                   val type: String,
                   @SerializedName("passed")
                   val passed: Boolean,
                   @SerializedName("place_id")
                   val placeId: Int) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(name)
      // A nullable double is written as a presence flag, 1 or 0, followed by the value only when
      // it is present. For example, a null lng writes just 0, and createFromParcel reads the flag
      // before deciding whether to read a double.
      lng?.let {
        dest.writeInt(1)
        dest.writeDouble(it)
      } ?: dest.writeInt(0)
      lat?.let {
        dest.writeInt(1)
        dest.writeDouble(it)
      } ?: dest.writeInt(0)
      dest.writeString(type)
      // The Boolean travels as an int, and reading treats any nonzero value as true.
      dest.writeInt(if (passed) 1 else 0)
      dest.writeInt(placeId)
    }

    override fun describeContents(): Int {
      return 0
    }

    class Creator : Parcelable.Creator<Route> {
      override fun createFromParcel(parcel: Parcel): Route {
        // Arguments are evaluated in order, which matches the order that writeToParcel writes
        // them. readString()!! throws if a null string is read back.
        return Route(
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt()
        )
      }

      override fun newArray(size: Int): Array<Route?> {
        return arrayOfNulls(size)
      }
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Route> = Creator()
    }
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // writeSerializable accepts a null Date, so both nullable timestamps round-trip without a
    // separate flag.
    parcel.writeSerializable(reservedAt)
    parcel.writeSerializable(departedAt)
    parcel.writeInt(duration)
    // The count precedes the routes so the reader knows how many to read. Two routes write 2, then
    // two Route blocks.
    parcel.writeInt(routes.size)
    routes.forEach {
      it.writeToParcel(parcel, flags)
    }
    parcel.writeInt(fare)
    parcel.writeString(kind)
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<Reservation> {
    override fun createFromParcel(parcel: Parcel): Reservation {
      return Reservation(
          parcel.readSerializable() as Date?,
          parcel.readSerializable() as Date?,
          parcel.readInt(),
          mutableListOf<Route>().also {
            with(it) {
              // Each iteration reads one Route from the current parcel position, consuming exactly
              // the fields its writeToParcel wrote.
              repeat(parcel.readInt()) {
                add(Route.CREATOR.createFromParcel(parcel))
              }
            }
          },
          parcel.readInt(),
          parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<Reservation?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Reservation> = Creator()
  }
}
