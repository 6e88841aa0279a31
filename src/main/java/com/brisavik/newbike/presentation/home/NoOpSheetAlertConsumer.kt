/*
 * Accepts a home sheet alert and ignores it, acting as an empty callback.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.HomeSheetAlert

private object NoOpSheetAlertConsumer : (HomeSheetAlert) -> Unit {
    override fun invoke(it: HomeSheetAlert) = Unit
}
