/*
 * Holds the icon, optional title, message, button set, resolvability flag and optional error code
 * for a result dialog.
 */
package com.kakao.t.platform_v2.aml

import app.dialog.ImageSource

data class AmlResultDescription(
    val icon: ImageSource,
    val title: String?,
    val message: String,
    val buttonType: ButtonType,
    val isResolvable: Boolean,
    val errorCode: Int? = null
) {
    enum class ButtonType { INQUIRY_FINISH, OK_DISMISS, OK_FINISH }
}
