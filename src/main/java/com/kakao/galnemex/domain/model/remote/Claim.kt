/*
 * Holds a claim and its selectable answers, and flattens both into an Android Parcel by hand. Each
 * writeToParcel must write fields in exactly the order its Parcel constructor reads them, because
 * a Parcel carries no field names. Enums travel by their constant name and come back through
 * valueOf. The answer list is sent as a count followed by each answer written inline into the same
 * parcel.
 */
package com.kakao.galnemex.domain.model.remote

import android.os.Parcel
import android.os.Parcelable

data class Claim(
    val srl: Long,
    val order: Int,
    val code: ClaimCode,
    val questionType: QuestionType,
    val title: String,
    val txt: String,
    val answers: List<Answer>
) : Parcelable {

    data class Answer(
        val srl: Long,
        val order: Int,
        val txt: String,
        val code: Code
    ) : Parcelable {
        enum class Code(val value: String) {
            NORMAL("NORMAL"),
            WRONG_CAR_NUMBER("WRONG_CAR_NUMBER"),
            NO_CAR_SHEET("NO_CAR_SHEET")
        }

        /**
         * Reads a long, an int, a string, then the code name, mirroring writeToParcel. A null
         * string fails at !! and an unknown name makes valueOf throw.
         */
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readInt(),
            parcel.readString()!!,
            Code.valueOf(parcel.readString()!!)
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(srl)
            parcel.writeInt(order)
            parcel.writeString(txt)
            parcel.writeString(code.name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Answer> {
            override fun createFromParcel(parcel: Parcel): Answer {
                return Answer(parcel)
            }

            override fun newArray(size: Int): Array<Answer?> {
                return arrayOfNulls(size)
            }
        }
    }

    enum class ClaimCode(val value: String) {
        EMERGENCY("EMERGENCY"),
        NO_SHOW("NO_SHOW"),
        NORMAL("NORMAL")
    }

    enum class QuestionType(val value: String) {
        /**
         * These value strings differ from the constant names (SINGLE vs "Single"). DTO mapping
         * matches on value, while parceling uses name.
         */
        NONE("None"),
        SINGLE("Single"),
        MULTI("Multi")
    }

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt(),
        ClaimCode.valueOf(parcel.readString()!!),
        QuestionType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readString()!!,
        mutableListOf<Answer>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                // Each answer is read straight from this parcel, not as a nested Parcelable, which
                // matches how writeToParcel emits them.
                val answer = Answer.CREATOR.createFromParcel(parcel)!!
                add(answer)
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(srl)
        parcel.writeInt(order)
        parcel.writeString(code.name) // enum은 name으로 저장
        parcel.writeString(questionType.name)
        parcel.writeString(title)
        parcel.writeString(txt)
        // The count goes first so the constructor knows how many answers follow. An empty list
        // writes just 0.
        parcel.writeInt(answers.size)
        answers.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Claim> {
        override fun createFromParcel(parcel: Parcel): Claim {
            return Claim(parcel)
        }

        override fun newArray(size: Int): Array<Claim?> {
            return arrayOfNulls(size)
        }
    }
}
