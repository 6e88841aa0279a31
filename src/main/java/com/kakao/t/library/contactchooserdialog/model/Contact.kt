/*
 * Models the chosen contact as either the user or another number, and records whether that number
 * came from contacts or was typed. getDisplayString formats the number for Korea and uses the raw
 * text when formatting gives null.
 */
package com.kakao.t.library.contactchooserdialog.model

import android.os.Parcelable
import android.telephony.PhoneNumberUtils
import kotlinx.parcelize.Parcelize

sealed class Contact: Parcelable {
    @Parcelize
    data object Myself : Contact()

    @Parcelize
    data class OtherContact(
        val number: String,
        val from: From,
        val name: String? = null,
        var isFromHistory: Boolean = false,
    ) : Contact() {
        enum class From {
            CONTACT,
            DIRECT_INPUT,
        }

        fun getDisplayString(longStyle: Boolean = false): String {
            var displayString = PhoneNumberUtils.formatNumber(number, "KR") ?: number
            when (this.from) {
                From.CONTACT -> {
                    // Contact entries show only the name, or the name and then the formatted
                    // number in long style.
                    displayString = if (longStyle) {
                        "${name} $displayString"
                    } else name.toString()
                }

                From.DIRECT_INPUT -> displayString
            }
            return displayString
        }
    }
}
