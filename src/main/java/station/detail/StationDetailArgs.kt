/*
 * Passes a station, its direction guide and the usage stage it was opened from through a Parcel by
 * hand, so writeToParcel and createFromParcel must stay in step.
 */
package station.detail

import android.os.Parcel
import android.os.Parcelable
import app.sharing.tiara.SharingTiaraLogger
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.rentcar.sharing.domain.entity.StationDirectionGuide
import kotlinx.parcelize.parcelableCreator

data class StationDetailArgs(
  val station: Station,
  val stationDirectionGuide: StationDirectionGuide,
  val from: SharingTiaraLogger.UsageStage
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Writes the station, then the guide, then the stage's enum name; createFromParcel reads in this
   * same order, and any change to one side misreads the fields.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    station.writeToParcel(dest, flags)
    stationDirectionGuide.writeToParcel(dest, flags)
    dest.writeString(from.name)
  }

  companion object CREATOR : Parcelable.Creator<StationDetailArgs> {
    override fun createFromParcel(parcel: Parcel): StationDetailArgs {
      // readString()!! throws if no stage string is present, and valueOf throws if the name
      // matches no UsageStage constant.
      return StationDetailArgs(
        parcelableCreator<Station>().createFromParcel(parcel),
        parcelableCreator<StationDirectionGuide>().createFromParcel(parcel),
        SharingTiaraLogger.UsageStage.valueOf(parcel.readString()!!)
      )
    }

    override fun newArray(size: Int): Array<StationDetailArgs?> {
      return arrayOfNulls(size)
    }
  }
}
