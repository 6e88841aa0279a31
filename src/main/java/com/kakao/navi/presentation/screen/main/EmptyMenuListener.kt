package com.kakao.navi.presentation.screen.main

import androidx.appcompat.app.m_2

/**
 * Listener that ignores its argument, including null.
 */
internal object EmptyMenuListener : (m_2?) -> Unit {
    override fun invoke(value: m_2?) = Unit
}
