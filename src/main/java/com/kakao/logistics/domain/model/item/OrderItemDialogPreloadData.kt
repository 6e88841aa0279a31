/*
 * Bundles a list of items, an optional tracking string, two flags and a create option into a
 * hand-written Parcelable. writeToParcel writes the fields in a fixed order and Creator reads them
 * back in exactly that order, so a change on one side must be mirrored on the other.
 */
package com.kakao.logistics.domain.model.item

import android.os.Parcel
import android.os.Parcelable

data class OrderItemDialogPreloadData(
    val itemList: List<Item>,
    val itemsTrackingId: String?,
    val isSafeDeliveryCautionChecked: Boolean,
    val isAbleToChangeProductSize: Boolean,
    val orderItemCreateOption: OrderItemCreateOption
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Item count followed by each item, without per-item null markers
        dest.writeInt(itemList.size)
        for (item in itemList) {
            item.writeToParcel(dest, flags)
        }
        dest.writeString(itemsTrackingId)
        // Booleans are stored as ints, 1 or 0, and read back as true for any nonzero value.
        dest.writeInt(if (isSafeDeliveryCautionChecked) 1 else 0)
        dest.writeInt(if (isAbleToChangeProductSize) 1 else 0)
        dest.writeParcelable(orderItemCreateOption, flags)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<OrderItemDialogPreloadData> {
        override fun createFromParcel(parcel: Parcel): OrderItemDialogPreloadData {
            // The count comes first and sets the list capacity; a count of 0 yields an empty list.
            val size = parcel.readInt()
            val itemList = ArrayList<Item>(size)
            repeat(size) {
                itemList.add(Item.CREATOR.createFromParcel(parcel))
            }
            return OrderItemDialogPreloadData(
                itemList,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readParcelable<OrderItemCreateOption>(OrderItemDialogPreloadData::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<OrderItemDialogPreloadData?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderItemDialogPreloadData> = Creator()
    }
}
