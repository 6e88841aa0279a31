package rental.viewdata

/**
 * 필터 삭제 항목
 */
data object ClearFilterViewData : ViewData()
