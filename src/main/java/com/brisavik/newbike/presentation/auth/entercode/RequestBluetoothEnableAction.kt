/*
 * Callback that hands the fragment's requestBluetoothEnableLauncher an Intent carrying
 * BluetoothAdapter's REQUEST_ENABLE action string on each invocation.
 */
package com.brisavik.newbike.presentation.auth.entercode

import android.content.Intent

internal class RequestBluetoothEnableAction(private val fragment: AuthEnterCodeFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.requestBluetoothEnableLauncher.launch(Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"))
    }
}
