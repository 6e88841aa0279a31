/*
 * A (File) -> Unit callback that asks the bus to remove the image for the file given at
 * construction.
 */
package com.kakao.t.now.here.presentation.main.write

import java.io.File

/**
 * 이미지 제거 액션
 */
class RemoveImageAction(
    private val bus: BookableBus,
    private val file: File
) : (File) -> Unit {
    override fun invoke(it: File) {
        bus.removeImage(file)
    }
}
