/*
 * Shows a full-screen service-failure page built with Compose and offers two ways out: relaunching
 * the app or opening a notice page in an external viewer. newIntent prepares a launch that
 * replaces the current task, and onCreate sets the composed content inside RenbezaTheme. The two
 * click callbacks travel from onCreate through ServiceErrorMain into the button row, where they
 * call the activity's private restartApp and openNoticePage. The screen keeps no state of its own;
 * its texts and image come from resources or literals.
 */
package com.kakao.t.presentation.error

import androidx.compose.material.Text
import androidx.compose.ui.text.style.TextAlign
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import base.ui.BaseActivity
import renbeza.button.RenbezaButtons
import app.koin4.KoinAware
import app.navigation.Navigation
import app.resources8.DrawableResources as Drawables
import app.resources8.StringIds as Strings
import unnamed.RenbezaTheme

/**
 * 서비스 장애 화면을 표시하는 Activity.
 * 앱 재시작 및 공지사항 확인 기능을 제공합니다.
 */
class ServiceFailureActivity : BaseActivity(), KoinAware {
    /**
     * Callers should start this screen through newIntent so that the task-clearing flags are
     * applied to the launch.
     */
    companion object {
        /**
         * ServiceFailureActivity를 시작하는 Intent를 생성합니다.
         */
        fun newIntent(context: Context): Intent =
            Intent(context, ServiceFailureActivity::class.java).apply {
                // NEW_TASK with CLEAR_TASK makes this activity the root of a fresh task and
                // finishes whatever was in it, so Back cannot return to earlier screens. NEW_TASK
                // also lets a non-activity Context start it, and SINGLE_TOP avoids stacking a
                // second copy when it is already on top.
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP,
                )
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lambdas capture the activity, so button clicks run restartApp and openNoticePage on
        // this instance.
        setContent {
            RenbezaTheme {
                ServiceErrorMain(
                    onRestart = { restartApp() },
                    onOpenNotice = { openNoticePage() },
                )
            }
        }
    }

    /**
     * 공지사항 페이지를 엽니다.
     */
    private fun openNoticePage() {
        // The address is fixed, and the page opens in whichever app handles ACTION_VIEW for it,
        // typically a browser.
        val url = Uri.parse("https://notice.example/notice-ko.html")
        val intent =
            Intent(
                Intent.ACTION_VIEW,
                url,
            )
        // When no installed app can handle the view intent, startActivity throws
        // ActivityNotFoundException.
        startActivity(intent)
    }

    /**
     * 앱을 재시작합니다.
     */
    private fun restartApp() {
        // What gets relaunched is decided by the intent that Navigation.restart() builds; this
        // activity only starts it.
        startActivity(Navigation.restart())
    }

    /**
     * 서비스 장애 화면의 메인 컨테이너.
     * 컨텐츠 영역과 하단 버튼 영역으로 구성됩니다.
     */
    @Composable
    private fun ServiceErrorMain(
        onRestart: () -> Unit,
        onOpenNotice: () -> Unit,
        modifier: Modifier =
            Modifier
                .fillMaxWidth()
                .background(RenbezaTheme.colors.bg),
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives this Box the height left over after the bottom row is measured, so
            // the buttons sit at the bottom and the content is centered in the remaining space.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .weight(1f),
                contentAlignment = Alignment.Center,
            ) {
                ServiceErrorContent()
            }
            ServiceErrorBottom(onRestart, onOpenNotice)
        }
    }

    /**
     * 장애 화면 하단의 버튼 영역.
     * 재시작 버튼과 공지사항 버튼을 제공합니다.
     *
     * @param onRestart 앱 재시작 콜백
     * @param onOpenNotice 공지사항 열기 콜백
     * @param modifier Row에 적용할 Modifier
     */
    @Composable
    private fun ServiceErrorBottom(
        onRestart: () -> Unit,
        onOpenNotice: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // IntrinsicSize.Max fixes the row's height to its tallest child's maximum intrinsic
        // height, so the row is sized by the taller button label.
        Row(
            modifier =
                modifier
                    .fillMaxWidth()
                    .padding(
                        vertical = 16.dp,
                        horizontal = 20.dp,
                    ).height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Both buttons use weight(1f), so they split the width left after padding and spacer
            // equally. On a 360dp-wide screen, 360 − 2×20 = 320, minus 8 leaves 312, giving 156dp
            // each.
            RenbezaButtons.OutlinedH52(
                onClick = { onRestart() },
                modifier = Modifier.weight(1f),
            ) { Text("다시 접속하기") }
            Spacer(modifier = Modifier.width(8.dp))
            // The primary style goes to the notice button and the outlined style to the reconnect
            // button.
            RenbezaButtons.PrimaryH52(
                onClick = { onOpenNotice() },
                modifier = Modifier.weight(1f),
            ) { Text("작업 계획 확인하기") }
        }
    }

    /**
     * 장애 화면의 컨텐츠 영역.
     * 시스템 에러 이미지와 안내 메시지를 표시합니다.
     */
    @Composable
    private fun ServiceErrorContent(modifier: Modifier = Modifier) {
        // Horizontal centering together with TextAlign.Center on both texts keeps the image and
        // any multi-line messages centered. Only the description gets 20dp side padding; the title
        // has none.
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(Drawables.img_180_systemerror),
                contentDescription = "",
            )
            Text(
                text = stringResource(Strings.home_service_error_title),
                modifier = Modifier.padding(top = 8.dp),
                color = RenbezaTheme.colors.neutral1,
                textAlign = TextAlign.Center,
                style = RenbezaTheme.typography.body1,
            )
            Text(
                text = stringResource(Strings.home_service_error_desc),
                modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 8.dp),
                color = RenbezaTheme.colors.neutral3,
                textAlign = TextAlign.Center,
                style = RenbezaTheme.typography.body2,
            )
        }
    }

    /**
     * 장애 화면 프리뷰용 Composable.
     */
    @Composable
    private fun ServiceErrorPreview() {
        RenbezaTheme {
            ServiceErrorMain(
                onRestart = { restartApp() },
                onOpenNotice = { openNoticePage() },
            )
        }
    }
}
