/*
 * Models an auto-pay card as a BasePayment. It can be filled by Gson from JSON, by
 * createFromJsonArray from an org.json array, or from a Parcel. Display texts combine an optional
 * corporate label, the corporation display name and the leading digits of bin. isUsable decides
 * whether the card can take a call. writeToParcel and Creator must handle the seven fields in the
 * same order.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import org.json.JSONArray
import org.json.JSONObject

data class Card(
        @SerializedName("autopay_card_key") val autopayCardKey: String,
        @SerializedName("name") val name: String,
        @SerializedName("corp_display_name") val corpDisplayName: String,
        @SerializedName("bin") val bin: String,
        @SerializedName("method_type") val methodType: String,
        @SerializedName("user_type") val userType: UserType,
        @SerializedName("autopay_status") val autopayStatus: String) : BasePayment(), Parcelable {
    /**
     * Sets the inherited type so that BasePayment code treats every card as auto-pay.
     */
    init {
        type = BasePayment.PaymentType.AUTOPAY
    }

    /**
     * Key the card is charged with (the old app's name for autopayCardKey).
     */
    val autoPayKey: String
        get() = autopayCardKey

    /**
     * The auto-pay status as the server names it; shown on the card row while it is not usable.
     */
    val statusCode: String
        get() = autopayStatus

    /**
     * Only a card whose auto-pay status is "usable" can pay.
     */
    val isUsable: Boolean
        get() = STATUS_USABLE.equals(autopayStatus, ignoreCase = true)

    override fun getDisplayName(): String = display_name

    override fun getDisplayNameInList(): String = display_name

    /**
     * Same text as display_name but without the corporate label.
     */
    override fun getSimpleDisplayName(): String = "$corpDisplayName $number"

    override fun getKey(): String = autopayCardKey

    /**
     * A status of "USABLE" in any letter case allows a call; any other status, such as the one
     * REGISTER_NEW has, does not.
     */
    override fun isAbleCall(): Boolean = isUsable

    override fun isGoToPayCard(): Boolean = false

    enum class UserType {
        @SerializedName("personal")
        Personal,
        @SerializedName("corporation")
        Corporation
    }

    val number: String
        get() {
            // Keeps at most four characters, so "123456" gives "1234", "12" stays "12" and an
            // empty bin gives "".
            return bin.substring(0, minOf(bin.length, 4))
        }

    val userTypeString: String
        get() {
            return when (userType) {
                // The label carries its own trailing space, so that display_name can simply
                // prepend it; personal cards get nothing.
                UserType.Corporation -> "법인 "
                else -> ""
            }
        }

    /**
     * For a personal card with corpDisplayName "Bank" and bin "123456", this yields "Bank 1234".
     */
    val display_name: String
        get() = "$userTypeString$corpDisplayName $number"

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in Creator.createFromParcel exactly, or
     * fields land in the wrong properties.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(autopayCardKey)
        out.writeString(name)
        out.writeString(corpDisplayName)
        out.writeString(bin)
        out.writeString(methodType)
        // Stored by enum name so that Creator can rebuild it with valueOf.
        out.writeString(userType.name)
        out.writeString(autopayStatus)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Card> = Creator()

        /**
         * Compared ignoring case against autopayStatus.
         */
        const val STATUS_USABLE = "usable"

        /** The list entry that opens the card registration instead of naming a card. */
        @JvmField
        val REGISTER_NEW = Card(autopayCardKey = "", name = "", corpDisplayName = "", bin = "", methodType = "",
                userType = UserType.Personal, autopayStatus = "register_new")

        /**
         * Cards of a server answer ("autopay_card_key", "name", "corp_display_name", "bin",
         * "method_type", "user_type", "autopay_status"); entries that are no objects are skipped.
         * With usableOnly true only the usable cards are kept.
         */
        @JvmStatic
        fun createFromJsonArray(array: JSONArray?, usableOnly: Boolean): List<Card> {
            val cards = ArrayList<Card>()
            // A null array gives an empty list, never null.
            if (array == null) return cards
            for (i in 0 until array.length()) {
                val json: JSONObject = array.optJSONObject(i) ?: continue
                // optString fills missing keys with an empty string; any user_type other than
                // exactly "corporation" becomes Personal.
                val card = Card(
                        autopayCardKey = json.optString("autopay_card_key"),
                        name = json.optString("name"),
                        corpDisplayName = json.optString("corp_display_name"),
                        bin = json.optString("bin"),
                        methodType = json.optString("method_type"),
                        userType = if ("corporation" == json.optString("user_type")) UserType.Corporation else UserType.Personal,
                        autopayStatus = json.optString("autopay_status"))
                if (!usableOnly || card.isUsable) cards.add(card)
            }
            return cards
        }
    }

    class Creator : Parcelable.Creator<Card> {
        /**
         * Reads the strings in writeToParcel's order. The !! throws if a null comes back, and
         * valueOf throws on an unknown user type name.
         */
        override fun createFromParcel(parcel: Parcel): Card = Card(
                autopayCardKey = parcel.readString()!!,
                name = parcel.readString()!!,
                corpDisplayName = parcel.readString()!!,
                bin = parcel.readString()!!,
                methodType = parcel.readString()!!,
                userType = UserType.valueOf(parcel.readString()!!),
                autopayStatus = parcel.readString()!!)

        override fun newArray(size: Int): Array<Card?> = arrayOfNulls<Card>(size)
    }

}
