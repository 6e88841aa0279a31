/*
 * Property reference to recommendDeviceAsync, which RecommendDeviceObserver passes to executeLoad
 * as retainValue.
 */
package com.brisavik.newbike.presentation.home

val RecommendDeviceAsyncProperty = HomeBottomSheetState::recommendDeviceAsync
