/*
 * Dialog click handler that launches the Android request to enable Bluetooth.
 */
package com.brisavik.newbike.presentation.riding

import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.Intent

internal class BluetoothEnableRequestClick(
    private val fragment: RidingFragment
) : Function1<DialogInterface, Unit> {
    override fun invoke(it: DialogInterface) {
        // The request goes through the fragment's launcher rather than starting the intent
        // directly, and the dialog argument is unused.
        fragment.requestBluetoothEnableLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    }
}
