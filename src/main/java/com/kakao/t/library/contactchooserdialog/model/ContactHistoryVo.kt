/*
 * Pairs another contact with a check flag for the recent list; the extension wraps a contact this
 * way, unchecked by default.
 */
package com.kakao.t.library.contactchooserdialog.model

data class ContactHistoryVo(
    val contact: Contact.OtherContact,
    val isChecked: Boolean = false,
)

fun Contact.OtherContact.toContactHistoryVo(isChecked: Boolean = false) = ContactHistoryVo(this, isChecked)
