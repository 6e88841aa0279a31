/*
 * A callback that accepts a nullable dialog and does nothing with it.
 */
package com.kakao.wheel.presentation.fragment

import androidx.appcompat.app.AlertDialog

internal object EmptyDialogConsumer : Function1<AlertDialog?, Unit> {
    override fun invoke(dialog: AlertDialog?) {}
}
