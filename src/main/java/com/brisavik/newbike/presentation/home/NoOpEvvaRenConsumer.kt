/*
 * Accepts a nullable EvvaRen and a device and ignores both, returning Unit with no side effects.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.EvvaRen

private object NoOpEvvaRenConsumer : (EvvaRen?, Device) -> Unit {
    override fun invoke(image: EvvaRen?, device: Device) = Unit
}
