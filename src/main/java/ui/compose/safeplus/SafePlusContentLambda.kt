package ui.compose.safeplus

import analytics2.AnalyticsEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import app.compose2.fixedSp
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.taxi.tiara.addNewTiaraEvent
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

/**
 * 안심더하기 화면 앱바 Composable Lambda
 *
 * Draws a flat app bar with the White1 colour and the header row as its content. The three
 * values are handed on unchanged.
 */
@Composable
fun SafePlusContentLambda(
    focusRequester: FocusRequester,
    destinationState: NavHostController,
    pageName: String
) {
    RenbezaAppBars.Flat(backgroundColor = RenbezaTheme.colors.white1) {
        HeaderRowContent(focusRequester, destinationState, pageName)
    }
}

/**
 * 헤더 Row Content Lambda
 * - Back button (48dp, CircleShape)
 * - "이용 안내" text button
 *
 * Lays out one full-width row with the back button at the start and the usage-guide text at the
 * end (SpaceBetween). Both children are centred vertically.
 */
@Composable
private fun HeaderRowContent(
    focusRequester: FocusRequester,
    destinationState: NavHostController,
    pageName: String
) {
    Row(
        modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(DrawableResources.ic_24_back_black),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .clickable(onClick = BackClickAction(destinationState))
                    .semantics(properties = BackButtonSemantics),
                contentScale = ContentScale.Inside
            )
        }
        // The text row merges its descendants and exposes only the usage-guide semantics.
        Row(
            modifier = Modifier
                .semantics(mergeDescendants = true, properties = UsageGuideEmptySemantics)
                .clearAndSetSemantics(UsageGuideSemantics)
        ) {
            Text(
                text = stringResource(StringIds.taxi_item_info_desc_title),
                modifier = Modifier.clickable(onClick = UsageInfoClickAction(destinationState, pageName)),
                color = RenbezaTheme.colors.neutral1,
                fontSize = 16.fixedSp
            )
        }
    }
}

/**
 * 뒤로가기 클릭 액션 클래스
 */
private class BackClickAction(
    private val destinationState: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        // Back leaves this screen by popping the current destination from
        // destinationState.
        destinationState.popBackStack()
    }
}

/**
 * 뒤로가기 버튼 semantics
 * - role: Button
 * - contentDescription: "뒤로 가기"
 */
private object BackButtonSemantics : Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * Gives the icon a Button role and a spoken label, because the Image itself has no
     * contentDescription.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.role = Role.Button
        receiver.contentDescription = "뒤로 가기"
    }
}

/**
 * "이용 안내" Row 의 빈 semantics (mergeDescendants 용)
 */
private object UsageGuideEmptySemantics : Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * Adds no properties. It exists only so the text row is created with mergeDescendants
     * set to true.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
    }
}

/**
 * "이용 안내" 텍스트 semantics 정의
 * - role: Button
 * - contentDescription: "이용 안내"
 */
private object UsageGuideSemantics : Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * Sets the only semantics the text row exposes, because clearAndSetSemantics discards
     * the Text's own.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.role = Role.Button
        receiver.contentDescription = "이용 안내"
    }
}

/**
 * "이용 안내" text 클릭 액션 클래스
 *
 * 클릭 시:
 * 1. Navigate to "SAFE_PLUS_USE_INFORMATION" with popUpTo SAFE_PLUS_USE_INFORMATION
 * 2. Analytics event: "{pageName}_탑승중_안심더하기_이용안내"
 */
private class UsageInfoClickAction(
    private val destinationState: NavHostController,
    private val pageName: String
) : Function0<Unit> {
    /**
     * Navigates first, then logs the analytics event; both run on every click.
     */
    override operator fun invoke() {
        // Navigate to safe plus use information page
        destinationState.navigate("SAFE_PLUS_USE_INFORMATION", PopUpToSafePlusLambda)
        // The event name is pageName plus a fixed suffix, e.g. pageName "ride" gives
        // "ride_탑승중_안심더하기_이용안내". pageName is also passed as its section.
        val eventName = pageName + "_탑승중_안심더하기_이용안내"
        addNewTiaraEvent(
            AnalyticsEvent.NewTiaraEvent(actionName = eventName, sectionName = pageName)
        )
    }
}

/**
 * 안심더하기 이용 안내 페이지로 이동하기 위해 backStack 정리
 */
private object PopUpToSafePlusLambda : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(options: NavOptionsBuilder) {
        // Before the new entry is pushed, clears back-stack entries above any existing
        // SAFE_PLUS_USE_INFORMATION entry. The inclusive argument is left at its default.
        options.popUpTo("SAFE_PLUS_USE_INFORMATION")
    }
}
