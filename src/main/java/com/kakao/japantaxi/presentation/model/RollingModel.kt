/*
 * Pairs a rolling type with attributes; mutable drawables default to null.
 */
package com.kakao.japantaxi.presentation.model

import android.graphics.drawable.Drawable

data class RollingModel(
    val type: RollingTypeModel,
    val attrs: List<RollingAttrsModel>,
    var drawables: List<Drawable>? = null
)
