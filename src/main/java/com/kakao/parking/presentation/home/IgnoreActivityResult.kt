package com.kakao.parking.presentation.home

import androidx.appcompat.app.AlertDialog

/**
 * 전달받은 {@link androidx.appcompat.app.AlertDialog}를 무시하는 기능
 */
internal object IgnoreActivityResult : (AlertDialog?) -> Unit {
    /**
     * Accepts null as well; a stateless object, so one instance serves every caller.
     */
    override fun invoke(ignored: AlertDialog?) {}
}
