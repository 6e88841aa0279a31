/*
 * Wraps a list of LocalDate values so it can be passed as a Parcelable. It writes a count and then
 * each date as a Java Serializable, and it rebuilds the list by reading that many entries back.
 */
package app.booking8

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate

data class Schedule(
    val dateList: List<LocalDate>
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(dateList.size)
        dateList.forEach {
            dest.writeSerializable(it)
        }
    }

    companion object{
        @JvmField
        val CREATOR : Parcelable.Creator<Schedule> = ScheduleCreator()
    }

    class ScheduleCreator : Parcelable.Creator<Schedule> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): Schedule {
            val count = source.readInt()
            // The list is built untyped because readSerializable returns Serializable?. The
            // unchecked cast below assumes every entry written was a LocalDate.
            val dateList = ArrayList<Any?>(count)
            for(i in 0 until count){
                dateList.add(source.readSerializable())
            }
            return Schedule(
                dateList as List<LocalDate>
            )
        }

        override fun newArray(size: Int): Array<Schedule?> {
            return arrayOfNulls(size)
        }
    }
}
