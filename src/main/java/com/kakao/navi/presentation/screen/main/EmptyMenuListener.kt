/*
 * Dialog callback that ignores its argument, null included, and does nothing.
 */
package com.kakao.navi.presentation.screen.main

import androidx.appcompat.app.AppCompatDialog

internal object EmptyMenuListener : (AppCompatDialog?) -> Unit {
    override fun invoke(value: AppCompatDialog?) = Unit
}
