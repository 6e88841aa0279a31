/*
 * Mavericks state holding the gallery's current page number, starting at 0.
 */
package com.kakao.gtrip.presentation.photoview

import com.airbnb.mvrx.MavericksState

data class PhotoViewState(val currentPageNum: Int = 0): MavericksState
