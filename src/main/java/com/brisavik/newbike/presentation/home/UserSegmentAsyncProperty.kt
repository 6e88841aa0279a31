/*
 * A property reference to userSegmentAsync, passed to executeLoad as retainValue.
 */
package com.brisavik.newbike.presentation.home

internal val UserSegmentAsyncProperty = HomeBottomSheetState::userSegmentAsync
