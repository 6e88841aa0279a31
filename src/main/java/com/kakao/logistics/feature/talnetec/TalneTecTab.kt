/*
 * Models the screen's two tabs as parcelable singleton objects, each giving a short text label
 * from toString.
 */
package com.kakao.logistics.feature.talnetec

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class TalneTecTab : Parcelable {
    @Parcelize
    data object MapTab : TalneTecTab() {
        override fun toString(): String = "Map"
    }

    @Parcelize
    data object SearchListTab : TalneTecTab() {
        override fun toString(): String = "SearchList"
    }
}
