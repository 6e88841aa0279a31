/*
 * Holds three fixed caption lambdas, each drawing one Text in the theme's neutral3 colour and
 * caption1 style, run inside a ColumnScope.
 */
package alarm

import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import androidx.compose.foundation.layout.ColumnScope
import unnamed.RenbezaTheme

/**
 * Title contents shown by NotificationSwitchWithTitle on the notification settings screen.
 */
object NotificationComposableSingletons {
  /**
   * The embedded newline splits this caption into two lines: new comments on my post, and new
   * comments on a saved post.
   */
  internal val lambda_1: @Composable ColumnScope.() -> Unit = {
    Text(
        text = "내글에 새로운 댓글\n저장한 글에 새로운 댓글",
        color = RenbezaTheme.colors.neutral3,
        style = RenbezaTheme.typography.caption1,
    )
  }

  /**
   * One-line caption about likes on my post.
   */
  internal val lambda_2: @Composable ColumnScope.() -> Unit = {
    Text(
        text = "내글에 좋아요",
        color = RenbezaTheme.colors.neutral3,
        style = RenbezaTheme.typography.caption1,
    )
  }

  /**
   * One-line caption about posts hidden for violating the operating policy.
   */
  internal val lambda_3: @Composable ColumnScope.() -> Unit = {
    Text(
        text = "운영 정책 위반으로 숨김 처리",
        color = RenbezaTheme.colors.neutral3,
        style = RenbezaTheme.typography.caption1,
    )
  }
}
