/*
 * Takes a pass support value and an exceed-limitation flag, and ignores both arguments.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.HomePassSupport

private object NoOpPassSupportConsumer : (HomePassSupport, Boolean) -> Unit {
    override fun invoke(support: HomePassSupport, exceedLimitation: Boolean) = Unit
}
