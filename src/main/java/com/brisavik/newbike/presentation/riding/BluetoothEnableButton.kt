/*
 * Configures a confirm button whose click, through BluetoothEnableClick, asks the system to turn
 * on Bluetooth using the fragment's launcher.
 */
package com.brisavik.newbike.presentation.riding

import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * POSITIVE_BUTTON (확인) — 블루투스 활성화 요청
 */
internal class BluetoothEnableButton(private val fragment: RidingFragment) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.base_confirm)
        builder.onClick(BluetoothEnableClick(fragment))
    }
}
