/*
 * Options setter that gives a label layer a z-order of 14000000.
 */
package com.kakao.t.now.here.presentation.main.map

import com.kakao.vectormap.label.LabelLayerOptions

internal val LabelLayerOrderLevel14: (LabelLayerOptions) -> Unit = {
    it.zOrder = 14000000
}
