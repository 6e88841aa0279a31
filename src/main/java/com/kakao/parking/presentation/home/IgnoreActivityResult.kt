package com.kakao.parking.presentation.home

import androidx.appcompat.app.m_2

/**
 * 전달받은 {@link androidx.appcompat.app.m_2}를 무시하는 기능
 */
internal object IgnoreActivityResult : (m_2?) -> Unit {
    /**
     * Accepts null as well; a stateless object, so one instance serves every caller.
     */
    override fun invoke(ignored: m_2?) {}
}
