/*
 * Shows one community reply with its nested replies and lets the user answer it, like, edit,
 * delete, report or block entries, and attach one photo from the album or the camera. The parent
 * reply arrives as an intent extra, and its id drives both loading and posting. onCreate
 * subscribes to view-model state, hands the Compose screen its callbacks, and then asks the detail
 * view model to load the reply. Before the camera opens, its output URI is stored in the view
 * model, where the result handler reads it back. Posting first checks for a profile picture and
 * can defer the post until a profile dialog finishes.
 */
package com.kakao.t.now.here.presentation.main.community.reply

import nowhere.NowHereReplyAction
import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.media.ImagePickContract
import kotlinx.coroutines.launch
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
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
import app.endpoint.UrlConfig
import app.identity.DismissAction
import app.identity.IntentFactory
import app.media.getImagePagerIntent
import app.navigation.Navigation
import app.nowhere.communityreply.NowHereCommunityReplyItemScreen
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.koin.android.ext.android.inject
import app.media.showFirstWriteProfileDialog
import timber.log.Timber
import app.ui.util.toast
import android.app.Dialog
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely

class NowHereCommunityReplyActivity : AppCompatActivity(), MavericksView {

    private val config: UrlConfig by inject()

    private val communityViewModel: CommunityDetailViewModel by viewModel()

    private val mainViewModel: NowHereMainViewModel by viewModel()

    /**
     * Throws if the extra is missing, so this screen must be started with an intent from
     * getIntent.
     */
    private val parentReply by lazy {
        intent.getParcelableExtra<NowHereFeedItem>(EXTRA_PARENT_REPLY)!!
    }

    /**
     * The result is ignored; the launcher is only handed to the first-write profile dialog.
     */
    private val firstWriteProfileSource =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * The album's photo joins the nested reply's photos (AddImageCoroutine); a cancelled pick adds nothing.
     */
    internal val pickImageLauncher = registerForActivityResult(ImagePickContract()) { uri ->
        uri?.let { lifecycleScope.launch(block = AddImageCoroutine(this, it, it)) }
    }

    /**
     * The camera writes the photo to the URI stored in the view model before launch (ResultImageHandler).
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) withState(communityViewModel, ResultImageHandler(this))
    }

    /**
     * A denied permission does nothing; a granted one re-enters launchCamera, which now passes its
     * permission check.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) launchCamera()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscriptions are registered before the screen is composed and before loading starts, so
        // no state change is missed.
        subscribeState()
        setContent {
            NowHereCommunityReplyItemScreen(
                viewModel = communityViewModel,
                mainViewModel = mainViewModel,
                onReplyPopupClick = { action, item -> onReplyMenu(action, item) },
                onUrlClick = { url -> startActivity(Navigation.openExternalBrowser(url)) },
                onReplyImageClick = { item, index -> startActivity(getImagePagerIntent(this, item.pictureUrls, index)) },
                onReplyLikeClick = { communityViewModel.toggleLikeReply(it) },
                onNestedReplyPhotoButtonClick = AttachImageHandler(this),
                onNestedReplyLikeClick = { communityViewModel.toggleLikeNestedReply(it) },
                onNestedReplyPopupClick = { action, item -> onReplyMenu(action, item) },
                onLoadFail = {
                    toast(R.string.base_error_common)
                    finish()
                },
                onBackClick = { finish() },
                onSendNestReplyClick = { content -> postReply(content) },
            )
        }
        // The reply and its nested replies.
        communityViewModel.getReplyItem(parentReply.id)
    }

    /**
     * Serves both the reply and the nested-reply popups; any action outside these four is ignored.
     */
    private fun onReplyMenu(action: NowHereReplyAction, nestedReplyItem: NowHereFeedItem) {
        when (action) {
            NowHereReplyAction.MODIFY ->
                startActivity(NowHereModifyReplyActivity.getIntent(this, nestedReplyItem))
            NowHereReplyAction.DELETE -> deleteReply(nestedReplyItem)
            NowHereReplyAction.FLAG -> reportReply(nestedReplyItem)
            NowHereReplyAction.BLOCK -> blockUser(nestedReplyItem)
            else -> Unit
        }
    }

    /**
     * Rendering happens in the Compose screen, which reads the view models itself, so Mavericks
     * invalidation has nothing to redraw.
     */
    override fun invalidate() = Unit

    private fun subscribeState() {
        val viewModel = communityViewModel
        // Runs whenever feedDeleted changes; awaitState fetches the current state so the loaded
        // reply's feed id can be compared with the deleted feed's id.
        viewModel.onEach(NowHereCommunityState::feedDeleted) { feedDeleted ->
            // Close this screen when the feed the replies belong to has been deleted
            val feedReplyItem = viewModel.awaitState().feedReplyItem()
            if (feedReplyItem != null && feedReplyItem.feedId == feedDeleted?.id) {
                finish()
            }
        }
        // Failed refreshes are only logged; the screen keeps its current content.
        viewModel.onAsync(NowHereCommunityState::refreshReplies, onFail = { Timber.w(it) })
    }

