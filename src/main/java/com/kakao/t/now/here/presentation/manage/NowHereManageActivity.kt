/*
 * Shows the management screen for the user's own "now here" posts as a Compose activity backed by
 * a Mavericks view model. onCreate renders NowHereManageScreen with click callbacks that open
 * other activities, call view-model actions or log analytics events. It then registers state
 * subscriptions and starts the first data loads. The subscriptions turn common errors into toasts
 * and reload the posting list whenever a new user value arrives. Returning from account editing
 * refreshes the user, so that change also reloads the list.
 */
package com.kakao.t.now.here.presentation.manage

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import analytics2.ActionType2
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import analytics2.ScreenTrackable
import app.renbeza.setRenbezaContent
import app.dialog.standardDialog
import app.error.getDefaultMessage
import app.feed2.FeedType
import app.feed2.NowHereManageScreen
import app.feed2.NowHereManageViewModel
import app.koin.KoinHost
import app.navigation.Navigation
import app.resources8.StringIds
import app.ui.util.showSafely
import app.ui.util.toast
import base.ui.BaseActivity
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.kakao.kakaot.now.here.presentation.main.community.detail.NowHereCommunityDetailActivity
import com.kakao.t.now.here.presentation.manage.setting.NowHereSettingActivity
import org.koin.android.ext.android.inject
import post.model.ContentType
import post.model.PostStatus
import timber.log.Timber
import unnamed.RenbezaTheme

class NowHereManageActivity : BaseActivity(), ScreenTrackable, MavericksView, KoinHost {
    /**
     * Used as the prefix of every logged action name, e.g. "지금여기관리_설정_클릭" for the settings click.
     */
    override val screenName: String = "지금여기관리"

