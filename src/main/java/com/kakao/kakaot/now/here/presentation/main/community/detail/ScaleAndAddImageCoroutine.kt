/*
 * Checks that the given uri is an image, then scales the output uri's file and adds the result to
 * the view model's reply images.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import android.net.Uri
import app.media.createScaledBitmapFileWithRatio
import app.ui.util.toast

suspend fun NowHereCommunityDetailActivity.scaleAndAddImageCoroutine(uri: Uri, outputUri: Uri) {
    // Non-image input shows a toast and returns without adding anything.
    if (isImageUrl(uri).not()) {
        toast("사진 업로드 조건에 부합하지 않습니다.\n(사진 최대 5장, 동영상 불가)")
        return
    }

    val scaledBitmapFile = createScaledBitmapFileWithRatio(
        this, outputUri.toString()
    )

    viewModel.addImageList(listOf(scaledBitmapFile))
}
