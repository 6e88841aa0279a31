package com.kakao.rentcar.presentation.home

import androidx.appcompat.app.m_2

/**
 * Accepts any value, null included, and ignores it.
 */
object NoOpConsumer : Function1<m_2?, Unit> {
    override fun invoke(value: m_2?) {
    }
}
