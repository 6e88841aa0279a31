/*
 * Closes the dialog held by the given dialog scope when invoked, and ignores the DialogInterface
 * argument it receives.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface
import app.dialog.StandardDialogScope
/**
 * 활성화된 화면은 그대로 두고 다이얼로그만 닫음
 */
internal class DismissDialogClickListener(private val dialogBuilder: StandardDialogScope) : (DialogInterface) -> Unit {

    override fun invoke(it: DialogInterface) {
        dialogBuilder.dialog.dismiss()
    }
}
