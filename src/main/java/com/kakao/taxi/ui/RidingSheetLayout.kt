package com.kakao.taxi.ui

/**
 * Layout holder of the riding screen's bottom sheet, built fresh on each request (SheetLayoutFactory).
 */
class RidingSheetLayout
