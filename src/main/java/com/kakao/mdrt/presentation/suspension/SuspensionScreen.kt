/*
 * Draws a Compose screen from the view model's state that lists a title, this month's late-cancel
 * and no-show counts and a list of description strings, with a confirm button pinned at the
 * bottom. The screen content appears only while the state's scene is a SuspensionSceneContent.
 * Each time the lifecycle resumes, the view model is asked to fetch penalty counts for that scene,
 * and the counts row stays hidden until penaltyCount is non-null. One-shot actions in the state
 * are handled in a LaunchedEffect: a FailAction goes to onFail, then the action is reset to
 * NoneAction. The private composables fall back to a single lazily built default scene when no
 * scene is passed.
 */
package com.kakao.mdrt.presentation.suspension

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import appbar.DecacornTopAppBar
import renbeza.button.RenbezaButtons
import com.kakao.mdrt.presentation.suspension.SuspensionScene.SuspensionSceneContent
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import com.kakao.taxi.ui.compose.LifecycleEvent
import app.compose2.stringResourceFormat
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.compose.scaffold.RenbezaScaffold
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import unnamed.RenbezaTheme
import com.airbnb.mvrx.compose.collectAsState

/**
 * Built on first use and then shared by every default scene parameter below, so the defaults never
 * allocate a new SuspensionSceneContent per call.
 */
private val sceneDefault by lazy { SuspensionSceneContent() }

private fun getDefaultScene(): SuspensionSceneContent {
    return sceneDefault
}

@Composable
fun SuspensionScreen(
    suspensionViewModel: SuspensionViewModel,
    onConfirmClick: () -> Unit,
    onFail: (Throwable) -> Unit
) {
    // Reading .value ties this composable to the Mavericks state, so every state change recomposes
    // the screen.
    val state = suspensionViewModel.collectAsState().value
    val scene = state.scene
    // The smart cast limits the UI to the content scene; for any other scene nothing is drawn, but
    // the action handling below still runs.
    if (scene is SuspensionSceneContent) {
        // onResume fires on every resume, including a return from another screen, so the counts
        // are re-fetched each time; it passes the scene from the latest composition.
        LifecycleEvent(onResume = {
            suspensionViewModel.fetchPenaltyCount(scene)
        })
        SuspensionScene(scene = scene, onConfirmClick = { onConfirmClick() })
    }

    // Keyed on the action, so the effect restarts whenever the action changes.
    LaunchedEffect(state.action) {
        when (val action = state.action) {
            is SuspensionAction.FailAction -> {
                onFail(action.throwable)
            }

            else -> {}
        }
        // Resetting to NoneAction changes the key back, so a later action, even one equal to the
        // previous one, runs the effect again instead of being skipped.
        suspensionViewModel.setAction(SuspensionAction.NoneAction)
    }
}

@Composable
private fun SuspensionScene(
    modifier: Modifier = Modifier,
    scene: SuspensionSceneContent = getDefaultScene(),
    onConfirmClick: () -> Unit = {}
) {
    // Remembered here and passed down, so the scroll position survives recompositions of the
    // scaffold content.
    val lazyListState = rememberLazyListState()

    RenbezaScaffold(
        modifier = modifier,
        topBar = { DecacornTopAppBar.Basic(leftIcons = {}) },
        bottomBar = {
            RenbezaButtons.OutlinedH52(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
                onClick = onConfirmClick,
                content = {
                    Text(text = stringResource(com.kakao.taxi.R.string.confirm))
                }
            )
        },
        content = { paddingValues ->
            SuspensionContent(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                lazyListState = lazyListState,
                scene = scene
            )
        }
    )
}

