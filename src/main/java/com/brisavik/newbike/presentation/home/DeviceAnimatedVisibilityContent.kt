/*
 * Renders the device-not-found section as content for an animated-visibility block, with its click
 * forwarding a device captured at construction only when one exists.
 */
package com.brisavik.newbike.presentation.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brisavik.newbike.domain.model.Device

internal class DeviceAnimatedVisibilityContent(
    private val device: Device?,
    private val onDevice: (Device) -> Unit,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() = DeviceNotFoundSection(
        onClick = { if (device != null) onDevice(device) },
        modifier = Modifier.fillMaxWidth(),
    )
}
