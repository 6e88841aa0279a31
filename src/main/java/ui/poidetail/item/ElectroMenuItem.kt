/*
 * Draws one menu cell inside a ConstraintLayout scope that the caller supplies. An icon sits over
 * its label in a column centered on the parent, and a count badge is pinned to the column's
 * top-end corner when the count is positive. The scope's helpersHashCode is read before any layout
 * work and read again afterwards. onLayoutChanged is called only when the two readings differ.
 */
package ui.poidetail.item

import app.design.typography.neutral2
import app.design.typography.primary1
import app.design.typography.primary2
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.design.typography.TypographyTokens

/**
 * 电气菜单项
 *
 * 单个菜单项，包含图标、文字和可选的角标。
 */
class ElectroMenuItem(
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onLayoutChanged: () -> Unit,
    private val badgeCount: Int?,
    private val iconRes: Int,
    private val label: String,
) {
    @Composable
    operator fun invoke() {
        // This value is captured before reset and before any children are built, so the check at
        // the end compares the state before this call with the state after it.
        val helpersHashCode = scope.helpersHashCode
        // reset runs before createRefs so that the content and badge references are created fresh
        // on each invocation.
        scope.reset()
        scope.apply {
            val (content, badge) = createRefs()
            Column(
                modifier = Modifier
                    .constrainAs(content) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .wrapContentSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = label,
                    color = neutral2,
                    style = TypographyTokens.body2Regular,
                )
            }
            // A null count, zero or a negative number shows no badge. For example, 3 shows a badge
            // reading "3" and 0 shows nothing.
            if (badgeCount != null && badgeCount > 0) {
                Surface(
                    modifier = Modifier
                        .constrainAs(badge) {
                            // The negative margins place the badge 2dp above the column's top and
                            // 9dp past its end, so it overlaps the corner.
                            top.linkTo(content.top, margin = (-2).dp)
                            end.linkTo(content.end, margin = (-9).dp)
                        }
                        .wrapContentSize(),
                    shape = RoundedCornerShape(15.dp),
                    color = primary1,
                ) {
                    // The 20dp minimum width gives short counts a fixed-size pill. Longer counts
                    // widen it, and the 15dp corner radius keeps the ends rounded.
                    Text(
                        modifier = Modifier
                            .widthIn(min = 20.dp)
                            .padding(horizontal = 3.dp, vertical = 1.5.dp),
                        text = badgeCount.toString(),
                        textAlign = TextAlign.Center,
                        color = primary2,
                        style = TypographyTokens.caption2Bold,
                    )
                }
            }
        }
        // The callback fires only when building this item changed the scope's helper hash.
        // Recompositions that leave the hash unchanged do not call it.
        if (scope.helpersHashCode != helpersHashCode) {
            onLayoutChanged()
        }
    }
}
