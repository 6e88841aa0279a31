/*
 * Holds three stored composable lambdas, each rendering one piece of the write-feed screen with
 * fixed arguments and empty callbacks.
 */
package com.kakao.t.now.here.presentation.main.write

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object NowHereWriteFeedComposables {

    internal val lambda1: (@Composable () -> Unit) = {
        Text("실시간 정보를 공유하거나 질문해보세요.")
    }
    internal val lambda2: (@Composable () -> Unit) = {
        FeedWriteHeader(
            {},
            {}
        )
    }
    /**
     * The toolbar gets fixed values: not editing, and an image count of zero.
     */
    internal val lambda3: (@Composable () -> Unit) = {
        BottomToolbar(
            isEditing = false,
            imageCount = 0,
            onPhotoButtonClick = {},
            onWritingNoticeClick = {}
        )
    }
}
