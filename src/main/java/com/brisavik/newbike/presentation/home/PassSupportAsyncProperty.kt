/*
 * Property reference to passSupportAsync, which PassSupportObserver passes to executeLoad as
 * retainValue.
 */
package com.brisavik.newbike.presentation.home

val PassSupportAsyncProperty = HomeBottomSheetState::passSupportAsync
