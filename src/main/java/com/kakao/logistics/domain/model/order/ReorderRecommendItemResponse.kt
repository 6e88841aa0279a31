/*
 * Moves a reorder recommendation (an item, an optional quote id and display metadata) across
 * Android Parcel boundaries using hand-written Parcelable code. Each writeToParcel writes its
 * fields in a fixed order, and the matching Creator reads them back in exactly that order. Item
 * and meta are written inline, so the outer parcel is their bytes laid end to end.
 */
package com.kakao.logistics.domain.model.order

import android.os.Parcel
import android.os.Parcelable
import com.kakao.logistics.domain.model.item.Item

data class ReorderRecommendItemResponse(
    val item: Item,
    val quoteUuid: String?,
    val meta: RecommendItemMeta
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Item and meta add no length marker, so each reader must consume exactly what its writer
        // produced.
        item.writeToParcel(parcel, flags)
        parcel.writeString(quoteUuid)
        meta.writeToParcel(parcel, flags)
    }

    data class RecommendItemMeta(
        val title: String,
        val originEstimatedTimeComment: String,
        val payAmountDiff: Int,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(originEstimatedTimeComment)
            parcel.writeInt(payAmountDiff)
        }

        class Creator : Parcelable.Creator<RecommendItemMeta> {
            override fun createFromParcel(parcel: Parcel): RecommendItemMeta {
                return RecommendItemMeta(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<RecommendItemMeta?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RecommendItemMeta> = Creator()
        }
    }

    class Creator : Parcelable.Creator<ReorderRecommendItemResponse> {
        override fun createFromParcel(parcel: Parcel): ReorderRecommendItemResponse {
            return ReorderRecommendItemResponse(
                Item.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                meta = RecommendItemMeta.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ReorderRecommendItemResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReorderRecommendItemResponse> = Creator()
    }
}
