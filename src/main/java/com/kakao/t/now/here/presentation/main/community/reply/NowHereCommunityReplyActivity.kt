package com.kakao.t.now.here.presentation.main.community.reply

import nowhere.NowHereReplyAction
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import com.kakao.taxi.R
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import app.nowhere.model.NowHereFeedItem
import com.kakao.t.now.here.presentation.main.NowHereMainViewModel
import com.kakao.kakaot.now.here.presentation.main.community.detail.CommunityDetailViewModel
import com.kakao.kakaot.now.here.presentation.main.community.detail.NowHereCommunityState
import com.kakao.t.now.here.presentation.main.write.NowHereWriteFeedState
import org.koin.android.ext.android.inject
import app.media.showFirstWriteProfileDialog
import timber.log.Timber
import app.ui.util.toast

class NowHereCommunityReplyActivity : ComponentActivity(), MavericksView {

    private val writeFeedState: NowHereWriteFeedState by inject()

    private val communityViewModel: CommunityDetailViewModel by viewModel()

    private val mainViewModel: NowHereMainViewModel by viewModel()

    /**
     * Read on first use and throws if the extra is missing, so start this screen only through
     * getIntent.
     */
    private val parentReply by lazy {
        intent.getParcelableExtra<NowHereFeedItem>(EXTRA_PARENT_REPLY)!!
    }

    /**
     * Registered while the activity is being constructed, because a launcher must be registered
     * before the activity reaches STARTED. The result is ignored.
     */
    private val firstWriteProfileSource =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscribeState()
        setContent {
            NowHereCommunityReplyScreen(
                viewModel = communityViewModel,
                onReplyMenuClick = { action, nestedReplyItem ->
                    when (action) {
                        NowHereReplyAction.MODIFY ->
                            startActivity(NowHereModifyReplyActivity.getIntent(this, nestedReplyItem))
                        NowHereReplyAction.DELETE -> deleteReply(nestedReplyItem)
                        NowHereReplyAction.FLAG -> reportReply(nestedReplyItem)
                        NowHereReplyAction.BLOCK -> blockUser(nestedReplyItem)
                        else -> Unit
                    }
                },
                onError = {
                    toast(R.string.base_error_common)
                    finish()
                },
                onBackClick = { finish() },
                onPostReply = { content -> postReply(content) },
            )
        }
    }

    /**
     * The Compose screen reads the view model itself, so there is nothing to redraw here.
     */
    override fun invalidate() = Unit

    private fun subscribeState() {
        val viewModel = communityViewModel
        viewModel.onEach(NowHereCommunityState::feedDeleted) { feedDeleted ->
            // Close this screen when the feed the replies belong to has been deleted
            val feedReplyItem = viewModel.awaitState().feedReplyItem()
            // feedDeleted may be null, and a deletion of some other feed must not close this
            // screen, so the ids are compared first.
            if (feedReplyItem != null && feedReplyItem.feedId == feedDeleted?.id) {
                finish()
            }
        }
        // A failed reply refresh is only logged and leaves the screen open.
        viewModel.onAsync(NowHereCommunityState::refreshReplies, onFail = { Timber.w(it) })
    }

    /**
     * Allows one reply image: no paths gives 1, one path gives 0.
     */
    private fun getRemainImageCount(): Int = withState(communityViewModel) { state ->
        1 - state.replyImagePathList.size
    }

    private fun postReply(content: String) {
        withState(communityViewModel) { state ->
            if (state.user?.profileImage.orEmpty().isEmpty()) {
                state.user?.let { user ->
                    showFirstWriteProfileDialog(user, firstWriteProfileSource, PostNestedReplyAfterProfileAction(content))
                    writeFeedState.setUserTryWriteFeed()
                }
            } else {
                communityViewModel.postNestedReply(parentReply.replyId, content)
            }
        }
    }

    /**
     * Inner, so it posts under this activity's parent reply.
     */
    private inner class PostNestedReplyAfterProfileAction(private val content: String) : () -> Unit {

        override fun invoke() {
            communityViewModel.postNestedReply(parentReply.replyId, content)
        }
    }

    private fun deleteReply(nestedReplyItem: NowHereFeedItem) {
        communityViewModel.deleteReply(nestedReplyItem)
    }

    private fun reportReply(nestedReplyItem: NowHereFeedItem) {
        communityViewModel.reportReply(nestedReplyItem)
    }

    private fun blockUser(nestedReplyItem: NowHereFeedItem) {
        communityViewModel.blockUser(nestedReplyItem)
    }

    companion object {
        private const val EXTRA_PARENT_REPLY = "parentReply"

        fun getIntent(context: Context, parentReply: NowHereFeedItem): Intent {
            return Intent(context, NowHereCommunityReplyActivity::class.java).apply {
                putExtra(EXTRA_PARENT_REPLY, parentReply)
            }
        }
    }
}
