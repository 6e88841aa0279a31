/*
 * Shows one community feed post with its replies and lets the member reply, attach a photo, save,
 * share, report, block or delete. onCreate mounts a Compose screen and hands it two Mavericks view
 * models. It also passes small handler objects built around this activity, which call back into
 * its internal members. Then it subscribes to view-model state and loads the post by args.id, and
 * each async result is turned into a toast, a dialog, navigation or finish(). A reply photo comes
 * either from the camera, through a MediaStore URI kept in view-model state between launch and
 * result, or from the picker. In both cases it is scaled and added with addImageList. The
 * openReplyPending and scrolledToReply flags make the reply jump and the scroll happen once.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import analytics2.ActionType2
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.logTiara
import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import base.ui.BaseActivity
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.kakao.t.library.core.util.exception.GatewayException
import app.navigation.Navigation
import app.navigation.NowHereDetailArgs
import com.kakao.t.now.here.presentation.main.NowHereMainState
import com.kakao.t.now.here.presentation.main.NowHereMainViewModel
import com.kakao.t.now.here.presentation.main.community.reply.NowHereCommunityReplyActivity
import app.media.ImagePickContract
import app.media.createScaledBitmapFileWithRatio
import app.media.showRestrictedUserDialog
import app.renbeza.setRenbezaContent
import app.dialog.standardDialog
import app.endpoint.UrlConfig
import app.error.getDefaultMessage
import kotlinx.coroutines.launch
import app.nowhere.model.NowHereFeedItem
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import unnamed.RenbezaTheme
import timber.log.Timber
import app.ui.util.hideKeyboard
import app.ui.util.toast
import app.identity.IntentFactory
import app.identity.DismissAction
import java.util.Locale
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * As a MavericksView, the onEach and onAsync subscriptions below are tied to this activity's
 * lifecycle. invalidate is empty because rendering is left to the Compose screen, which receives
 * the view models directly.
 */
class NowHereCommunityDetailActivity : BaseActivity(), MavericksView, KoinComponent, ScreenTrackable {

    val viewModel: CommunityDetailViewModel by viewModel()
    private val mainViewModel: NowHereMainViewModel by viewModel()
    /**
     * Each access reads the parcelable extra stored under Mavericks.KEY_ARG again. requireNotNull
     * throws IllegalArgumentException if the intent was built without it.
     */
    internal val args: NowHereDetailArgs by object : ReadOnlyProperty<NowHereCommunityDetailActivity, NowHereDetailArgs> {
        override fun getValue(thisRef: NowHereCommunityDetailActivity, property: KProperty<*>): NowHereDetailArgs =
            requireNotNull(thisRef.intent.getParcelableExtra<NowHereDetailArgs>(Mavericks.KEY_ARG))
    }
    private val tracker: AnalyticsAdapter by inject()
    private val config: UrlConfig by inject()

    /**
     * Set in loadFeed when args.replyId is present and cleared on the next successful feed load. A
     * reload from writeFeedLauncher calls getFeedItem directly, so it never reopens the reply.
     */
    private var openReplyPending = false
    /**
     * Latches after the first scroll, so later reply updates do not pull the list back down.
     */
    private var scrolledToReply = false

    /**
     * A cancelled pick gives a null URI and is ignored. Only JPEG or PNG content, per isImageUrl,
     * is scaled and attached, in lifecycleScope so the work ends with the activity.
     */
    private val photoPickLauncher = registerForActivityResult(ImagePickContract()) { uri ->
        uri?.let {
            lifecycleScope.launch {
                if (isImageUrl(it)) {
                    viewModel.addImageList(listOf(createScaledBitmapFileWithRatio(this@NowHereCommunityDetailActivity, it.toString())))
                }
            }
        }
    }

