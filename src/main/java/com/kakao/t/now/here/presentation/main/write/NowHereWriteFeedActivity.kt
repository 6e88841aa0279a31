/*
 * Collects a post's text, category, location and photos, then hands them to the main view model to
 * create or edit the post. onCreate seeds the write view model from the arguments and wires the
 * screen's callbacks, most of which are helper classes that call back into this activity's
 * internal members. Post and update results both come from the main view model's state and pass
 * through onFeedResult. The album pickers and the camera feed images into the write state through
 * AddImagesJob and SaveCapturedImage.
 */
package com.kakao.t.now.here.presentation.main.write

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import androidx.activity.addCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.logTiara
import app.dialog.standardDialog
import app.endpoint.UrlConfig
import org.koin.android.ext.android.inject
import app.error.getDefaultMessage
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.NowHereHCode
import app.nowhere.model.PoiDetail
import app.renbeza.setRenbezaContent
import app.ui.util.toast
import app.util.putMavericksArgs
import base.ui.BaseActivity
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchResultItem
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.now.here.presentation.main.NowHereMainState
import com.kakao.t.now.here.presentation.main.NowHereMainViewModel
import com.kakao.t.now.here.presentation.search.location.LocationSearchActivityContract
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import nowhere.args.NowHereWriteFeedArgs
import timber.log.Timber

/**
 * 지금여기 게시글 작성 화면 Activity.
 * The screen (NowHereWriteFeedScreen), its view model (BookableBus) and its handlers stand in this folder;
 * the main screen opens it with [createIntent] and reads "write_feed_result" when it finishes.
 */
class NowHereWriteFeedActivity : BaseActivity(), ScreenTrackable {

    // 작성 위치의 종류: 장소(POI) 또는 지역
    enum class LocationType { POI, REGION }

    // 작성 위치: 장소면 id 가 장소 코드, 지역이면 주소 (hCode 는 지역 코드, 장소면 없음)
    @Parcelize
    data class LocationData(
        val locationType: LocationType,
        val id: String,
        val name: String,
        val address: String,
        val hCode: String? = null,
    ) : Parcelable

    companion object {
        // place 가 있으면 그 장소에, 없으면 hCode 의 지역에 글을 쓴다
        fun createIntent(context: Context, place: PoiDetail?, hCode: NowHereHCode, writtenFeed: NowHereFeedItem? = null): Intent =
            Intent(context, NowHereWriteFeedActivity::class.java)
                .putMavericksArgs(NowHereWriteFeedArgs(hCode = hCode, place = place, writtenFeed = writtenFeed))
    }

    override val screenName = "지금여기_게시글작성"

    internal val args: NowHereWriteFeedArgs by ArgsProperty()

    // 카테고리와 글 등록은 메인 화면의 view model 이 맡는다 (이 화면의 것)
    internal val mainViewModel: NowHereMainViewModel by lazy(
        MainStateViewModelLambda(NowHereMainViewModel::class, this, NowHereMainViewModel::class)
    )

    /**
     * Holds the form state this activity reads and writes: initial and selected location, category
     * index, input text, selected image paths and the camera output URI.
     */
    internal val writeViewModel: BookableBus by lazy(
        WriteFeedStateViewModelLambda(BookableBus::class, this, BookableBus::class)
    )

    /**
     * Launchers are registered while the activity is being constructed, as the activity result API
     * requires. A cancelled search returns null and leaves the location unchanged.
     */
    internal val locationSearchLauncher = registerForActivityResult(LocationSearchActivityContract()) { item ->
        if (item != null) lifecycleScope.launch { saveLocation(item) }
    }

    // 앨범: 남은 자리 수만큼 고른다 (PhotoClickHandler 가 한도를 정한다)
    internal val imagePicker = PickImages()

    /**
     * Runs AddImagesJob for whatever list comes back, so an empty selection also reaches it.
     */
    internal val multiImagePicker = registerForActivityResult(imagePicker) { uris ->
        lifecycleScope.launch { AddImagesJob(this@NowHereWriteFeedActivity, uris, Timber).run() }
    }

