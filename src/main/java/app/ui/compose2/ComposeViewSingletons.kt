/*
 * Defines fixed composable lambdas, each drawing one preset piece of UI with hardcoded text,
 * colours and spacing. ArrowImageLambda is private and only feeds the content slot of
 * MultiLineTextLambda. BubbleContentLambda is public and is passed as content to
 * BubbleLayoutLambda. Each lambda is a val of an object, so it is created once and reused. Each
 * one reads the other lambda only when its own body runs, so declaration order does not matter.
 */
package app.ui.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.design.typography.bg2
import app.design.typography.primary2
import app.design.typography.TypographyTokens

object ComposeViewSingletons {

    /**
     * Emits an arrow image and seven circles with no wrapping layout, so the caller's layout
     * decides how they are placed.
     */
    private val ArrowImageLambda: @androidx.compose.runtime.Composable () -> Unit = {
        androidx.compose.foundation.Image(
            painter = androidx.compose.ui.res.painterResource(app.resource2.DrawableIds.navi_ic_16_arrow_right_big_black_02),
            contentDescription = null,
            modifier = androidx.compose.ui.Modifier.padding(horizontal = 4.dp),
        )

        repeat(7) {
            // Each pass emits its own 10dp red circle, so the seven add up to 70dp. The arrow adds
            // its own width plus 4dp of padding on each side.
            androidx.compose.foundation.layout.Box(
                modifier = Modifier
                    .size(10.dp)
                    .background(Color.Red, CircleShape)
            )
        }
    }

    /**
     * The box is 200dp wide and has 16dp of padding on each side, which leaves 168dp for the text
     * and its trailing content.
     */
    val MultiLineTextLambda: @androidx.compose.runtime.Composable () -> Unit = {
        androidx.compose.foundation.layout.Box(
            modifier = androidx.compose.ui.Modifier
                .width(200.dp)
                .background(app.design.typography.bg2)
                .padding(16.dp),
            contentAlignment = androidx.compose.ui.Alignment.TopStart
        ) {
            // The text is much longer than two lines at this width, so maxLines = 2 forces it to
            // be cut off.
            app.ui.compose2.MultiLineTextWithContent(
                text = "text + content가 길면 두줄까지 개행 아니였다 세줄까지 개행 아니였다 네줄까지 개행 아니였다 다섯줄까지 개행 아니였다 무한개행무한개행무한개행무한개행무한개행무한개행무한개행무한개행무한개행무한개행무한개행무한개행무한개행무한개행무한개행무한개행무한개행무한개행무한개행무한개행무한개행무한개행무한개행무한개행무한개행무한개행무한개행무한개행",
                maxLines = 2,
                content = ArrowImageLambda
            )
        }
    }

    /**
     * onClick is empty, so tapping the button does nothing.
     */
    val BottomButtonLambda: @androidx.compose.runtime.Composable () -> Unit = {
        app.design.component.BottomFloatingButton(
            text = "이용하기",
            onClick = {
            },
        )
    }

    /**
     * The padding modifier is handed to Badge instead of wrapping it, so Badge decides where that
     * spacing applies.
     */
    val BadgeLambda: @androidx.compose.runtime.Composable () -> Unit = {
        Badge(
            modifier = androidx.compose.ui.Modifier.padding(horizontal = 5.dp, vertical = 2.dp),
            text = "발레",
            backgroundColor = app.design.typography.primary6,
            textColor = app.design.typography.primary1,
            style = TypographyTokens.caption2Bold,
        )
    }

    /**
     * The @Composable type means this can only be invoked inside a composition, which BubbleLayout
     * supplies through content.
     */
    val BubbleContentLambda: @androidx.compose.runtime.Composable () -> Unit =
        {
            androidx.compose.foundation.layout.Row(
                modifier = androidx.compose.ui.Modifier.padding(
                    start = 16.dp,
                    end = 12.dp,
                    top = 10.dp,
                    bottom = 10.dp,
                ),
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
                horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start,
            ) {
                // The Row centres this text and the arrow vertically against each other.
                Text(
                    text = "이 주변에 요청하기",
                    color = primary2,
                    style = TypographyTokens.body2Bold
                )

                // The arrow is limited to 8dp wide and sits 6dp after the text.
                androidx.compose.foundation.Image(
                    painter = androidx.compose.ui.res.painterResource(app.resource2.DrawableIds.navi_ic_16_arrow_right_big_white),
                    contentDescription = "",
                    modifier = androidx.compose.ui.Modifier
                        .padding(start = 6.dp)
                        .width(8.dp),
                )
            }
        }


    /**
     * The background comes before the padding, so the white area also covers the 6dp top padding.
     * The body slot is left empty.
     */
    val BubbleLayoutLambda: @androidx.compose.runtime.Composable () -> Unit = {
        widget.BubbleLayout(
            modifier = androidx.compose.ui.Modifier
                .background(Color.White)
                .padding(
                    top = 6.dp
                ),
            body = {

            },
            content = app.ui.compose2.ComposeViewSingletons.BubbleContentLambda
        )
    }
}
