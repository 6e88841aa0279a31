/*
 * Direct-input option; its generated equality compares title and checked flag, not view type.
 */
package com.kakao.t.library.contactchooserdialog.model

data class DirectInputVo(
    val title: String,
    override val isChecked: Boolean = false
) : ContactOptionVo(isChecked, ViewType.DIRECT_INPUT)
