/*
 * Options setter that gives a label layer a z-order of 13000000.
 */
package com.kakao.t.now.here.presentation.main.map

import com.kakao.vectormap.label.LabelLayerOptions

internal val LabelLayerOrderLevel13: (LabelLayerOptions) -> Unit = {
    it.zOrder = 13000000
}
