/*
 * A CONTACT_ADDRESS option row with a title, which passes its check flag up to ContactOptionVo.
 */
package com.kakao.t.library.contactchooserdialog.model

data class ContactAddressVo(
    val title: String,
    override val isChecked: Boolean = false,
) : ContactOptionVo(isChecked, ContactOptionVo.ViewType.CONTACT_ADDRESS)
