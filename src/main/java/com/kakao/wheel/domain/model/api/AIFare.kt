/*
 * Holds an AI fare together with its optional pre-promotion fare, ML recommendation and event
 * codes, and copies it to and from an Android Parcel by hand. writeToParcel and createFromParcel
 * must keep the same field order and the 0/1 presence flag that comes before each nullable value.
 * The extension functions choose which fare counts as the original one.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

/**
 * AI 요금
 *
 * @property fare : AI 요금 (부산 프로모션이 적용된 경우 할인 금액이 적용된 요금)
 * @property beforeEventDiscountedFare : 부산 프로모션 할인 적용 전 AI 요금
 * @property eventCode : AI 요금에 적용된 이벤트 코드
 */
data class AIFare(
    val fare: Int = 0,
    val beforeEventDiscountedFare: Int?,
    val mlRecommendFare: MLRecommendFare?,
    val eventCode: List<String>?,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AIFare> {

        /**
         * Reads in writeToParcel's order: fare, then a flag that is followed by the pre-discount
         * fare when nonzero, then a flag before the nested MLRecommendFare, then the code list.
         */
        override fun createFromParcel(parcel: Parcel) = AIFare(
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else MLRecommendFare.CREATOR.createFromParcel(parcel),
            parcel.createStringArrayList(),
        )

        override fun newArray(size: Int): Array<AIFare?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(fare)
            // A null value is written as 0 alone; a present value is written as 1 and then the
            // value.
            if (beforeEventDiscountedFare == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(beforeEventDiscountedFare)
            }
            if (mlRecommendFare == null) {
                writeInt(0)
            } else {
                writeInt(1)
                mlRecommendFare.writeToParcel(parcel, flags)
            }
            writeStringList(eventCode)
        }
    }
}

/**
 * Example: fare 8000, beforeEventDiscountedFare 10000 and codes ["BUSAN_MVP"] returns 10000;
 * without that code it returns 8000.
 */
fun AIFare.getOriginAIFare(): Int {
    return if (isBusanEvent() && beforeEventDiscountedFare != null) {
        beforeEventDiscountedFare
    } else {
        fare
    }
}

/**
 * True only for a positive pre-discount fare and a code list containing "BUSAN_MVP"; a null list
 * gives false.
 */
fun AIFare.isBusanEvent(): Boolean = beforeEventDiscountedFare != null && beforeEventDiscountedFare > 0 && eventCode?.contains("BUSAN_MVP") == true
