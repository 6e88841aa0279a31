/*
 * Disables the device information ring, suspends for 2.5 seconds, then enables the ring again.
 */
package com.brisavik.newbike.presentation.home

import kotlinx.coroutines.delay

internal class RingToggleCoroutine(private val fragment: HomeFragment) {
  suspend fun run() {
    fragment.binding.deviceInformation.disableRing()
    delay(2500)
    fragment.binding.deviceInformation.enableRing()
  }
}
