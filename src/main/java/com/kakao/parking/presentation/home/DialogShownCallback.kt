package com.kakao.parking.presentation.home

import androidx.appcompat.app.AlertDialog

/**
 * Accepts a nullable AlertDialog and ignores it, so null is fine.
 */
private object DialogShownCallback : (AlertDialog?) -> Unit {
    override fun invoke(dialog: AlertDialog?) = Unit
}
