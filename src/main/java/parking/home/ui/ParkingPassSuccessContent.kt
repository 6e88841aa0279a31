/*
 * Builds the content of a bottom sheet: an 8dp top gap, then a rounded card tinted primary6. The
 * card holds a centred bold heading, and below it a check icon beside a two-part message whose
 * second part is underlined. Tapping the message calls the caller's onMessageClicked. The
 * composable keeps no state of its own, and its only output is that callback.
 */
package parking.home.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.design.typography.TDesignTheme
import app.design.typography.body1Bold
import app.design.typography.body2Regular
import app.design.typography.neutral2
import app.design.typography.primary1
import app.design.typography.primary6
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.text.styled.singleClickable

/**
 * Stateless, so the caller owns what happens on a tap; the preview below passes an empty lambda.
 */
@Composable
fun ParkingPassSuccessBottomSheetContent(
    onMessageClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(8.dp))

        // Clipping to the 8dp rounded shape gives the primary6 background its rounded corners
        // instead of a plain rectangle.
        Surface(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp)),
            color = primary6
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp, vertical = 18.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // fillMaxWidth plus TextAlign.Center centres the heading even though the
                // surrounding column aligns children to the start.
                Text(
                    text = stringResource(NaviVerticalStringIds.navi_vertical_parking_register_id_message1),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 10.dp),
                    textAlign = TextAlign.Center,
                    color = primary1,
                    style = body1Bold
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // A null contentDescription leaves the icon out of accessibility. The 2dp top
                    // padding sits inside the 18dp height, so the glyph is drawn 16dp tall and
                    // shifted down 2dp.
                    Image(
                        painter = painterResource(DrawableRes.navi_ic_16_check_on),
                        contentDescription = null,
                        modifier = Modifier
                            .width(16.dp)
                            .height(18.dp)
                            .padding(top = 2.dp),
                    )
                    // The string is built during composition from two resources: message2 is
                    // appended plain, and message3 is wrapped in an underline span so it reads as
                    // a link.
                    val annotatedString = buildAnnotatedString {
                        append(stringResource(NaviVerticalStringIds.navi_vertical_parking_register_id_message2))
                        withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                            append(stringResource(NaviVerticalStringIds.navi_vertical_parking_register_id_message3))
                        }
                    }
                    // clearAndSetSemantics drops the child Text's own semantics and exposes one
                    // button node. Its description is the annotated string's plain text plus a
                    // fixed suffix, so screen readers announce the message once as a single
                    // action.
                    Box(
                        modifier = Modifier
                            .clearAndSetSemantics {
                                role = Role.Button
                                contentDescription = "${annotatedString}, 웹으로 이동"
                            }
                            .singleClickable(onClick = { onMessageClicked() })
                    ) {
                        // fillMaxWidth takes the Row width left after the 16dp icon, so long
                        // messages wrap beside the icon rather than under it.
                        Text(
                            annotatedString,
                            color = neutral2,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 4.dp),
                            style = body2Regular
                        )
                    }
                }
            }
        }
    }
}

/**
 * The preview wraps the content in TDesignTheme so the design tokens resolve as they do in the
 * app.
 */
@Preview(showBackground = true)
@Composable
fun ParkingPassSuccessBottomSheetContentPreview() {
    TDesignTheme {
        ParkingPassSuccessBottomSheetContent(
            onMessageClicked = {}
        )
    }
}
