/*
 * Builds a scrolling information screen in Jetpack Compose. A flat top bar holds a back control
 * that pops the navigation stack. Below it, one vertically scrolling column shows a badge and a
 * title, then three image-and-text sections, then a shaded block of caution items. The screen
 * keeps no state of its own apart from the scroll position it is given. All strings except the
 * badge label and the back description come from string resources, and every color and text style
 * is read from RenbezaTheme.
 */
package ui.compose.safeplus

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import unnamed.RenbezaTheme
import app.compose.scaffold.RenbezaScaffold
import ui.appbar.RenbezaAppBars
import app.ui.image.RenbezaImage
import app.resources3.DrawableRes
import app.resources3.StringResourceIds
import app.resources8.DrawableResources

/**
 * The whole screen is built inside RenbezaTheme, so every RenbezaTheme.colors and
 * RenbezaTheme.typography lookup below happens within that block. Callers may pass their own
 * ScrollState to read or drive the scroll position. The default rememberScrollState keeps the
 * position across recompositions.
 */
@Composable
fun SafePlusScreenUseInformationScreen(
    navHostController: NavHostController,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
) = RenbezaTheme {
    RenbezaScaffold(
        topBar = {
            RenbezaAppBars.Flat(
                backgroundColor = RenbezaTheme.colors.white1,
            ) {
                // This row spans the bar's width. Its nested row keeps the back control at the
                // start, vertically centred with the bar content.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The painter's own contentDescription is null because the semantics block
                        // below supplies the label. Sizing to 48dp before clipping to a circle
                        // gives a 48dp touch area with a round ripple. Because clip comes before
                        // clickable, the press indication is cut to the circle.
                        // ContentScale.Inside never enlarges the painter, so a smaller icon stays
                        // at its own size in the centre of the 48dp box.
                        Image(
                            painter = painterResource(id = DrawableResources.ic_24_back_black),
                            contentDescription = null,
                            modifier = Modifier
                                .size(48.dp)
                                .clip(CircleShape)
                                .clickable(enabled = true) { navHostController.popBackStack() }
                                .semantics {
                                    // The Button role, together with the fixed description on the
                                    // next line, makes accessibility services announce this image
                                    // as a labelled button rather than as an unlabelled picture.
                                    role = Role.Button
                                    contentDescription = "뒤로 가기"
                                },
                            contentScale = ContentScale.Inside,
                        )
                    }
                }
            }
        },
    ) { padding ->
        Column(
            modifier = modifier
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // From the top of the scrolling column, the vertical rhythm is 27dp, then the badge,
            // 12dp, the title, 56dp, and the first image. The caller's modifier comes first and
            // verticalScroll is appended to it.
            Spacer(modifier = Modifier.height(27.dp))

            // The Card only wraps its text, so the badge is as wide as the label plus 7dp on each
            // side. The align call centres it in the parent column.
            Card(
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .align(Alignment.CenterHorizontally),
                shape = RoundedCornerShape(8.dp),
                backgroundColor = RenbezaTheme.colors.primary6,
                elevation = 0.dp,
            ) {
                // Unlike the other texts, this label is written directly into the code and not
                // loaded through stringResource.
                Text(
                    text = "데카콘플러스",
                    color = RenbezaTheme.colors.white3,
                    modifier = Modifier.padding(vertical = 5.dp, horizontal = 7.dp),
                    style = RenbezaTheme.typography.caption1,
                )
            }

            Spacer(modifier = Modifier.height(12.dp))
            // The 30dp side padding is narrower than the 48dp used by the section texts below,
            // which gives the title more width.
            Text(
                text = stringResource(id = StringResourceIds.taxi_safe_return_use_information_title1),
                color = RenbezaTheme.colors.neutral1,
                modifier = Modifier.padding(horizontal = 30.dp),
                textAlign = TextAlign.Center,
                style = RenbezaTheme.typography.title1B,
            )
            Spacer(modifier = Modifier.height(56.dp))

            // Each of the three illustrations has a fixed size of 296 by 260dp. A null
            // contentDescription leaves them out of accessibility, as decoration.
            RenbezaImage(
                resId = DrawableRes.safeplus_01,
                contentDescription = null,
                modifier = Modifier
                    .width(296.dp)
                    .height(260.dp),
            )

            Spacer(modifier = Modifier.height(24.dp))
            // In the first section a single headline-style description follows the image. The
            // second and third sections instead pair a headlineB title with a body2 description in
            // neutral2.
            Text(
                text = stringResource(id = StringResourceIds.taxi_safe_return_use_information_description1),
                color = RenbezaTheme.colors.neutral1,
                modifier = Modifier.padding(horizontal = 48.dp),
                textAlign = TextAlign.Center,
                style = RenbezaTheme.typography.headlineB,
            )
            // The gaps before the three images differ: 56dp before the first, 72dp before the
            // second and 65dp before the third.
            Spacer(modifier = Modifier.height(72.dp))

            RenbezaImage(
                resId = DrawableRes.safeplus_02,
                contentDescription = null,
                modifier = Modifier
                    .width(296.dp)
                    .height(260.dp),
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(id = StringResourceIds.taxi_safe_return_use_information_title2),
                color = RenbezaTheme.colors.neutral1,
                modifier = Modifier.padding(horizontal = 48.dp),
                textAlign = TextAlign.Center,
                style = RenbezaTheme.typography.headlineB,
            )
            // A 12dp gap separates each section title from its description, against 24dp between
            // an image and its title.
            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = stringResource(id = StringResourceIds.taxi_safe_return_use_information_description2),
                color = RenbezaTheme.colors.neutral2,
                modifier = Modifier.padding(horizontal = 48.dp),
                textAlign = TextAlign.Center,
                style = RenbezaTheme.typography.body2,
            )

            Spacer(modifier = Modifier.height(65.dp))

            RenbezaImage(
                resId = DrawableRes.safeplus_03,
                contentDescription = null,
                modifier = Modifier
                    .width(296.dp)
                    .height(260.dp),
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(id = StringResourceIds.taxi_safe_return_use_information_title3),
                color = RenbezaTheme.colors.neutral1,
                modifier = Modifier.padding(horizontal = 48.dp),
                textAlign = TextAlign.Center,
                style = RenbezaTheme.typography.headlineB,
            )
            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = stringResource(id = StringResourceIds.taxi_safe_return_use_information_description3),
                color = RenbezaTheme.colors.neutral2,
                modifier = Modifier.padding(horizontal = 48.dp),
                textAlign = TextAlign.Center,
                style = RenbezaTheme.typography.body2,
            )

            // There is a 72dp gap between the last section and the caution block.
            Spacer(modifier = Modifier.height(72.dp))
            // The background is applied before the padding, so the bg2 shade also fills the 20dp
            // side and 32dp top and bottom insets. If the order were swapped, the insets would not
            // be shaded.
            Column(
                modifier = Modifier
                    .background(RenbezaTheme.colors.bg2)
                    .padding(start = 20.dp, top = 32.dp, end = 20.dp, bottom = 32.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Marking this text as a heading lets screen-reader users jump straight to the
                // caution block.
                Text(
                    text = stringResource(id = StringResourceIds.taxi_safe_return_use_information_caution),
                    modifier = Modifier.semantics { heading() },
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body2B,
                )
                // index runs from 0 to 3, so each branch below is used exactly once. The else
                // branch is only there because a when used as a value over an Int needs one. To
                // add a caution item, raise the count and add a branch together.
                repeat(4) { index ->
                    val text = when (index) {
                        0 -> stringResource(id = StringResourceIds.taxi_safe_return_use_information_caution_description1)
                        1 -> stringResource(id = StringResourceIds.taxi_safe_return_use_information_caution_description2)
                        2 -> stringResource(id = StringResourceIds.taxi_safe_return_use_information_caution_description3)
                        3 -> stringResource(id = StringResourceIds.taxi_safe_return_use_information_caution_description4)
                        else -> ""
                    }
                    // The 8dp spacer comes before every item, including the first, so the heading
                    // also gets 8dp below it.
                    Spacer(modifier = Modifier.height(8.dp))
                    // Each caution line is shown as a dash and a space in front of the resource
                    // text, in the lighter neutral3 color.
                    Text(
                        text = "- $text",
                        color = RenbezaTheme.colors.neutral3,
                        style = RenbezaTheme.typography.body2,
                    )
                }
            }
        }
    }
}
