/*
 * Defines the two field-less talk dialog events, None and LaunchTalkInstallDialog, as parcelable
 * singletons. Each one writes a single placeholder int, and its CREATOR reads that int back and
 * returns the existing object.
 */
package com.kakao.t.library.paymentdialog.v2

import android.os.Parcel
import android.os.Parcelable

sealed class TalkDialogEvent : Parcelable {

    data object None : TalkDialogEvent() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<None> = object : Parcelable.Creator<None> {
            override fun createFromParcel(parcel: Parcel): None {
                parcel.readInt()
                return None
            }

            override fun newArray(size: Int) = arrayOfNulls<None>(size)
        }
    }

    data object LaunchTalkInstallDialog : TalkDialogEvent() {
        override fun describeContents() = 0

        /**
         * The placeholder int has no meaning of its own. It only has to match the one readInt in
         * createFromParcel below.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<LaunchTalkInstallDialog> = object : Parcelable.Creator<LaunchTalkInstallDialog> {
            override fun createFromParcel(parcel: Parcel): LaunchTalkInstallDialog {
                parcel.readInt()
                // Returning the existing object keeps equality and when-matching on
                // LaunchTalkInstallDialog working after it is unparceled.
                return LaunchTalkInstallDialog
            }

            override fun newArray(size: Int) = arrayOfNulls<LaunchTalkInstallDialog>(size)
        }
    }
}