    /**
     * launchCamera stored the capture URI with setOutputUri before starting the camera. It is read
     * back from state here, and if it is null nothing is attached. Unlike the picker path, there
     * is no MIME check.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            withState(viewModel) { state ->
                state.outputUri?.let { uri ->
                    lifecycleScope.launch {
                        viewModel.addImageList(listOf(createScaledBitmapFileWithRatio(this@NowHereCommunityDetailActivity, uri.toString())))
                    }
                }
            }
        }
    }

    /**
     * A denied permission ends silently; a granted one runs launchCamera again, which now passes
     * its permission check.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
        if (result) launchCamera()
    }

    override val screenName: String = "지금여기_게시글상세"

    override fun invalidate() {
    }

    /**
     * Reloads the post only when the editor returns RESULT_OK.
     */
    internal val writeFeedLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                viewModel.getFeedItem(args.id)
            }
        }

    /**
     * Refreshes the user on any result, whatever the result code.
     */
    internal val profileDialogSupport = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        mainViewModel.refreshUser()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same ImagePagerOpener type serves both post images and reply images. Every other
        // handler is given this activity to call back into.
        setRenbezaContent {
            rememberSystemUiController().setStatusBarColor(RenbezaTheme.colors.primary2)
            NowHereCommunityDetailScreen(
                viewModel = viewModel,
                mainViewModel = mainViewModel,
                onLoadFail = DeleteErrorHandler(this),
                onBackClick = FinishActivityAction(this),
                onSaveClick = { item -> viewModel.toggleSaveFeed(item) },
                onShareClick = ShareFeedAction(this),
                onPopupClick = CommunityActionHandler(this),
                onLocationClick = PoiTagClickHandler(this),
                onUrlClick = OpenUrlAction(this),
                onContentImageClick = ImagePagerOpener(this),
                onContentLikeClick = { item -> mainViewModel.toggleLikeFeed(item) },
                onReplyItemClick = ReplyClickAction(this),
                onReplyPopupClick = ReplyMenuHandler(this),
                onReplyItemContentImageClick = ImagePagerOpener(this),
                // The input's photo menu: 0 is the camera, 1 the album; nothing once the reply's photo slots are used.
                onReplyPhotoButtonClick = { index ->
                    if (replyCount > 0) {
                        // replyCount is the number of photo slots left. With one slot allowed, an
                        // already attached photo gives 0 and the menu tap does nothing.
                        if (index == 0) launchCamera() else photoPickLauncher.launch(PickVisualMediaRequest())
                    }
                },
                onNestedReplyPopupClick = NestedReplyMenuHandler(this),
                onSendReplyClick = CommentSubmitHandler(this),
                showRestrictedDefault = true,
                modifier = Modifier
            )
        }

        // Subscribing before loadFeed means the first feed result already finds openReplyPending
        // set.
        subscribeToViewModel()
        loadFeed()
    }

    private fun subscribeToViewModel() {
        // Resetting after handling clears the error, so the same throwable is not handled a second
        // time.
        mainViewModel.onEach(NowHereMainState::commonErrorThrowable) { error ->
            if (error != null) {
                handleError(error)
                mainViewModel.resetCommonError()
            }
        }

        // uniqueOnly with a fixed key delivers each async value once, even if the subscription is
        // set up again. The progress dialog is closed on both paths.
        viewModel.onAsync(NowHereCommunityState::postReplyResult, uniqueOnly("post_reply_item_async"), onFail = { e ->
            dismissProgressDialog()
            Timber.w(e)
            handleError(e)
        }, onSuccess = {
            dismissProgressDialog()
            hideKeyboard()
        })

        viewModel.onAsync(NowHereCommunityState::feedSavedStatus, uniqueOnly("feed_saved_status"), onFail = { e ->
            Timber.w(e)
            handleError(e)
        }, onSuccess = {
            toast("지금여기 관리에 저장되었습니다.")
        })

        // A true result re-fetches the replies for this post, with false as the second argument.
        viewModel.onAsync(NowHereCommunityState::refreshReplies, uniqueOnly("refresh_replies_async"), onSuccess = {
            if (it) {
                viewModel.getFeedReplies(args.id, false)
            }
        })

        // Finishing with RESULT_OK tells the caller the post is gone. A failure here is only
        // logged.
        viewModel.onAsync(NowHereCommunityState::deleteFeedResult, uniqueOnly("delete_feed_result"), onSuccess = {
            lifecycleScope.launch {
                runCatching {
                    setResult(RESULT_OK)
                    finish()
                }.onFailure { Timber.w(it) }
            }
        })

        viewModel.onAsync(NowHereCommunityState::deleteReplyResult, uniqueOnly("delete_reply_result"), onFail = { e ->
            handleError(e)
        }, onSuccess = {
            toast("삭제가 완료되었습니다.")
        })

        viewModel.onAsync(NowHereCommunityState::userBlockedResult, uniqueOnly("user_blocked_result"), onSuccess = { user ->
            withState(viewModel) { state ->
                // Leave the screen when the author of this feed was blocked.
                if (state.feedItemAsync()?.user?.userId == user.userId) {
                    finish()
                }
            }
        })

        // A GatewayException with HTTP 404 shows only a toast, and other failures go to
        // handleError. On success the place's thread screen opens with its detail shown and this
        // screen closes.
        viewModel.onAsync(NowHereCommunityState::poiDetailData, uniqueOnly("poi_detail_data_async"), onFail = { e ->
            Timber.w(e)
            if (e is GatewayException && e.httpCode == 404) {
                toast("장소가 삭제되었어요.")
            } else {
                handleError(e)
            }
        }, onSuccess = { poi ->
            startActivity(
                Navigation.nowHereThread(
                    this,
                    poi.location,
                    poiId = poi.code,
                    shouldShowPoiDetail = true
                )
            )
            finish()
        })

        viewModel.onEach(NowHereCommunityState::feedReplies) { replies ->
            // Scrolls to the replies only once, after they first arrive.
            if (replies.isNotEmpty() && args.scrollToReply && !scrolledToReply) {
                viewModel.scrollToReply(args.scrollToReply)
                scrolledToReply = true
            }
        }

        // Same handling as the main view model's common error, for this screen's own view model.
        viewModel.onEach(NowHereCommunityState::commonErrorThrowable) { error ->
            if (error != null) {
                handleError(error)
                viewModel.resetCommonError()
            }
        }

        // Opens the requested reply once the feed has loaded.
        viewModel.onAsync(NowHereCommunityState::feedItemAsync, uniqueOnly("feed_item_async"), onSuccess = { feed ->
            if (openReplyPending) {
                openReplyPending = false
                args.replyId?.let { id ->
                    withState(viewModel) { state ->
                        state.feedReplies.find { it.id == id }?.let { reply ->
                            startActivity(NowHereCommunityReplyActivity.getIntent(this, reply))
                        }
                    }
                }
            }
        })

        // Only a deletion of this post's id closes the screen; other deleted items are ignored.
        viewModel.onEach(NowHereCommunityState::feedDeleted) { deleted ->
            if (deleted != null && deleted.id == args.id) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /**
     * Always closes the progress dialog first. A Throwable that is not a GatewayException gets no
     * message at all. For a GatewayException, code 95020 also finishes the screen and 95030 shows
     * the restricted-user dialog with the usage-policy URL. The other codes toast the default
     * message, with true passed only for 95000.
     */
    internal fun handleError(error: Throwable) {
        dismissProgressDialog()
        when (error) {
            is GatewayException -> {
                when (error.code) {
                    95000 -> {
                        toast(error.getDefaultMessage(this, true))
                    }
                    95020 -> {
                        toast("삭제된 게시물입니다.")
                        finish()
                    }
                    95030 -> {
                        showRestrictedUserDialog(error.message, config.nowHereUsagePolicyWebUrl)
                    }
                    else -> {
                        toast(error.getDefaultMessage(this, false))
                    }
                }
            }
        }
    }

    internal fun reportFeed(item: NowHereFeedItem) {
        // toHttpUrl throws IllegalArgumentException if the configured form URL is not a valid
        // http(s) URL. For id "42" and a type that prints as REPLY, the query becomes
        // id=42&postType=reply. Locale.ROOT keeps the lowercasing the same on every device locale.
        val reportUrl = config.nowHereReportFormUrl.toHttpUrl()
        val webUrl = reportUrl.newBuilder()
            .addQueryParameter("id", item.id)
            .addQueryParameter("postType", item.type.toString().lowercase(Locale.ROOT))
            .build().toString()
        startActivity(
            IntentFactory.userawareWebview(this, toolbarStatus = DismissAction.GONE, url = webUrl)
        )
    }

    private fun showItemMenu(item: NowHereFeedItem) {
        standardDialog {
            positiveButton {
                reportFeed(item)
            }
        }.show()
    }

    /**
     * cancelable(false) means the dialog closes only through one of its buttons.
     */
    internal fun showDeleteDialog(item: NowHereFeedItem) {
        standardDialog {
            cancelable(false)
            title("게시물을 삭제할까요?")
            message("삭제된 게시물은 복구할 수 없습니다.")
            negativeButton(DeleteCancelButton)
            // The post is deleted only when the member confirms.
            positiveButton(DeletePositiveButton(this@NowHereCommunityDetailActivity, item))
        }.show()
    }

    internal fun deleteReply(item: NowHereFeedItem) {
        standardDialog {
            cancelable(false)
            title("댓글을 삭제할까요?")
            message("삭제된 댓글은 복구할 수 없습니다.")
            negativeButton(DeleteCancelButton)
            // The reply is deleted only when the member confirms.
            positiveButton(DeleteReplyDialogBuilder(this@NowHereCommunityDetailActivity, item))
        }.show()
    }

    /**
     * Reports and blocks for a reply reuse the post paths, since a reply is also a
     * NowHereFeedItem.
     */
    internal fun flagReply(item: NowHereFeedItem) = reportFeed(item)

    internal fun blockReply(item: NowHereFeedItem) = showBlockDialog(item)

    // Blocks the item's author once the member confirms; a failure is shown like any other error.
    internal fun showBlockDialog(item: NowHereFeedItem) {
        standardDialog(BlockUserDialog(item, this)).show()
    }

    // The members the screen's handlers reach the activity through.
    internal fun feedWriter() = mainViewModel

    /**
     * Throws if the post has not loaded successfully, so callers must run after feedItemAsync has
     * a value.
     */
    internal fun currentFeedItem(): NowHereFeedItem = withState(viewModel) { requireNotNull(it.feedItemAsync()) }

    internal fun config() = config

    private fun loadFeed() {
        val id = args.id
        // Set before the request so the feedItemAsync success handler sees it.
        openReplyPending = args.replyId != null
        viewModel.getFeedItem(id)
    }

    private fun launchCamera() {
        // With the permission granted, an empty MediaStore image entry is created with a
        // time-stamped name and handed to the camera as its output. Its URI is saved in state
        // before the camera starts, for the result callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "acmeride_now_here_photo_${System.currentTimeMillis()}")
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                putExtra(MediaStore.EXTRA_OUTPUT, uri)
            }
            viewModel.setOutputUri(uri)
            cameraLauncher.launch(intent)
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            toast("카메라 권한 없음")
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    // Photo slots left on the reply (PhotoAttachClickHandler).
    internal fun imageCount(): Int = replyCount

    internal val pickMediaLauncher get() = photoPickLauncher

    // Takes the photos off the reply being written.
    internal fun removePhotoAttachment() {
        withState(viewModel) { state -> state.replyImagePathList.forEach { viewModel.removeImage(it) } }
    }

    /**
     * A null type, such as an unknown URI, and formats like GIF or WEBP give false.
     */
    internal fun isImageUrl(uri: Uri): Boolean = when (contentResolver.getType(uri)) {
        "image/jpeg", "image/jpg", "image/png" -> true
        else -> false
    }

    /**
     * Clamped at zero. With one slot: 0 attached gives 1, 1 attached gives 0, and 2 attached would
     * give -1, clamped to 0.
     */
    private val replyCount: Int
        get() {
            val count = withState(viewModel) { state ->
                NOW_HERE_DETAIL_REPLY_PHOTO_COUNT - state.replyImagePathList.size
            }
            return if (count < 0) 0 else count
        }

    internal fun logEvent(
        actionName: String,
        eventMap: Map<String, Any> = emptyMap(),
        eventMeta: Map<String, String> = emptyMap(),
        actionType: ActionType2 = ActionType2.EVENT
    ) {
        // A failure in analytics is logged and swallowed, so it never interrupts the user action
        // that triggered it.
        try {
            tracker.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = actionName,
                    customProps = eventMap,
                    eventMetas = eventMeta,
                    actionType = actionType
                )
            )
        } catch (e: Exception) {
            Timber.w(e)
        }
    }

    companion object {
        /**
         * Builds the launch intent through Navigation.nowHereDetail, which carries the arguments
         * later read back as args.
         */
        fun getIntent(
            context: Context,
            id: String,
            focusInput: Boolean,
            scrollToReply: Boolean,
            replyId: String? = null
        ): Intent = Navigation.nowHereDetail(
            context, id, focusInput, scrollToReply, replyId
        )

        /**
         * The number of photos a single reply may carry, read through replyCount.
         */
        const val NOW_HERE_DETAIL_REPLY_PHOTO_COUNT = 1
    }
}
