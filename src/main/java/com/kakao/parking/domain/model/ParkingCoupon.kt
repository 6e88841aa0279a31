/*
 * Coupon model that can travel in an Android Parcel, plus a conversion from the data-layer Coupon.
 * writeToParcel and CREATOR must handle the fields in exactly the same order. Each nullable field
 * is preceded by an int flag, 0 for null and 1 for present.
 */
package com.kakao.parking.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.kakao.parking.data.model.Coupon
import com.kakao.parking.data.model.DiscountType
import com.kakao.parking.data.model.ItemType
import org.threeten.bp.Instant

data class ParkingCoupon(
    val id: Int,
    val parkingLotGroupIds: List<String>?,
    val name: String,
    val discount: Int,
    val discountType: DiscountType,
    val startTime: Instant,
    val endTime: Instant,
    val available: Boolean,
    val rateMaxAmount: Int?,
    val availableItems: List<ItemType>?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeStringList(parkingLotGroupIds)
        out.writeString(name)
        out.writeInt(discount)
        out.writeString(discountType.name)
        // Instants go through Java serialization and are cast back to Instant when read.
        out.writeSerializable(startTime)
        out.writeSerializable(endTime)
        out.writeInt(if (available) 1 else 0)
        // A present value gets flag 1 before it, so a stored 0 is still told apart from null.
        if (rateMaxAmount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(rateMaxAmount)
        }
        if (availableItems == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The count goes first so the reader knows how many names to consume; each item is
            // stored by its enum constant name.
            out.writeInt(availableItems.size)
            availableItems.forEach { out.writeString(it.name) }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParkingCoupon> {
            override fun createFromParcel(parcel: Parcel): ParkingCoupon {
                return ParkingCoupon(
                    id = parcel.readInt(),
                    parkingLotGroupIds = parcel.createStringArrayList(),
                    name = parcel.readString()!!,
                    discount = parcel.readInt(),
                    discountType = DiscountType.valueOf(parcel.readString()!!),
                    startTime = parcel.readSerializable() as Instant,
                    endTime = parcel.readSerializable() as Instant,
                    available = parcel.readInt() != 0,
                    rateMaxAmount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    availableItems = if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        val list = ArrayList<ItemType>(size)
                        repeat(size) { list.add(ItemType.valueOf(parcel.readString()!!)) }
                        list
                    }
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ParkingCoupon?>(size)
        }
    }
}

fun Coupon.toParkingCoupon() = ParkingCoupon(
    id = id,
    parkingLotGroupIds = parkingLotGroupIds,
    name = name,
    discount = discount,
    discountType = discountType,
    startTime = Instant.ofEpochMilli(startTime.time),
    endTime = Instant.ofEpochMilli(endTime.time),
    available = available,
    rateMaxAmount = rateMaxAmount,
    availableItems = availableItems,
)
