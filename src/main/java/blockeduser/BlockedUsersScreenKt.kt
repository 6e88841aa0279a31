/*
 * Renders a settings screen for blocked users: a header with a back icon, then either an
 * empty-state message or a scrolling list of user rows. The top composable collects the view
 * model's state and reads blockedUsers on each recomposition to choose between EmptyView and a
 * LazyColumn of BlockedUserItem rows. Taps on back and on a row's unblock label go only to the
 * caller's callbacks, so a row disappears only once the view model publishes a new state. The
 * preview functions render the row, the empty view and the header on their own.
 */
package blockeduser

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize
import app.compose2.throttledClickable
import app.nowhere.model.User
import app.nowhere.model.UserProfile
import com.airbnb.mvrx.compose.collectAsState
import app.resources8.DrawableResources
import app.ui.util.parseColorSafely
import coil.compose.AsyncImage
import coil.request.ImageRequest
import compose.widget.text.RenbezaText
import com.kakao.t.now.here.presentation.manage.setting.NowHereSettingState
import support.menu.NowHereSettingViewModel
import unnamed.RenbezaTheme

/**
 * Only reads blocked users and never edits them; onRemoveBlockedUserClick receives the tapped User
 * as it is, and any change on screen must come back through the collected state.
 */
@Composable
public fun NowHereManageBlockedUsersScreen(
    viewModel: NowHereSettingViewModel,
    onBackClick: () -> Unit,
    onRemoveBlockedUserClick: (User) -> Unit,
    modifier: Modifier = Modifier,
): Unit {
    // collectAsState subscribes to the view model's state, so publishing a new blockedUsers list
    // recomposes the content that reads it.
    val uiState: State<NowHereSettingState> = viewModel.collectAsState()
    // Remembered at the top rather than inside the list branch, so the scroll position survives
    // recompositions, including a switch to the empty view and back.
    val listState: LazyListState = rememberLazyListState()
    Column(
        modifier = modifier
        .background(RenbezaTheme.colors.primary2)
        .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HeaderSection(
            onBackClick = onBackClick
        )
        // Read after the header so the header shows in both cases; an empty list shows EmptyView
        // instead of an empty LazyColumn.
        val blockedUsers = state(uiState).blockedUsers
        if (blockedUsers.isEmpty()) {
            EmptyView()
        } else {
            LazyColumn(
                state = listState,
            ) {
                // No key is given, so rows are identified by their position in blockedUsers.
                items(blockedUsers) { user ->
                    BlockedUserItem(
                        user = user,
                        onRemoveClick = onRemoveBlockedUserClick,
                    )
                }
            }
        }
    }
}

@Composable
internal fun BlockedUserItem(
    user: User,
    onRemoveClick: (User) -> Unit,
    modifier: Modifier = Modifier,
): Unit {
    // Each row has a fixed height of 56dp. The row's Top alignment has no effect on the children
    // because each of them sets CenterVertically.
    Row(
        modifier = modifier
        .fillMaxWidth()
        .height(56.dp)
        .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The placeholder and the error image use the same local drawable, so a row whose picture
        // is still loading, missing or failed shows the same avatar. The clip is applied before
        // size and background, so the fallback color fills only the 32dp circle.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
            .data(user.profile.pictureUrl)
            .build(),
            contentDescription = null,
            modifier = Modifier
            .clip(CircleShape)
            .size(32.dp)
            .background(
                // Falls back to the theme color when the profile color is missing or cannot be parsed
                user.profile.pictureBackgroundColor?.let {
                    it.parseColorSafely()
                }?.let {
                    // Color(Int) reads the number as a packed ARGB value.
                    Color(it.toInt())
                } ?: RenbezaTheme.colors.primary1,
            )
            .align(Alignment.CenterVertically),
            placeholder = painterResource(id = DrawableResources.img_48_profile),
            error = painterResource(id = DrawableResources.img_48_profile),
            contentScale = ContentScale.Crop,
        )
        // weight(1f) gives the name all the width left after the 32dp avatar and the label, which
        // pushes the label to the end of the row. The 12dp padding separates the name from both of
        // them.
        RenbezaText(
            text = user.profile.name,
            modifier = Modifier
            .align(Alignment.CenterVertically)
            .weight(1f)
            .wrapContentHeight()
            .padding(horizontal = 12.dp),
            color = RenbezaTheme.colors.neutral1,
            fontSize = fixedFontSize(dp = 16.dp),
            style = RenbezaTheme.typography.body1,
        )
        // Only this label is clickable; the rest of the row does not react to taps. Passing null
        // as the indication means a tap shows no ripple. remember keeps the same interaction
        // source across recompositions.
        RenbezaText(
            text = "차단해제",
            modifier = Modifier
            .align(Alignment.CenterVertically)
            .wrapContentHeight()
            .throttledClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    onRemoveClick(user)
                },
            ),
            color = RenbezaTheme.colors.primary5,
            fontSize = fixedFontSize(dp = 14.dp),
            style = RenbezaTheme.typography.body2,
        )
    }
}

@Preview
@Composable
private fun BlockedUserItemPreview(): Unit {
    // The preview user has empty strings and one null field, so the image shows the placeholder
    // and the row renders without a theme wrapper.
    BlockedUserItem(
        user = User(UserProfile("", null, "", ""), ""),
        onRemoveClick = {},
        modifier = Modifier
        .background(Color.White),
    )
}

@Composable
internal fun EmptyView(modifier: Modifier = Modifier): Unit {
    // fillMaxSize takes the space below the header. The text's Center alignment overrides the
    // Box's TopStart, so the message is centered in that area.
    Box(
        modifier = modifier
        .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        RenbezaText(
            text = "차단한 사용자가 없습니다.",
            modifier = Modifier
            .align(Alignment.Center),
            color = RenbezaTheme.colors.neutral3,
            fontSize = fixedFontSize(dp = 16.dp),
            style = RenbezaTheme.typography.body1,
        )
    }
}

@Preview
@Composable
private fun EmptyViewPreview(): Unit {
    RenbezaTheme {
        EmptyView()
    }
}

@Composable
internal fun HeaderSection(onBackClick: () -> Unit, modifier: Modifier = Modifier): Unit {
    // The 20dp top padding comes before height, so the header takes 72dp in total. The later 16dp
    // and 8dp padding insets the icon and title inside the 52dp bar.
    Row(
        modifier = modifier
        .padding(top = 20.dp)
        .fillMaxWidth()
        .height(52.dp)
        .padding(
            horizontal = 16.dp,
            vertical = 8.dp,
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = painterResource(id = DrawableResources.ic_24_back_black),
            contentDescription = "뒤로가기 버튼",
            modifier = Modifier
            .align(Alignment.CenterVertically)
            .throttledClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    onBackClick()
                },
            ),
        )
        // The 32dp start padding is the gap between the back icon and the title.
        RenbezaText(
            text = "차단 사용자 관리",
            modifier = Modifier
            .padding(start = 32.dp)
            .align(Alignment.CenterVertically),
            color = RenbezaTheme.colors.neutral1,
            fontSize = fixedFontSize(dp = 19.dp),
            style = RenbezaTheme.typography.body1,
        )
    }
}

@Preview
@Composable
private fun HeaderSectionPreview(): Unit {
    RenbezaTheme {
        HeaderSection(onBackClick = {})
    }
}

/**
 * The value is read while NowHereManageBlockedUsersScreen composes its Column content, so a state
 * change recomposes that scope.
 */
private fun state(uiState: State<NowHereSettingState>): NowHereSettingState = uiState.value
