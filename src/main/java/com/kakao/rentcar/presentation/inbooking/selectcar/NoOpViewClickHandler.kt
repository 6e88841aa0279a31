/*
 * Holds a view click handler that ignores its view and does nothing.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

import android.view.View

internal val NoOpViewClickHandler = { _: View -> }
