/*
 * Turns a ride call request into a flat Android Parcel and back, so it can be passed between
 * components. The request holds trip endpoints, payment, fare and estimation data. writeToParcel
 * and the Parcel constructor must handle the fields in exactly the same order, since a Parcel has
 * no field names. Nullable values are written as a 0/1 presence int and then the value, and lists
 * are written as a size and then each item. CREATOR is the entry point that the framework uses to
 * rebuild instances through the constructor.
 */
package com.kakao.wheel.domain.model.api

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.kakao.t.library.locationsearch.model.Coordinate

/**
 * The constructor parameter order is also the order in which fields are read from the Parcel, so
 * reordering parameters means changing both parcel methods.
 */
data class CallRequest(
        val carId: String?,
        /**
         * ## 목적지까지 고정금액 결제 시 해당 금액, null일 시 고정금액 결제 미사용
         */
        val fixedFare: Int?,

        val origin: LocationRequest,
        val destination: LocationRequest,
        val wayPoints: List<LocationRequest>?,

        val paymentMethodType: String?,
        val autoPayCardKey: String?,
        val couponId: String?,
        val standardEstimation: FareInfo?,
        val pin: String?,
        val cardName: CharSequence?,
        val couponDiscountValue: Int?,
        val bizInfo: CallRequestBizInfo?,
        val phoneNumber: String?,
        val fareType: WheelFareType,
        val eventCodes: List<String>,
        val selectedEstimation: Estimation?,
        val useTPoint: Boolean,

        /**
         * ## 동반호출 비동승자 기본요금 없는 차량 호출 사용 여부
         */
        val hadNoCarInfo: Boolean,

        /**
         * ## 예약 시간 정보 ( nullable )
         */
        val scheduledAt: String? = null,

        /**
         * ## 예상 요금 리스트
         */
        val estimationList: List<Estimation> = emptyList(),

        /**
         * ## 현재 위치 정보
         */
        val currentLocation: Coordinate? = null
) : Parcelable {
    /**
     * Each argument consumes Parcel data in sequence, so one extra or missing read shifts every
     * later field.
     */
    constructor(
            parcel: Parcel,
    ) : this(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcelableCreator<LocationRequest>().createFromParcel(parcel),
            parcelableCreator<LocationRequest>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                ArrayList<LocationRequest>(size).apply {
                    repeat(size) {
                        add(parcelableCreator<LocationRequest>().createFromParcel(parcel))
                    }
                }
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcelableCreator<FareInfo>().createFromParcel(parcel),
            parcel.readString(),
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcelableCreator<CallRequestBizInfo>().createFromParcel(parcel),
            parcel.readString(),
            WheelFareType.valueOf(parcel.readString()!!),
            parcel.createStringArrayList().orEmpty(),
            if (parcel.readInt() == 0) null else Estimation.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readInt().let { size ->
                ArrayList<Estimation>(size).apply {
                    repeat(size) {
                        add(Estimation.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            parcel.readSerializable() as Coordinate?
    )

    /**
     * The write order must match the Parcel constructor's read order field for field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(carId)
        if (fixedFare == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(fixedFare)
        }
        // origin and destination are non-null, so they are written with no presence flag.
        origin.writeToParcel(parcel, flags)
        destination.writeToParcel(parcel, flags)
        if (wayPoints == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size is written after the presence flag, so three waypoints produce 1, 3, and
            // then three LocationRequest bodies.
            parcel.writeInt(wayPoints.size)
            wayPoints.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(paymentMethodType)
        parcel.writeString(autoPayCardKey)
        parcel.writeString(couponId)
        if (standardEstimation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            standardEstimation.writeToParcel(parcel, flags)
        }
        parcel.writeString(pin)
        // Writes the CharSequence in the form that TextUtils.CHAR_SEQUENCE_CREATOR reads back.
        TextUtils.writeToParcel(cardName, parcel, flags)
        if (couponDiscountValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(couponDiscountValue)
        }
        if (bizInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bizInfo.writeToParcel(parcel, flags)
        }
        parcel.writeString(phoneNumber)
        // The enum is stored by its name, which the constructor turns back into a constant with
        // valueOf.
        parcel.writeString(fareType.name)
        parcel.writeStringList(eventCodes)
        if (selectedEstimation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            selectedEstimation.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (useTPoint) 1 else 0)
        parcel.writeInt(if (hadNoCarInfo) 1 else 0)
        parcel.writeString(scheduledAt)
        // The size int is followed by each estimation's own parcel data.
        parcel.writeInt(estimationList.size).apply {
            estimationList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeSerializable(currentLocation)
    }

    /**
     * Returns 0, which reports that no file descriptors are among the contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CallRequest> {
            override fun createFromParcel(parcel: Parcel): CallRequest {
                return CallRequest(parcel)
            }

            override fun newArray(size: Int): Array<CallRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
