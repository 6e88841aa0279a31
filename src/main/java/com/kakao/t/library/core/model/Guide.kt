/*
 * Guide is a sealed set of Parcelable guide cases, and each one writes its fields in a fixed order
 * that its CREATOR reads back in the same order. Gate stores its nullable angle behind an int
 * presence marker. ExpectedPickup writes all four fields with no markers. None and Unavailable
 * each write one placeholder int, which their creators read and discard before returning the
 * singleton.
 */
package com.kakao.t.library.core.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 안내 정보
 */
sealed class Guide : Parcelable {
    /**
     * 게이트 위치를 안내하는 경우 제공
     * @property location 게이트 위치
     * @property flag 상차 가부 정보
     * @property angle 게이트 바라보는 유효 각도
     * @property virtualLink 가상 링크 사용 유무 (Optional)
     */
    data class Gate(val location: Location, val flag: String?, val angle: Float? = null, val virtualLink: Boolean = false) : Guide() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(location)
            dest.writeString(flag)
            // A null angle is written as a single 0 with no float after it; a non-null angle is
            // written as 1 followed by the float, e.g. 12.5f becomes 1, 12.5f.
            if (angle == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeFloat(angle)
            }
            // The Boolean goes out as an int, 1 or 0; the reader treats any nonzero value as true.
            dest.writeInt(if (virtualLink) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Gate> = object : Parcelable.Creator<Gate> {
                override fun createFromParcel(parcel: Parcel): Gate {
                    // Kotlin evaluates these arguments left to right, which matches the write
                    // order: the presence int is read before the float is conditionally read, and
                    // then the virtualLink int.
                    return Gate(parcel.readSerializable() as Location, parcel.readString(), if (parcel.readInt() == 0) null else parcel.readFloat(), parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<Gate?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * 예상 승차 위치가 제공되는 경우 제공
     * @property location 위치
     * @property angle 도보 각도
     * @property linkId 링크아이디
     * @property roadCode 링크 도로코드
     */
    data class ExpectedPickup(val location: Location, val angle: Float, val linkId: String? = null, val roadCode: Long = -1L) : Guide() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(location)
            dest.writeFloat(angle)
            dest.writeString(linkId)
            // A roadCode of -1L, the default, is written as is, with no presence marker, and is
            // read back unchanged.
            dest.writeLong(roadCode)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ExpectedPickup> = object : Parcelable.Creator<ExpectedPickup> {
                override fun createFromParcel(parcel: Parcel): ExpectedPickup {
                    return ExpectedPickup(parcel.readSerializable() as Location, parcel.readFloat(), parcel.readString(), parcel.readLong())
                }

                override fun newArray(size: Int): Array<ExpectedPickup?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * 안내 정보 없음
     */
    object None : Guide() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // This placeholder int is consumed by createFromParcel, so the parcel position stays
            // aligned for any data that follows.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<None> = object : Parcelable.Creator<None> {
            override fun createFromParcel(parcel: Parcel): None {
                // The placeholder is read only to advance the parcel; its value is ignored and the
                // one None instance is returned.
                parcel.readInt()
                return None
            }

            override fun newArray(size: Int): Array<None?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 안내 불가능
     */
    object Unavailable : Guide() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Unavailable> = object : Parcelable.Creator<Unavailable> {
            override fun createFromParcel(parcel: Parcel): Unavailable {
                // As with None, the int is read and dropped, and the Unavailable instance is
                // returned.
                parcel.readInt()
                return Unavailable
            }

            override fun newArray(size: Int): Array<Unavailable?> {
                return arrayOfNulls(size)
            }
        }
    }
}
