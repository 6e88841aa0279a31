/*
 * Renders the reply detail screen in Compose. It makes the status bar transparent, then shows the
 * reply item screen with the activity's view model and feed repository, wiring each callback to a
 * handler that holds the activity and forwards to it.
 */
package com.kakao.t.now.here.presentation.main.community.reply

import androidx.compose.runtime.Composable
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.nowhere.communityreply.NowHereCommunityReplyItemScreen
import unnamed.RenbezaTheme

class ReplyScreenContent(
    private val activity: NowHereCommunityReplyActivity
) {

    @Composable
    operator fun invoke() {
        // This sits in the composable body, so it runs again on every recomposition.
        rememberSystemUiController().setStatusBarColor(RenbezaTheme.colors.transparent)
        // A new handler object is built for each callback on every recomposition.
        NowHereCommunityReplyItemScreen(
            viewModel = activity.viewModel(),
            mainViewModel = activity.feedRepository(),
            onLoadFail = ShowErrorAndFinish(activity),
            onBackClick = FinishActivityAction(activity),
            onSendNestReplyClick = ReplyTextSubmitHandler(activity),
            onReplyPopupClick = ReplyItemActionHandler(activity),
            onUrlClick = OpenLinkHandler(activity),
            onReplyImageClick = ImagePagerHandler(activity),
            onReplyLikeClick = LikeReplyHandler(activity),
            onNestedReplyPhotoButtonClick = AttachImageHandler(activity),
            onNestedReplyLikeClick = LikeNestedReplyHandler(activity),
            onNestedReplyPopupClick = ReplyActionHandler(activity)
        )
    }
}
