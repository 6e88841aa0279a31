/*
 * Holds one stored composable that renders NowHereReplyMore with a fixed Korean label.
 */
package nowhere.ui

import androidx.compose.runtime.Composable

internal object NowHereReplyMoreSingletons {
  val `lambda-1`: @Composable () -> Unit = {
    NowHereReplyMore("이전 대댓글 10개 더보기")
  }
}
