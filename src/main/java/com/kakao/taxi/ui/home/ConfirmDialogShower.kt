/*
 * Shows the message of a CallMessageEvent in a dialog whose only way out is the confirm button.
 */
package com.kakao.taxi.ui.home

import app.listdialog.UnicornDialog
import app.resources3.StringResourceIds
import push.CallMessageEvent

/**
 * 이벤트의 메시지를 닫을 수 없는 확인 다이얼로그로 보여준다.
 */
internal class ConfirmDialogShower(
    private val event: Any,
    private val fragment: DispatchingFragment,
) {
    fun show() {
        with(fragment) {
            // The cast throws ClassCastException for any other event type.
            val message = (event as CallMessageEvent).message
            // requireContext throws if the fragment is detached. Because setCancelable is false,
            // back or an outside tap cannot dismiss the dialog.
            UnicornDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(
                    StringResourceIds.taxi_confirm,
                    ConfirmDialogClickListener(fragment)
                )
                .setCancelable(false)
                .show()
        }
    }
}
