/*
 * Renders the waiting-queue screen and turns view-model state into UI, back handling, dialogs and
 * navigation. WaitingQueueScreen collects the WaitingQueueViewModel state and draws
 * WaitingQueueScene only while the scene is a WaitingQueue. Both the system back press and the
 * top-bar arrow call expireQueue. Dialogs go through BaseDialogHandler, and one-shot actions are
 * run in a LaunchedEffect that resets the action to None after handling it.
 */
package com.kakao.mdrt.presentation.waiting


import app.booking8.WaitingQueue

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ui.appbar.RenbezaAppBars
import com.kakao.mdrt.presentation.base.BaseDialogHandler
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.main.MainViewModel
import app.compose2.stringResourceFormat
import app.booking7.Destination
import app.resources8.StringIds
import app.compose.scaffold.RenbezaScaffold
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import unnamed.RenbezaTheme
import com.airbnb.mvrx.compose.collectAsState

/**
 * 대기열 화면의 기본 상태를 나타내는 객체
 *
 * 기본 상태는 대기열 번호를 "2,052"로 설정
 */
private val defaultScene: WaitingQueueScene.WaitingQueue by lazy { WaitingQueueScene.WaitingQueue("2,052") }

/**
 * 대기열 화면의 상태를 기반으로 화면을 렌더링하는 Composable 함수.
 *
 * @param scene 대기열 화면에 표시할 상태를 전달
 */
@Composable
fun WaitingQueueScene(
    modifier: Modifier = Modifier,
    scene: WaitingQueueScene.WaitingQueue = defaultScene,
    onBackClick: () -> Unit = {},
) {
    RenbezaScaffold(
        modifier,
        topBar = {
            TopBar(onBackClick = onBackClick)
        },
    ) { padding ->

        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title and the description are static string resources, so only the rank row
            // changes with the scene.
            Text(
                stringResource(StringIds.mdrt_waiting_queue_title),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.title1B,
            )
            Spacer(Modifier.height(8.dp))

            // With a null rank the row is skipped and the title is followed directly by the 8dp
            // and 28dp spacers.
            if (scene.waitingRank != null) {
                // The rank string is passed under the key "n" and then bold-styled. With the
                // default scene, for example, "2,052" is inserted as is, so formatting such as
                // grouping commas must already be in the string.
                Text(
                    stringResourceFormat(StringIds.mdrt_waiting_queue_in_queue_order, "n" to scene.waitingRank).toStyledText(StyleDecorator.Bold),
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .background(RenbezaTheme.colors.bg2, RoundedCornerShape(4.dp))
                            .padding(20.dp),
                    color = RenbezaTheme.colors.primary1,
                    style = RenbezaTheme.typography.title2,
                )
            }

            Spacer(Modifier.height(28.dp))

            Text(
                stringResource(StringIds.mdrt_waiting_queue_desc),
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body1,
            )
        }
    }
}

/**
 * 대기열 화면
 */
@Composable
fun WaitingQueueScreen(
    mainViewModel: MainViewModel,
    waitingQueueViewModel: WaitingQueueViewModel,
    popBackStack: () -> Unit,
    onFail: (Throwable) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Collecting the Mavericks state recomposes this function whenever scene, dialog or action
    // changes.
    val state by waitingQueueViewModel.collectAsState()

    val scene = state.scene
    // For any other scene no content is drawn and the system back press is not intercepted. Only
    // the dialog handler and the action effect below stay active.
    if (scene is WaitingQueueScene.WaitingQueue) {
        // The back press expires the queue instead of leaving directly, so the system back and the
        // top-bar arrow share one path.
        BackHandler {
            waitingQueueViewModel.expireQueue()
        }
        WaitingQueueScene(
            modifier = modifier,
            scene = scene,
            onBackClick = { waitingQueueViewModel.expireQueue() },
        )
    }

    // This handler is composed regardless of the scene. Closing the dialog clears it to None, and
    // confirming navigates to Home.
    BaseDialogHandler(
        baseDialog = state.dialog,
        onClose = { waitingQueueViewModel.setDialog(DialogState.None) },
        onConfirm = { mainViewModel.executePath(Destination.Home) },
    )

    // The effect is keyed on the action, so it runs again only when a different action value
    // arrives.
    LaunchedEffect(state.action) {
        when (val action = state.action) {
            is WaitingQueueAction.Fail -> onFail(action.throwable)
            is WaitingQueueAction.PopBackStack -> popBackStack()
            is WaitingQueueAction.ToEnterBoardingInfoScene -> mainViewModel.executePath(Destination.EnterBoardingInfo(reservationVo = action.reservationVo))
            else -> Unit
        }
        // Resetting to None keeps the action from being treated as pending. It also lets a later
        // action equal to the previous one change the key again and run the effect.
        waitingQueueViewModel.setAction(WaitingQueueAction.None)
    }
}

/**
 * 대기열 화면의 상단 바를 구성
 *
 * @param onBackClick 뒤로 가기 버튼 클릭 시 동작할 콜백 함수
 */
@Composable
private fun TopBar(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
) {
    // The title is an empty string, so the bar shows only the back icon.
    RenbezaAppBars.Flat(
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = { onBackClick() }, modifier = Modifier) {
                Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
            }
        },
        title = "",
    )
}
