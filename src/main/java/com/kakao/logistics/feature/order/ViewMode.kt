/*
 * Three parcelable screen modes. Each overrides toString to give a short name instead of the
 * default data object name, keeping logs readable.
 */
package com.kakao.logistics.feature.order

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ViewMode : Parcelable {
    @Parcelize
    data object NormalMode : ViewMode() {
        override fun toString(): String = "Normal"
    }

    @Parcelize
    data object OrderFormMode : ViewMode() {
        override fun toString(): String = "OrderForm"
    }

    @Parcelize
    data object MapMode : ViewMode() {
        override fun toString(): String = "Map"
    }
}
