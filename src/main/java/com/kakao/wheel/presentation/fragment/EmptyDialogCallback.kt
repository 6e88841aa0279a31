/*
 * A callback that accepts an AlertDialog or null, ignores it and does nothing.
 */
package com.kakao.wheel.presentation.fragment

import androidx.appcompat.app.AlertDialog
import kotlin.jvm.functions.Function1

internal object EmptyDialogCallback : Function1<AlertDialog?, Unit> {
    override fun invoke(value: AlertDialog?) { }
}
