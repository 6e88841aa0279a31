/*
 * Options setter that gives a label layer a z-order of 15000000.
 */
package com.kakao.t.now.here.presentation.main.map

import com.kakao.vectormap.label.LabelLayerOptions

internal val LabelLayerOrderLevel15: (LabelLayerOptions) -> Unit = {
    it.zOrder = 15000000
}
