package com.brisavik.newbike.presentation.home

import androidx.appcompat.app.m_2

/**
 * Dialog callback that ignores its argument, null included, and does nothing.
 */
object DialogNoOp : (m_2?) -> Unit {
    override fun invoke(dialog: m_2?): Unit {
    }
}
