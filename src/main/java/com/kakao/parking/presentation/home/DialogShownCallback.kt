package com.kakao.parking.presentation.home

import androidx.appcompat.app.f_2

/**
 * Accepts a nullable f_2 and ignores it, so null is fine.
 */
private object DialogShownCallback : (f_2?) -> Unit {
    override fun invoke(p1: f_2?) = Unit
}
