package com.kakao.wheel.presentation.fragment

import androidx.appcompat.app.m_2
import kotlin.jvm.functions.Function1

/**
 * Dialog callback that accepts any value, including null, and does nothing.
 */
internal object EmptyDialogCallback : Function1<m_2?, Unit> {
    override fun invoke(value: m_2?) { }
}
