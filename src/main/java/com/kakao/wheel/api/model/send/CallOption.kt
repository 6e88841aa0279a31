/*
 * Hand-written Parcelable that carries a call request's options between Android components.
 * writeToParcel lays the fields down in one fixed order, and CREATOR.createFromParcel reads them
 * back in exactly that order, so both methods must change together. Nullable strings go through
 * writeString/readString, which carry null themselves. Every other nullable field is preceded by
 * an int flag: 1 means the value follows, 0 means it was null and nothing follows.
 */
package com.kakao.wheel.api.model.send

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.kakao.wheel.api.model.receive.FareInfo
import com.kakao.wheel.api.model.receive.WheelCall.FareType

data class CallOption(
        val car_id: String? = null,
        val fixed_fare: Int? = null,
        val origin: LocationRequest? = null,
        val destination: LocationRequest? = null,
        val wayPoints: List<LocationRequest>? = null,
        val autopay_card_key: String? = null,
        val coupon_id: String? = null,
        val estimation: FareInfo? = null,
        val pin: String? = null,
        val card_name: CharSequence? = null,
        val coupon_discount_value: Int? = null,
        val bizInfo: CallRequestBizInfo? = null,
        val phoneNumber: String? = null,
        val fareType: FareType? = null) : Parcelable {

        enum class ClearType {
                ALL,
                ORIGIN,
                DESTINATION
        }

        /**
         * Returns 0 because no field carries a file descriptor.
         */
        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.let {
                        it.writeString(car_id)
                        // writeInt cannot carry null, hence the flag: fixed_fare = 3000 writes 1
                        // then 3000, while null writes only 0.
                        if (fixed_fare != null) {
                                it.writeInt(1)
                                it.writeInt(fixed_fare)
                        } else {
                                it.writeInt(0)
                        }
                        if (origin != null) {
                                it.writeInt(1)
                                // The nested object writes its fields inline, with no class name,
                                // so the reader must call LocationRequest's creator directly
                                // rather than readParcelable.
                                origin.writeToParcel(it, 0)
                        } else {
                                it.writeInt(0)
                        }
                        if (destination != null) {
                                it.writeInt(1)
                                destination.writeToParcel(it, 0)
                        } else {
                                it.writeInt(0)
                        }
                        // Layout is flag, count, then each element. Two waypoints give 1, 2, wp1,
                        // wp2. An empty list gives 1, 0 and reads back as an empty list, not null.
                        if (wayPoints != null) {
                                it.writeInt(1)
                                it.writeInt(wayPoints.size)
                                wayPoints.forEach { wayPoint -> wayPoint.writeToParcel(it, 0) }
                        } else {
                                it.writeInt(0)
                        }
                        it.writeString(autopay_card_key)
                        it.writeString(coupon_id)
                        if (estimation != null) {
                                it.writeInt(1)
                                estimation.writeToParcel(it, 0)
                        } else {
                                it.writeInt(0)
                        }
                        it.writeString(pin)
                        // TextUtils writes the CharSequence with its spans and handles null
                        // itself, so no flag is used. The reader must use
                        // TextUtils.CHAR_SEQUENCE_CREATOR to match.
                        TextUtils.writeToParcel(card_name, it, 0)
                        if (coupon_discount_value != null) {
                                it.writeInt(1)
                                it.writeInt(coupon_discount_value)
                        } else {
                                it.writeInt(0)
                        }
                        if (bizInfo != null) {
                                it.writeInt(1)
                                bizInfo.writeToParcel(it, 0)
                        } else {
                                it.writeInt(0)
                        }
                        it.writeString(phoneNumber)
                        if (fareType != null) {
                                it.writeInt(1)
                                // The enum travels by constant name. Renaming a constant makes
                                // FareType.valueOf throw when reading a parcel written with the
                                // old name.
                                it.writeString(fareType.name)
                        } else {
                                it.writeInt(0)
                        }
                }
        }

        /**
         * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
         * rebuild Parcelable instances.
         */
        companion object CREATOR : Parcelable.Creator<CallOption> {
                override fun createFromParcel(source: Parcel): CallOption {
                        return source.run {
                                val car_id = readString()
                                // The flag is read in the condition before the branch reads the
                                // value, which mirrors the write order. For input 1, 3000 this
                                // yields 3000. For 0 it yields null and consumes only one int.
                                val fixedFare = if (readInt() != 0) readInt() else null
                                val origin = if (readInt() != 0) parcelableCreator<LocationRequest>().createFromParcel(source) else null
                                val destination = if (readInt() != 0) parcelableCreator<LocationRequest>().createFromParcel(source) else null
                                // The list is pre-sized to the written count. Adding at index i
                                // appends in order, so waypoint order survives the round trip.
                                val wayPoints = if (readInt() != 0) readInt().let { count ->
                                        ArrayList<LocationRequest>(count).apply {
                                                for (i in 0 until count) {
                                                        add(i, parcelableCreator<LocationRequest>().createFromParcel(source))
                                                }
                                        }
                                } else {
                                        null
                                }
                                val autopayCardKey = readString()
                                val couponId = readString()
                                val estimation = if (readInt() != 0) {
                                        parcelableCreator<FareInfo>().createFromParcel(source)
                                } else {
                                        null
                                }
                                val pin = readString()
                                val cardName = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source)
                                val couponDiscountValue = if (readInt() != 0) readInt() else null
                                val bizInfo = if (readInt() != 0) parcelableCreator<CallRequestBizInfo>().createFromParcel(source) else null
                                val phoneNumber = readString()
                                // The name string is present whenever the flag is 1, because
                                // writeToParcel writes it only in that case.
                                val fareType = if (readInt() != 0) FareType.valueOf(readString()!!) else null
                                // Arguments are positional and must follow the constructor's
                                // declared field order, not the parcel order. The two happen to
                                // coincide here.
                                CallOption(car_id, fixedFare, origin, destination, wayPoints, autopayCardKey, couponId, estimation, pin, cardName, couponDiscountValue, bizInfo, phoneNumber, fareType)
                        }
                }

                /**
                 * Supplies the typed array Android needs when unparcelling arrays of CallOption.
                 */
                override fun newArray(size: Int): Array<CallOption?> {
                        return arrayOfNulls(size)
                }
        }
}
