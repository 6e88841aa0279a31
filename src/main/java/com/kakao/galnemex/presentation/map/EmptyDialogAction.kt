package com.kakao.galnemex.presentation.map

import androidx.appcompat.app.m_2

/**
 * Ignores its argument, null included; as an object, it is one instance.
 */
internal object EmptyDialogAction : (m_2?) -> Unit  {
    override fun invoke(dialog: m_2?) {
        // no-op
    }
}
