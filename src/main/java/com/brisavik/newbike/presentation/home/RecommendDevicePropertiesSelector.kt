/*
 * Reads the recommended device properties from a bottom sheet state, passing null through when
 * that property is null.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.RecommendDeviceProperties

private object RecommendDevicePropertiesSelector : (HomeBottomSheetState) -> RecommendDeviceProperties? {
    override fun invoke(it: HomeBottomSheetState): RecommendDeviceProperties? = it.recommendDeviceProperties
}