    /**
     * Remaining photo slots with a limit of one: no photo attached gives 1, one photo gives 0.
     */
    internal fun imageCount(): Int = withState(communityViewModel) { state ->
        1 - state.replyImagePathList.size
    }

    internal fun getReplyViewModel() = communityViewModel

    internal fun launchCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            val values = ContentValues().apply {
                // The millisecond timestamp gives each capture its own display name in the shared
                // media store.
                put(MediaStore.Images.Media.DISPLAY_NAME, "acmeride_now_here_photo_${System.currentTimeMillis()}")
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            // The capture intent writes to EXTRA_OUTPUT and returns no image URI, so the result
            // callback has to read the target URI from state.
            communityViewModel.setOutputUri(uri)
            cameraLauncher.launch(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri))
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            toast("카메라 권한 없음")
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    /** JPEG and PNG only, as the detail screen takes. */
    internal fun isUploadableImage(uri: Uri): Boolean = when (contentResolver.getType(uri)) {
        "image/jpeg", "image/jpg", "image/png" -> true
        else -> false
    }

    private fun postReply(content: String) {
        withState(communityViewModel) { state ->
            if (state.user?.profile?.pictureUrl.orEmpty().isEmpty()) {
                // With no user in state, nothing is posted and no dialog appears.
                state.user?.let { user ->
                    showFirstWriteProfileDialog(user, firstWriteProfileSource, PostNestedReplyAfterProfileAction(content))
                    // Records that the user tried to write.
                    mainViewModel.setUserTryWriteFeed()
                }
            } else {
                communityViewModel.postNestedReply(parentReply.id, content)
            }
        }
    }

    /**
     * Holds the typed content until the profile dialog invokes it, then posts under the same
     * parent reply.
     */
    private inner class PostNestedReplyAfterProfileAction(private val content: String) : () -> Unit {

        override fun invoke() {
            communityViewModel.postNestedReply(parentReply.id, content)
        }
    }

    private val tracker: AnalyticsAdapter by inject()

    /**
     * Created on first use and reused for every show and dismiss after that.
     */
    private val progressDialog: Dialog by lazy { progressDialog(this) }

    // Writing availability and the first-write flag live in the main screen's view model.
    internal fun feedRepository(): NowHereMainViewModel = mainViewModel

    internal fun showProgressDialog() {
        progressDialog.showSafely()
    }

    internal fun dismissProgressDialog() {
        progressDialog.dismissSafely()
    }

    internal fun sendAnalytics(actionName: String) {
        // Analytics failures are logged and swallowed, as on the detail screen.
        try {
            tracker.logTiara(AnalyticsEvent.NewTiaraEvent(actionName = actionName))
        } catch (e: Exception) {
            Timber.w(e)
        }
    }

    /**
     * Entry point for helpers; goes through the same profile check as the send button.
     */
    internal fun postNestedReply(content: String) = postReply(content)

    internal fun firstWriteProfileSource() = firstWriteProfileSource

    internal fun deleteReply(nestedReplyItem: NowHereFeedItem) {
        // Only the id is sent; the view model's state decides what the screen shows afterwards.
        communityViewModel.deleteReply(nestedReplyItem.id)
    }

    internal fun reportReply(nestedReplyItem: NowHereFeedItem) {
        // Reports go through the community's report form, as on the detail screen.
        val url = config.nowHereReportFormUrl.toHttpUrl().newBuilder()
            .addQueryParameter("id", nestedReplyItem.id)
            .addQueryParameter("postType", nestedReplyItem.type.toString().lowercase())
            .build().toString()
        // The report form opens in an in-app web view, with its toolbar dismiss action set to
        // GONE.
        startActivity(IntentFactory.userawareWebview(this, toolbarStatus = DismissAction.GONE, url = url))
    }

    internal fun blockUser(nestedReplyItem: NowHereFeedItem) {
        // A failed block is only logged; the user gets no message.
        communityViewModel.blockUser(nestedReplyItem.user) { Timber.w(it) }
    }

    companion object {
        private const val EXTRA_PARENT_REPLY = "parentReply"

        /**
         * Puts the parcelable parent reply under the key that parentReply reads.
         */
        fun getIntent(context: Context, parentReply: NowHereFeedItem): Intent {
            return Intent(context, NowHereCommunityReplyActivity::class.java).apply {
                putExtra(EXTRA_PARENT_REPLY, parentReply)
            }
        }
    }
}
