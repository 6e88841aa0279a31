/*
 * Takes a recommended device and does nothing, giving an empty callback of that type.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.RecommendDevice

private object NoOpRecommendDeviceConsumer : (RecommendDevice) -> Unit {
    override fun invoke(it: RecommendDevice) = Unit
}
