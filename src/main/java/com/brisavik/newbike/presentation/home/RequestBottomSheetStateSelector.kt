/*
 * Maps a bottom sheet state to the sheet position returned by its requestBottomSheetStateAsync
 * call, which may be null.
 */
package com.brisavik.newbike.presentation.home

private object RequestBottomSheetStateSelector : (HomeBottomSheetState) -> HomeBottomSheetState.SheetPosition? {
    override fun invoke(it: HomeBottomSheetState): HomeBottomSheetState.SheetPosition? = it.requestBottomSheetStateAsync()
}
