/*
 * Draws the header row of a feed item: a 32dp circular avatar loaded asynchronously, followed by a
 * column with the user's display name above a line showing the posting time and, optionally, a
 * moving status. Everything shown comes from the parameters, and no state is kept between
 * recompositions. The name is dimmed for deregistered users. The status text and its dot separator
 * appear only when the status has a non-empty display name. Text sizes go through fixedFontSize
 * with dp values.
 */
package nowhere.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.media.calculatePostingTime
import app.nowhere.main.MainScreenData
import app.nowhere.model.MovingStatus
import app.nowhere.model.User
import app.resources8.DrawableResources
import app.compose2.fixedFontSize
import app.ui.util.parseColorSafely
import coil.compose.AsyncImage
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

@Composable
fun NowHereFeedItemHeaderSection(
    user: User,
    isNewMember: Boolean,
    createdAt: String,
    movingStatus: MovingStatus,
    modifier: Modifier = Modifier,
    showRequiredMark: Boolean = false,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // This is null when no color is set or when parseColorSafely returns none; either case
        // falls back to neutral5 below.
        val bgColorARGB = user.profile.pictureBackgroundColor?.let { it.parseColorSafely() }

        // The background color shows behind a transparent or still-loading image, and the
        // placeholder painter is drawn until the URL loads. A null contentDescription makes
        // accessibility services skip the avatar. The align modifier centers only the avatar
        // vertically, overriding the Row's Top alignment.
        AsyncImage(
            modifier = Modifier
                .size(32.dp)
                .clip(RenbezaTheme.shapes.circle)
                .background(
                    if (bgColorARGB != null) {
                        // Color(Int) reads the value as packed ARGB, so a parsed 0xFF336699
                        // becomes an opaque blue-grey.
                        Color(
                            bgColorARGB.toInt()
                        )
                    } else {
                        RenbezaTheme.colors.neutral5
                    }
                )
                .align(Alignment.CenterVertically),
            model = user.profile.pictureThumbnailUrl,
            contentDescription = null,
            placeholder = painterResource(DrawableResources.img_32_profile),
        )

        // weight(1f) gives this column all the width left after the avatar. This keeps the row
        // within its bounds, so long names ellipsize instead of overflowing.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = 10.dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // ifEmpty replaces only an empty name, so a name made of spaces is shown as it is.
            // Which fallback label is used depends on isNewMember.
            val displayedNickname = user.profile.name.ifEmpty { if (isNewMember) "닉네임 설정 필요" else "닉네임 재설정 필요 회원" }
            // For example, with showRequiredMark set the name "kim" is shown as "kim *".
            val displayName = if (showRequiredMark) "$displayedNickname *" else displayedNickname

            // With maxLines 1 and Ellipsis, the name never wraps, even when the fallback label is
            // long.
            RenbezaText(
                text = displayName,
                modifier = Modifier,
                color = if (user.deregistered) RenbezaTheme.colors.neutral4 else RenbezaTheme.colors.neutral1,
                fontSize = fixedFontSize(14.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = RenbezaTheme.typography.body2B,
            )

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The raw createdAt string and the current context go to calculatePostingTime,
                // which produces the displayed time text.
                RenbezaText(
                    text = calculatePostingTime(LocalContext.current, createdAt),
                    modifier = Modifier,
                    color = RenbezaTheme.colors.neutral3,
                    fontSize = fixedFontSize(14.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = RenbezaTheme.typography.body2,
                )

                if (movingStatus.statusDisplayName.isNotEmpty()) {
                    // Theme colors are read here because the Canvas draw lambda is not composable
                    // and cannot read RenbezaTheme itself.
                    val color = RenbezaTheme.colors.neutral4
                    // The dot is 2dp wide with 2dp of padding on each side, so the separator takes
                    // 6dp. drawCircle without a radius uses half the smaller canvas side, which
                    // fills the 2dp box.
                    Canvas(
                        modifier = Modifier
                            .padding(horizontal = 2.dp)
                            .size(2.dp)
                            .align(Alignment.CenterVertically)
                    ) {
                        drawCircle(color = color)
                    }

                    RenbezaText(
                        text = movingStatus.statusDisplayName,
                        color = RenbezaTheme.colors.neutral3,
                        fontSize = fixedFontSize(14.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = RenbezaTheme.typography.body2,
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun NowHereFeedItemHeaderSectionPreview() {
    val mainScreenData = MainScreenData()
    RenbezaTheme {
        // The optional parameters keep their defaults here, so the preview shows no required mark
        // and uses an empty modifier.
        NowHereFeedItemHeaderSection(
            user = mainScreenData.user,
            isNewMember = false,
            createdAt = mainScreenData.dateText,
            movingStatus = mainScreenData.movingStatus,
        )
    }
}
