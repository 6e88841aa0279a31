/*
 * Holds a selected car model with its chosen insurance, fare and original fare, and serialises it
 * by hand as a Parcelable. writeToParcel writes eleven values and the Parcel constructor reads
 * them back in the same sequence, so both lists must change together.
 */
package com.kakao.rentcar.rental.domain.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

/**
 * 선택된 차량 정보
 */
data class SelectedCar(
    /**
     * 차량 모델
     */
    val modelId: String,

    /**
     * 자동차 이름
     */
    val modelName: String,

    /**
     * 자동차 이미지 URL
     */
    val imageUrl: String?,

    /**
     * 제조사 이름
     */
    val manufacturerName: String,

    /**
     * 수입차 여부
     */
    val isForeign: Boolean,

    /**
     * 차량 정보
     */
    val car: Inventory.Car,

    /**
     * 선택된 보험
     */
    val selectedInsuranceType: InsuranceType,

    /**
     * 결제 금액
     */
    val fare: Long,

    /**
     * 원금액
     */
    val originFare: Long,

    val detailImageUrls: List<String>?,

    /**
     * 쿠폰 적용 여부
     */
    val isCouponApplied: Boolean
) : Parcelable {
    /**
     * The nested car and insurance are read inline through their creators, with no class name in
     * the stream, matching the direct writeToParcel calls below; booleans come back from ints,
     * where any non-zero value means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        Inventory.Car.CREATOR.createFromParcel(parcel),
        parcelableCreator<InsuranceType>().createFromParcel(parcel),
        parcel.readLong(),
        parcel.readLong(),
        parcel.createStringArrayList(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(modelId)
        parcel.writeString(modelName)
        parcel.writeString(imageUrl)
        parcel.writeString(manufacturerName)
        parcel.writeInt(if (isForeign) 1 else 0)
        car.writeToParcel(parcel, flags)
        selectedInsuranceType.writeToParcel(parcel, flags)
        parcel.writeLong(fare)
        parcel.writeLong(originFare)
        // A null list is written as a marker that createStringArrayList turns back into null, so
        // detailImageUrls keeps its nullability.
        parcel.writeStringList(detailImageUrls)
        parcel.writeInt(if (isCouponApplied) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectedCar> {
        override fun createFromParcel(parcel: Parcel): SelectedCar {
            return SelectedCar(parcel)
        }

        override fun newArray(size: Int): Array<SelectedCar?> {
            return arrayOfNulls(size)
        }
    }
}
