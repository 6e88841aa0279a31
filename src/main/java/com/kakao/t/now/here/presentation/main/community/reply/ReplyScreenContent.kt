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
        // Makes the status bar transparent each time this composes.
        rememberSystemUiController().setStatusBarColor(RenbezaTheme.colors.transparent)
        // Every callback is a new handler made on each composition. Each holds only the activity
        // and passes work to it.
        NowHereCommunityReplyItemScreen(
            viewModel = activity.viewModel(),
            feedRepository = activity.feedRepository(),
            onError = ShowErrorAndFinish(activity),
            onBackPressed = FinishActivityAction(activity),
            onSubmitText = ReplyTextSubmitHandler(activity),
            onReplyItemAction = ReplyItemActionHandler(activity),
            onText = OpenLinkHandler(activity),
            onPicture = ImagePagerHandler(activity),
            onLikeReply = LikeReplyHandler(activity),
            onAttachImage = AttachImageHandler(activity),
            onLikeNestedReply = LikeNestedReplyHandler(activity),
            onReplyAction = ReplyActionHandler(activity)
        )
    }
}
