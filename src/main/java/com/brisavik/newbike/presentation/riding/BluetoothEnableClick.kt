/*
 * Asks the system to enable Bluetooth, through the fragment's launcher, when the dialog button is
 * clicked.
 */
package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface
import android.content.Intent

/**
 * POSITIVE_BUTTON (확인) onClick — 블루투스 활성화 요청 화면을 띄운다.
 */
internal class BluetoothEnableClick(private val fragment: RidingFragment) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        // This is the same action string as BluetoothAdapter.ACTION_REQUEST_ENABLE.
        fragment.requestBluetoothEnableLauncher.launch(Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"))
    }
}
