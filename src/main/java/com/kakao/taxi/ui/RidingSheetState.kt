package com.kakao.taxi.ui

/**
 * State of the riding screen's bottom sheet, built fresh on each request (SheetStateFactory).
 */
class RidingSheetState
