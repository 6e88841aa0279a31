/*
 * Describes the ways the home screen can be opened, as a closed set of Android Parcelable
 * variants. Send, Receive, Notice and Default are stateless singletons whose parcel form is one
 * placeholder int. Portfolio and its five subclasses carry a nullable key string. Each variant
 * declares its own CREATOR, which reads back exactly what its writeToParcel wrote, in the same
 * order.
 */
package com.kakao.logistics.domain.model.homenavigate

import android.os.Parcel
import android.os.Parcelable

sealed class HomeNavigateOption : Parcelable {

    /**
     * 출발지 마커만 지정하도 되는지 여부.
     */
    fun isDepartureMarkerOnly(): Boolean = this !is Receive

    /**
     * Portfolio is tested first, so it and every subclass return their own key, with null becoming
     * an empty string. Send and Receive map to fixed keys, and Notice and Default fall through to
     * the empty string.
     */
    fun toTiaraKey(): String {
        return when (this) {
            is Portfolio -> this.key ?: ""
            Send -> "Q_HOME_SEND"
            Receive -> "Q_HOME_RECEIVE"
            else -> ""
        }
    }

    object Send : HomeNavigateOption() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes a placeholder int so the singleton's parcel form is not empty;
            // createFromParcel must read it back to stay in step.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Send> {
            override fun createFromParcel(parcel: Parcel): Send {
                // The value is discarded but must still be read, so anything after it in the
                // parcel is read from the right offset. Returning the singleton keeps equality
                // checks such as `Send ->` in toTiaraKey working.
                parcel.readInt()
                return Send
            }

            override fun newArray(size: Int): Array<Send?> = arrayOfNulls(size)
        }
    }

    object Receive : HomeNavigateOption() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Receive> {
            override fun createFromParcel(parcel: Parcel): Receive {
                parcel.readInt()
                return Receive
            }

            override fun newArray(size: Int): Array<Receive?> = arrayOfNulls(size)
        }
    }

    /**
     * 포트폴리오.
     * @param key 포트폴리오 키.
     */
    open class Portfolio(
        open val key: String?,
    ) : HomeNavigateOption() {
        override fun describeContents(): Int = 0

        /**
         * writeString accepts null and readString returns it, so a null key survives the round
         * trip as null.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(key)
        }

        /**
         * Builds only a plain Portfolio; each subclass declares its own CREATOR so unparceling
         * restores the specific subclass.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Portfolio> = object : Parcelable.Creator<Portfolio> {
                override fun createFromParcel(parcel: Parcel): Portfolio {
                    val key = parcel.readString()
                    return Portfolio(key)
                }

                override fun newArray(size: Int): Array<Portfolio?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Notice is what the banner mapper returns when a key matches no portfolio marker and
     * portfolios are excluded.
     */
    object Notice : HomeNavigateOption() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Notice> {
            override fun createFromParcel(parcel: Parcel): Notice {
                parcel.readInt()
                return Notice
            }

            override fun newArray(size: Int): Array<Notice?> = arrayOfNulls(size)
        }
    }

    /**
     * Default has no key, so toTiaraKey gives an empty string and isDepartureMarkerOnly gives
     * true.
     */
    object Default : HomeNavigateOption() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Default> {
            override fun createFromParcel(parcel: Parcel): Default {
                parcel.readInt()
                return Default
            }

            override fun newArray(size: Int): Array<Default?> = arrayOfNulls(size)
        }
    }

    /**
     * The overridden key is passed straight to Portfolio, so toTiaraKey treats a SafeQuick as a
     * Portfolio and returns this key.
     */
    class SafeQuick(
        override val key: String?,
    ) : Portfolio(key) {
        /**
         * Writes the same single string that this class's CREATOR reads back.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(key)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SafeQuick> = object : Parcelable.Creator<SafeQuick> {
                // Rebuilds the subclass from the one string written above; a null key stays null.
                override fun createFromParcel(parcel: Parcel): SafeQuick = SafeQuick(parcel.readString())

                override fun newArray(size: Int): Array<SafeQuick?> = arrayOfNulls(size)
            }
        }
    }

    class QuickExpress(
        override val key: String?,
    ) : Portfolio(key) {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(key)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<QuickExpress> = object : Parcelable.Creator<QuickExpress> {
                override fun createFromParcel(parcel: Parcel): QuickExpress = QuickExpress(parcel.readString())

                override fun newArray(size: Int): Array<QuickExpress?> = arrayOfNulls(size)
            }
        }
    }

    class QuickEconomy(
        override val key: String?,
    ) : Portfolio(key) {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(key)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<QuickEconomy> = object : Parcelable.Creator<QuickEconomy> {
                override fun createFromParcel(parcel: Parcel): QuickEconomy = QuickEconomy(parcel.readString())

                override fun newArray(size: Int): Array<QuickEconomy?> = arrayOfNulls(size)
            }
        }
    }

    class LargeQuick(
        override val key: String?,
    ) : Portfolio(key) {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(key)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LargeQuick> = object : Parcelable.Creator<LargeQuick> {
                override fun createFromParcel(parcel: Parcel): LargeQuick = LargeQuick(parcel.readString())

                override fun newArray(size: Int): Array<LargeQuick?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Follows the same single-string parcel layout as the other Portfolio subclasses.
     */
    class Delivery(
        override val key: String?,
    ) : Portfolio(key) {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(key)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Delivery> = object : Parcelable.Creator<Delivery> {
                override fun createFromParcel(parcel: Parcel): Delivery = Delivery(parcel.readString())

                override fun newArray(size: Int): Array<Delivery?> = arrayOfNulls(size)
            }
        }
    }
}