    /**
     * A null URI means nothing was picked, and nothing is added.
     */
    internal val singleImagePicker = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) lifecycleScope.launch { AddImagesJob(this@NowHereWriteFeedActivity, listOf(uri), Timber).run() }
    }

    // 촬영: 찍은 사진은 outputUri 에 저장되고, 돌아오면 줄여서 첨부한다
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        if (saved) withState(writeViewModel, SaveCapturedImage(this))
    }

    /**
     * The region from hCode is always set as the initial location and keeps its hCode as parent; a
     * place, when given, becomes the selected location without an hCode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val place = args.place
        // 지역은 처음 위치로, 장소는 고른 위치로 둔다
        writeViewModel.setInitialLocation(
            LocationData(LocationType.REGION, args.hCode.code, args.hCode.name, args.hCode.address, args.hCode.code)
        )
        if (place != null) {
            writeViewModel.setSelectedLocation(LocationData(LocationType.POI, place.code, place.name, place.address))
        }
        // Editing an existing post: its category is chosen once the category list is known.
        args.writtenFeed?.let { feed -> selectCategoryOf(feed) }
        setRenbezaContent {
            NowHereWriteFeedScreen(
                mainViewModel = mainViewModel,
                viewModel = writeViewModel,
                onBackClick = { text, hasImages -> onBack(text, hasImages) },
                onLocationSearchClick = LocationSearchLauncher(this),
                onCompleteClick = WriteFeedCompleteCallback(this),
                // 메뉴: 1 촬영, 2 앨범 (PhotoClickHandler: 0 앨범, 1 촬영)
                onPhotoButtonClick = { PhotoClickHandler(this).invoke(if (it == 2) 0 else 1) },
                onWritingNoticeButtonClick = { standardDialog(WriteGuideDialog).show() },
                feedItem = args.writtenFeed,
            )
        }
        // System back uses the current write state, so it asks the same questions as the on-screen
        // back button.
        onBackPressedDispatcher.addCallback(this) {
            withState(writeViewModel) { onBack(it.inputText, it.selectedImagePathList.isNotEmpty()) }
        }
        lifecycleScope.launch {
            // distinctUntilChanged keeps other state changes from handling the same post result
            // again; the StateFlow's current value is handled once at start.
            mainViewModel.stateFlow.map { it.postFeedResult }.distinctUntilChanged().collect { onFeedResult(it) }
        }
        lifecycleScope.launch {
            mainViewModel.stateFlow.map { it.updateFeedResult }.distinctUntilChanged().collect { onFeedResult(it) }
        }
    }

    // 수정할 글의 카테고리를 카테고리가 오면 고른다
    private fun selectCategoryOf(feed: NowHereFeedItem) = lifecycleScope.launch {
        // Keeps collecting for the screen's lifetime, so each new category list selects the post's
        // category again. With no matching id (index -1), the previous selection stays.
        mainViewModel.stateFlow.map { it.categories }.distinctUntilChanged().collect { categories ->
            val index = categories.indexOfFirst { it.categoryId == feed.categoryId }
            if (index >= 0) writeViewModel.setSelectedCategoryIndex(index)
        }
    }

    /**
     * Loading shows the progress dialog, Success saves the returned item in a coroutine, and Fail
     * hides the dialog and toasts the error. Any other state, such as not yet started, does
     * nothing.
     */
    private fun onFeedResult(result: Async<NowHereFeedItem>) {
        when (result) {
            is Loading -> showProgressDialog()
            is Success -> lifecycleScope.launch { SaveFeedCoroutine(this@NowHereWriteFeedActivity, result(), Timber).save() }
            is Fail -> {
                dismissProgressDialog()
                toast(result.error.getDefaultMessage(this, false))
            }
            else -> Unit
        }
    }

    // 수정 중이면 취소 확인, 새 글은 쓴 것이 있을 때만 확인한다
    private fun onBack(text: String, hasImages: Boolean) {
        // An edit always asks before discarding. A new post asks only when there is non-blank text
        // or an image; for example, text of only spaces with no images just closes the screen.
        when {
            args.writtenFeed != null -> standardDialog(DiscardChangesDialog(this)).show()
            text.isNotBlank() || hasImages -> standardDialog {
                title("글 작성을 취소할까요?")
                message("작성한 내용은 저장되지 않습니다.")
                negativeButton(ExitDialogCancelButton)
                positiveButton(ExitDialogConfirmButton(this@NowHereWriteFeedActivity))
                cancelable(false)
            }.show()
            else -> finish()
        }
    }

    /**
     * A place result is stored directly as a POI. History entries and other results are resolved
     * by their own suspend helpers.
     */
    private suspend fun saveLocation(item: SearchResultItem) {
        if (item is SearchResult.Place) {
            writeViewModel.setSelectedLocation(LocationData(LocationType.POI, item.id, item.title, item.address))
        } else if (item is SearchHistoryData) {
            saveSearchHistoryLocation(item, this, Timber)
        } else {
            saveRegionLocationFromAddress(this, item, Timber)
        }
    }

    /**
     * The category is looked up by the selected index in the current category list, so the index
     * must fall within that list. A POI sends its id and a null parent; a region sends no id and
     * its hCode as parent.
     */
    internal fun postFeed(text: String, location: LocationData) = withState(mainViewModel, writeViewModel) { main, write ->
        mainViewModel.postFeed(
            categoryId = main.categories[write.selectedCategoryIndex].categoryId,
            parent = location.hCode,
            images = write.selectedImagePathList,
            id = location.id.takeIf { location.locationType == LocationType.POI },
            text = text,
        )
    }

    /**
     * Only the text and category are sent for an edit; location and images are not passed.
     */
    internal fun updateFeed(feedId: String, text: String) = withState(mainViewModel, writeViewModel) { main, write ->
        mainViewModel.updateFeed(feedId, main.categories[write.selectedCategoryIndex].categoryId, text)
    }

    /**
     * Drops URIs whose MIME type starts with "video". A URI with an unknown type is kept, because
     * null does not equal true. The rest is cut to the free slots: for example, four picks with
     * one video and two free slots keep the first two non-video URIs.
     */
    internal fun validateImageUris(uris: List<Uri>): List<Uri> =
        uris.filter { contentResolver.getType(it)?.startsWith("video") != true }.take(remainingImageSlots())

    /**
     * Computed from the current write state each time it is called.
     */
    internal fun remainingImageSlots(): Int = withState(writeViewModel, RemainingImageSlotsLambda)

    // The community's policy pages (PolicyDialog).
    internal val urlConfig: UrlConfig by inject()

    // Whether the text and photos are enough to submit (UpdateSubmitButtonState).
    internal var submitEnabled: Boolean = false

    // Each text change is kept in the write state (InputTextCallback).
    internal fun onInputChanged(inputText: String, isValid: Boolean) {
        // Only the text is stored; the validity flag is not used here.
        writeViewModel.saveInputText(inputText)
    }

    internal fun updateSubmitButtonState(inputText: String, hasImages: Boolean) {
        // Either non-blank text or at least one image enables submit; for example, an empty text
        // with one photo enables it.
        submitEnabled = inputText.isNotBlank() || hasImages
    }

    internal fun pickVideo() {
        // Creates an empty MediaStore image entry to give the camera a content URI to write into.
        // If the insert returns null, the camera is not opened.
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues()) ?: return
        // Stored before launch so the capture callback can find the file after the camera returns.
        writeViewModel.setOutputUri(uri)
        cameraLauncher.launch(uri)
    }

    /**
     * Analytics failures are only logged, so tracking can never interrupt the screen.
     */
    internal fun trackEvent(actionName: String, params: Map<String, Any> = emptyMap()) {
        try {
            analyticsAdapter.logTiara(AnalyticsEvent.NewTiaraEvent(actionName, params, emptyMap()))
        } catch (e: Exception) {
            Timber.w(e)
        }
    }

    // 여러 장 고르기: 고를 수 있는 장수는 열 때마다 정한다
    internal class PickImages : ActivityResultContract<PickVisualMediaRequest, List<Uri>>() {
        /**
         * Defaults to 5 until setMaxItems is called before a launch.
         */
        private var maxItems = 5

        fun setMaxItems(count: Int) {
            maxItems = count
        }

        /**
         * Both methods build a new PickMultipleVisualMedia from the current limit. The limit must
         * not change between launching the picker and receiving its result.
         */
        override fun createIntent(context: Context, input: PickVisualMediaRequest): Intent =
            ActivityResultContracts.PickMultipleVisualMedia(maxItems).createIntent(context, input)

        override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> =
            ActivityResultContracts.PickMultipleVisualMedia(maxItems).parseResult(resultCode, intent)
    }
}
