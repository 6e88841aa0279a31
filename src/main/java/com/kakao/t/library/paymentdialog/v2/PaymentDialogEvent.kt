/*
 * Defines the closed set of events a payment dialog can report (None, Toast, Fail, Success,
 * RegisterCouponSuccess and three launch requests), each of which can be written into and rebuilt
 * from an Android Parcel. Every subclass writes its fields in writeToParcel, and its CREATOR reads
 * them back in exactly the same order and types, so the two sides must always be changed together.
 * Because the base class is sealed, a when over PaymentDialogEvent can cover every subtype without
 * an else branch.
 */
package com.kakao.t.library.paymentdialog.v2

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import payment4.PaymentInfo

sealed class PaymentDialogEvent : Parcelable {

    data object None : PaymentDialogEvent() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // None has no fields, so it writes one placeholder int. createFromParcel reads that
            // int back and discards it, which keeps the read position in step with the write.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<None> = object : Parcelable.Creator<None> {
            override fun createFromParcel(parcel: Parcel): None {
                parcel.readInt()
                // Returning the singleton instead of a new instance keeps equality checks and
                // when-matching on None working after a round trip.
                return None
            }

            override fun newArray(size: Int) = arrayOfNulls<None>(size)
        }
    }

    data class Toast(val messageId: Int) : PaymentDialogEvent() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(messageId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Toast> = ToastCreator()
        }

        private class ToastCreator : Parcelable.Creator<Toast> {
            override fun createFromParcel(parcel: Parcel) = Toast(
                    parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<Toast>(size)
        }
    }

    data class Fail(val throwable: Throwable, val isCriticalError: Boolean = false) : PaymentDialogEvent() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The throwable is stored through Java serialization, then the flag as 1 or 0.
            // FailCreator reads the throwable first and the int second, in this same order.
            dest.writeSerializable(throwable)
            dest.writeInt(if (isCriticalError) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Fail> = FailCreator()
        }

        private class FailCreator : Parcelable.Creator<Fail> {
            override fun createFromParcel(parcel: Parcel) = Fail(
                    parcel.readSerializable() as Throwable,
                    parcel.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<Fail>(size)
        }

    }

    data class Success(val paymentInfo: PaymentInfo) : PaymentDialogEvent() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The flags are passed unchanged into PaymentInfo's own writeToParcel.
            dest.writeParcelable(paymentInfo, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Success> = SuccessCreator()
        }

        private class SuccessCreator : Parcelable.Creator<Success> {
            override fun createFromParcel(parcel: Parcel) = Success(
                    parcel.readParcelable<PaymentInfo>(
                            Success::class.java.classLoader)!!)

            override fun newArray(size: Int) = arrayOfNulls<Success>(size)
        }
    }

    data class RegisterCouponSuccess(val couponId: String) : PaymentDialogEvent() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(couponId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RegisterCouponSuccess> = RegisterCouponSuccessCreator()
        }

        private class RegisterCouponSuccessCreator : Parcelable.Creator<RegisterCouponSuccess> {
            /**
             * readString returns a nullable String, so !! throws a NullPointerException on null,
             * because the constructor accepts only a non-null couponId.
             */
            override fun createFromParcel(parcel: Parcel) = RegisterCouponSuccess(
                    parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<RegisterCouponSuccess>(size)
        }
    }

    data class LaunchRegisterCard(val intent: Intent) : PaymentDialogEvent() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(intent, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LaunchRegisterCard> = LaunchRegisterCardCreator()
        }

        private class LaunchRegisterCardCreator : Parcelable.Creator<LaunchRegisterCard> {
            override fun createFromParcel(parcel: Parcel) = LaunchRegisterCard(
                    parcel.readParcelable<Intent>(LaunchRegisterCard::class.java.classLoader)!!)

            override fun newArray(size: Int) = arrayOfNulls<LaunchRegisterCard>(size)
        }
    }

    data class LaunchRegisterGlobalCard(val url: String) : PaymentDialogEvent() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LaunchRegisterGlobalCard> = LaunchRegisterGlobalCardCreator()
        }

        private class LaunchRegisterGlobalCardCreator : Parcelable.Creator<LaunchRegisterGlobalCard> {
            override fun createFromParcel(parcel: Parcel) = LaunchRegisterGlobalCard(
                    parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<LaunchRegisterGlobalCard>(size)
        }
    }

    data class LaunchRegisterPhone(val uri: String) : PaymentDialogEvent() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(uri)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LaunchRegisterPhone> = LaunchRegisterPhoneCreator()
        }

        private class LaunchRegisterPhoneCreator : Parcelable.Creator<LaunchRegisterPhone> {
            override fun createFromParcel(parcel: Parcel) = LaunchRegisterPhone(
                    parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<LaunchRegisterPhone>(size)
        }
    }

}