    val viewModel: NowHereManageViewModel by viewModel()
    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the result API requires. The callback ignores the result code and always refreshes the user,
     * which in turn triggers the user subscription in observeState.
     */
    private val accountEditLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.refreshUser()
        }

    private val loggingObserver: AnalyticsAdapter by inject()

    /**
     * Left empty because the screen takes the view model directly and state-driven side effects
     * run through the onEach subscriptions in observeState.
     */
    override fun invalidate() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRenbezaContent {
            // Runs inside the composable content, so the status bar colour is applied again on
            // recomposition.
            rememberSystemUiController()
                .setStatusBarColor(RenbezaTheme.colors.primary2)

            NowHereManageScreen(
                viewModel = viewModel,
                analyticsAdapter = loggingObserver,
                onBackClick = {
                    finish()
                },
                onSettingClick = {
                    startActivity(Intent(this, NowHereSettingActivity::class.java))
                    logAction("${screenName}_설정_클릭")
                },
                onAvatarClick = {
                    accountEditLauncher.launch(
                        Navigation.accountEdit(
                            this
                        )
                    )
                    logAction("${screenName}_프로필_클릭")
                },
                onBannerClick = {
                    startActivity(
                        Navigation.nowHereThread(
                            this,
                            it.location,
                            poiId = it.poiId,
                            destination = it.destination
                        )
                    )

                    logAction(
                        "${screenName}_메인진입점_클릭", mapOf()
                    )
                },
                onFeedClick = { item, moveToLike, moveToReply ->
                    when (item.type) {
                        // A feed item opens its own detail and passes the like and reply scroll
                        // flags through unchanged.
                        ContentType.FEED -> startActivity(
                            NowHereCommunityDetailActivity.getIntent(
                                this,
                                item.id,
                                moveToLike,
                                moveToReply
                            )
                        )
                        ContentType.REPLY -> {
                            // A reply whose parent feed was deleted by the user or an admin is not
                            // opened; the user is offered deletion of the reply instead.
                            if (item.parentFeedStatus == PostStatus.USER_DELETED || item.parentFeedStatus == PostStatus.ADMIN_DELETED) {
                                showDeleteReplyDialog(item.id)
                            } else {
                                // If the reply has no feedId, the click does nothing.
                                item.feedId?.let {
                                    // A nested reply passes parentReplyId to the five-argument
                                    // getIntent; otherwise the four-argument form opens the feed
                                    // with only the flags.
                                    item.parentReplyId?.let { parentReplyId ->
                                        startActivity(
                                            NowHereCommunityDetailActivity.getIntent(
                                                this,
                                                it,
                                                moveToLike,
                                                moveToReply,
                                                parentReplyId
                                            )
                                        )
                                    } ?: run {
                                        startActivity(
                                            NowHereCommunityDetailActivity.getIntent(
                                                this,
                                                it,
                                                moveToLike,
                                                moveToReply
                                            )
                                        )
                                    }

                                }

                            }
                        }
                        else -> {}
                    }
                },
                onContentImageClick = { item, _ ->

                    when (item.type) {
                        // An image tap on a feed opens its detail with both scroll flags false,
                        // ignoring the second callback argument.
                        ContentType.FEED -> startActivity(
                            NowHereCommunityDetailActivity.getIntent(
                                this,
                                item.id,
                                false,
                                false
                            )
                        )
                        // Same branching as onFeedClick, but a reply image always opens with
                        // moveToLike false and moveToReply true.
                        ContentType.REPLY -> {
                            if (item.parentFeedStatus == PostStatus.USER_DELETED || item.parentFeedStatus == PostStatus.ADMIN_DELETED) {
                                showDeleteReplyDialog(item.id)
                            } else {
                                item.feedId?.let {
                                    item.parentReplyId?.let { parentReplyId ->
                                        startActivity(
                                            NowHereCommunityDetailActivity.getIntent(
                                                this,
                                                it,
                                                false,
                                                true,
                                                parentReplyId
                                            )
                                        )
                                    } ?: run {
                                        startActivity(
                                            NowHereCommunityDetailActivity.getIntent(
                                                this,
                                                it,
                                                false,
                                                true
                                            )
                                        )
                                    }


                                }

                            }
                        }
                        else -> {}
                    }
                },
                onContentLikeClick = {
                    viewModel.toggleLikeFeed(it)
                },
                onReplyLikeClick = {
                    viewModel.toggleLikeReply(it)
                }
            )
        }

        // Subscriptions are registered first; then the user, the initial TYPE_FEED postings, the
        // thread banner and the alarm count are requested.
        observeState()
        viewModel.refreshUser()
        viewModel.loadMyPosting(FeedType.TYPE_FEED)
        viewModel.getThreadBanner()
        viewModel.getNowHereAlarmCount()

    }

    private fun observeState() {

        // The error is reset after the toast so that the same throwable is not shown again when
        // the state is emitted again.
        viewModel.onEach(NowHereManageState::commonErrorThrowable){
            it?.let {
                toast(it.getDefaultMessage(this, true))
                viewModel.resetCommonError()
            }
        }
        // The uniqueOnly key makes this fire only for a user value not already delivered under
        // that key. It fires on the initial refreshUser and after an account edit.
        viewModel.onEach(NowHereManageState::user, uniqueOnly("now_here_manage_user")) {
            // after user exist -> load my feed list
            it?.let {
                withState(viewModel) {
                    // Reloads using the posting type currently held in myFeeds; if myFeeds or its
                    // postingType is null, nothing is reloaded.
                    it.myFeeds?.postingType?.let {
                        viewModel.loadMyPosting(it)
                    }
                }
            }
        }
    }

    private fun showDeleteReplyDialog(id: String) {
        // The confirmation dialog is shown through showSafely rather than being shown directly.
        showSafely(standardDialog {
            title("게시글이 삭제되었습니다.")
            message("내 댓글 삭제만 가능합니다.\n삭제하시겠습니까?")
            negativeButton { text(StringIds.base_cancel) }
            positiveButton {
                text(StringIds.base_confirm)
                destructive(true)
                // Only the destructive positive button calls deleteReply with the reply id; the
                // negative button is given just a cancel label.
                onClick {
                    viewModel.deleteReply(id)
                }
            }
        })
    }

    /**
     * Wraps the arguments in a NewTiaraEvent. Callers mostly pass only the action, so props and
     * metas default to empty maps and the type defaults to EVENT.
     */
    fun logAction(
        action: String, props: Map<String, Any> = emptyMap(),
        metas: Map<String, String> = emptyMap(),
        type: ActionType2 = ActionType2.EVENT
    ) {
        // Any Exception from the analytics adapter is logged as a Timber warning instead of
        // propagating into the click handler that called logAction.
        try {
            loggingObserver.logTiara(AnalyticsEvent.NewTiaraEvent(
                    action, props, metas, actionType = type
                )
            )
        } catch (e: Exception) {
            Timber.w(e)
        }
    }

}
