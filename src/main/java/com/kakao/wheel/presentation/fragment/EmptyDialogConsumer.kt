package com.kakao.wheel.presentation.fragment

import androidx.appcompat.app.m_2

internal object EmptyDialogConsumer : Function1<m_2?, Unit> {
    /**
     * Ignores the dialog argument, whether null or not, and returns Unit.
     */
    override fun invoke(dialog: m_2?) {}
}
