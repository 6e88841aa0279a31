/*
 * Yields a new StartActivityForResult contract on each call, for registering an activity result
 * launcher.
 */
package com.kakao.parking.presentation.parkinglot

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

internal object DefaultStateFactory : () -> StartActivityForResult {
    override fun invoke(): StartActivityForResult = StartActivityForResult()
}