@Composable
private fun SuspensionContent(
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    scene: SuspensionSceneContent = getDefaultScene()
) {
    LazyColumn(
        modifier = modifier,
        state = lazyListState,
        contentPadding = PaddingValues(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 24.dp)
    ) {
        item {
            TitleSection(modifier = Modifier.fillMaxWidth())
        }

        item {
            Spacer(modifier = Modifier.height(24.dp))
        }

        item {
            // The border is applied before the inner padding, so the 16dp/12dp space falls inside
            // the 4dp rounded outline.
            PenaltySection(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .border(
                            width = 1.dp,
                            color = RenbezaTheme.colors.neutral5,
                            shape = RoundedCornerShape(4.dp)
                        ).padding(horizontal = 16.dp, vertical = 12.dp),
                scene = scene
            )
            // This spacer sits in the same lazy item as the penalty box, so the two scroll and
            // recycle as one item.
            Spacer(modifier = Modifier.height(16.dp))
        }

        item {
            PenaltyDescriptionSection(
                modifier = Modifier.fillMaxWidth(),
                penaltyDescriptionList = scene.penaltyDescriptionList
            )
        }
    }
}

@Composable
private fun PenaltySection(
    modifier: Modifier = Modifier,
    scene: SuspensionSceneContent = getDefaultScene()
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The month number fills the "n" placeholder; for example, a month value of 3 gives the
        // heading for month 3.
        Text(
            text =
                stringResourceFormat(
                    StringIds.mdrt_suspension_monthly_penalty,
                    "n" to scene.currentDate.monthValue
                ),
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral1
        )
        Spacer(modifier = Modifier.height(8.dp))
        // While penaltyCount is null, for example before the first fetch completes, only the month
        // heading and its spacer are shown.
        scene.penaltyCount?.let {
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Labels and counts are split into two columns with the same 4dp spacing so they
                // line up row by row; the label order here (late cancel, then no-show) must match
                // the count order in the second column.
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(StringIds.mdrt_suspension_late_cancel),
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.neutral2
                    )
                    Text(
                        text = stringResource(StringIds.mdrt_suspension_noshow),
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.neutral2
                    )
                }
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text =
                            stringResourceFormat(
                                StringIds.mdrt_base_penalty_count,
                                "n" to it.lateCancelCount
                            ),
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.neutral2
                    )
                    // The no-show count is drawn in primary5, while the late-cancel count uses
                    // neutral2.
                    Text(
                        text =
                            stringResourceFormat(
                                StringIds.mdrt_base_penalty_count,
                                "n" to it.noShowCount
                            ),
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.primary5
                    )
                }
            }
        }
    }
}

@Composable
private fun PenaltyDescriptionSection(
    modifier: Modifier = Modifier,
    penaltyDescriptionList: ImmutableList<Int> = persistentListOf()
) {
    // A fixed heading is followed by one row per description, with 8dp between all children.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(StringIds.mdrt_suspension_penalty_desc_1),
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral1
        )

        // Each entry is a string resource id that is resolved only here; an empty list leaves just
        // the heading.
        penaltyDescriptionList.forEach {
            PenaltyDescriptionRow(text = stringResource(it))
        }
    }
}

@Composable
private fun PenaltyDescriptionRow(
    modifier: Modifier = Modifier,
    text: String = stringResource(StringIds.mdrt_suspension_penalty_desc_4)
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // contentDescription is null, so accessibility services skip the dot; the 6dp vertical
        // padding shifts it down within the top-aligned row.
        Image(
            modifier = Modifier.padding(vertical = 6.dp),
            painter = painterResource(DrawableResources.ic_08_infodot),
            contentDescription = null
        )

        Text(
            text = text,
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral2
        )
    }
}

@Composable
fun TitleSection(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        // The title string is run through toStyledText with the ColorWarning decorator before it
        // is given to Text.
        Text(
            text =
                stringResource(StringIds.mdrt_suspension_title)
                    .toStyledText(StyleDecorator.ColorWarning),
            style = RenbezaTheme.typography.title1B,
            color = RenbezaTheme.colors.neutral1
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(StringIds.mdrt_suspension_desc),
            style = RenbezaTheme.typography.body1,
            color = RenbezaTheme.colors.neutral2
        )
    }
}
