/*
 * Runs the chat screen for one booking as a Mavericks view model. It first builds the main scene
 * from the booking, then loads that scene's messages, and loads them again after each new-message
 * push and each successful initialize or send. When the ride ends or the driver is reassigned, it
 * sets a PopBackStack action. For pictures, setFile stores a file and its URI, requestTakePicture
 * turns that URI into a TakePicture action, and when requestMakePictureFile succeeds, the upload
 * starts. One-shot UI signals travel through the state's action and dialog fields.
 */
package com.kakao.splyt.presentation.chat

import chat.ChatTiara
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.view.inputmethod.InputMethodSubtype
import androidx.core.content.FileProvider
import app.booking2.GetBookingUseCase
import app.booking2.ObserveBookingStatus
import chat.usecase.GetChatMessagesUseCase
import chat.usecase.GetChatTemplatesUseCase
import chat.usecase.GetSimpleMessagesUseCase
import chat.usecase.SendMessageUseCase
import chat.usecase.SendTemplateMessageUseCase
import chat.usecase.UploadImageAndSendUseCase
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.booking.model.BookingData
import app.util5.mavericksViewModel
import java.io.File
import java.util.Locale
import kotlinx.coroutines.launch
import app.model.BookingAction
import app.model.RideStatus
import app.push.usecase.ClearNewMessageUseCase
import app.push.usecase.ListenNewMessageUseCase
import app.push.usecase.ListenReassignedUseCase
import app.chat.ChatTemplate
import com.kakao.t.core.common.util.FileProviderUtils

class ChatViewModel constructor(
    initialState: ChatState,
    args: BookingAction.ChatAction,
    observeMessageUseCase: ListenNewMessageUseCase,
    observeBookingStatusUseCase: ObserveBookingStatus,
    observeReassignedUseCase: ListenReassignedUseCase,
    private val clearNewMessageUseCase: ClearNewMessageUseCase,
    internal val getBookingUseCase: GetBookingUseCase,
    internal val getTemplateMessagesUseCase: GetChatTemplatesUseCase,
    internal val getSimpleMessagesUseCase: GetSimpleMessagesUseCase,
    internal val uploadImageUseCase: UploadImageAndSendUseCase,
    internal val sendMessageUseCase: SendMessageUseCase,
    internal val sendTemplateMessageUseCase: SendTemplateMessageUseCase,
    internal val getMessagesUseCase: GetChatMessagesUseCase
) : MavericksViewModel<ChatState>(initialState) {

    // Language of the current keyboard, without its region part; Korean when none is known.
    internal fun Context.resolveLanguageTag(): String {
        // The input method service is queried only when this value is first read, which happens
        // right below.
        val inputSubtype: InputMethodSubtype? by lazy {
            run {
                val inputMethodManager: InputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.currentInputMethodSubtype
            }
        }

        return run {
            // An empty languageTag falls back to the subtype's locale string, and with no subtype
            // at all to "ko".
            var tag = inputSubtype?.languageTag ?: ""
            if (tag.isNullOrEmpty()) {
                tag = inputSubtype?.locale ?: Locale.KOREAN.language
            }

            // Only the part before the first separator is kept, and underscore is checked first:
            // "en_US" has loc 2 and becomes "en", while "ko-KR" has can 2 and becomes "ko". A
            // separator at index 0 is not > 0, so such a tag is returned whole.
            val loc = tag.indexOf("_")
            val can = tag.indexOf("-")
            when {
                loc > 0 -> tag.removeRange(loc, tag.length)
                can > 0 -> tag.removeRange(can, tag.length)
                else -> tag
            }
        }
    }

    companion object : MavericksViewModelFactory<ChatViewModel, ChatState> {

        override fun create(viewModelContext: ViewModelContext, state: ChatState): ChatViewModel {
            return mavericksViewModel {
                // Each get() fills one use-case parameter in constructor order, eleven after state
                // and args, so the constructor and this list must change together.
                ChatViewModel(
                    state,
                    viewModelContext.args<BookingAction.ChatAction>(),
                    get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()
                )
            }
        }
    }

    init {
        // A finished ride closes the chat.
        observeBookingStatusUseCase().setOnEach { status ->
            when (status) {
                RideStatus.CANCELED,
                RideStatus.NO_SHOW,
                RideStatus.COMPLETED -> copy(action = ChatAction.PopBackStack)

                else -> this
            }
        }
        // A new driver closes the chat with the previous one.
        observeReassignedUseCase().setOnEach { copy(action = ChatAction.PopBackStack) }

        // Every new-message event reloads the current scene's messages; the collection lasts as
        // long as viewModelScope.
        viewModelScope.launch {
            observeMessageUseCase().collect { applyScene() }
        }

        // Booking data passed in the navigation args is used directly; only when it is null is the
        // booking fetched by its serial.
        loadBooking(initialBookingData = args.bookingData, bookingSrl = args.bookingSrl)

        // Initialize yields the main scene, which is passed straight to applyScene so its messages
        // load before it is stored as the current scene.
        onAsync(ChatState::initialize, onSuccess = { applyScene(it) })
        onAsync(ChatState::requestSendMessage, onSuccess = { applyScene(it) })
        onAsync(ChatState::requestSendPictureMessage, onSuccess = { applyScene(it) })
        // A failed file preparation becomes a Fail action, and a successful one yields the scene
        // to upload.
        onAsync(
            ChatState::requestMakePictureFile,
            onFail = { setAction(ChatAction.Fail(it)) },
            onSuccess = { requestSendPictureMessage(it) }
        )
    }

    private fun loadBooking(initialBookingData: BookingData?, bookingSrl: Long) {
        // While loading, or after a failure, it() is null, so the previous scene is kept and only
        // initialize changes.
        suspend {
            val bookingData = initialBookingData ?: getBookingUseCase(bookingSrl)
            // The chat is titled with the driver's name.
            ChatScene.MainScene(bookingSrl, bookingData.driver?.firstName.orEmpty(), bookingData.chatFeature)
        }.execute { copy(initialize = it, scene = it() ?: scene) }
    }

    // Loads the messages of the given scene, or of the current one.
    internal fun applyScene(initialScene: ChatScene.MainScene? = null) = withState { state ->
        val scene = initialScene ?: state.scene as? ChatScene.MainScene ?: return@withState
        // With no scene given and no main scene in state, nothing is loaded. As with loadBooking,
        // a pending or failed load keeps the old scene.
        suspend {
            scene.copy(messageList = getMessagesUseCase(scene.bookingSrl))
        }.execute { copy(requestChat = it, scene = it() ?: this.scene) }
    }

    fun requestClearNewMessage() {
        clearNewMessageUseCase()
    }

    fun requestMakePictureFile() {
        withState {
            // The work runs against a snapshot of the current state, and ChatStateAsyncReducer
            // folds its result back in.
            RotateAndSaveImage(state = it).execute(reducer = ChatStateAsyncReducer())
        }
    }

    fun requestSendDirectMessage(context: Context, scene: ChatScene.MainScene, message: String) {
        suspend {
            // The message is tagged with the keyboard's language, and the tracking call runs only
            // after the send returns without throwing.
            sendMessageUseCase(scene.bookingSrl, context.resolveLanguageTag(), message)
            ChatTiara.sendDirectMessage(scene.bookingSrl)
            // The resulting scene differs from the one passed in only by clearMessageCount plus
            // one.
            scene.copy(clearMessageCount = scene.clearMessageCount + 1)
        }.execute(reducer = SendMessageResultReducer(scene = scene, message = message))
    }

    fun requestSendPictureMessage(scene: ChatScene.MainScene) {
        withState {
            UploadPictureMessage(
                viewModel = this,
                scene = scene,
                state = it
            ).execute(reducer = PictureUploadStateReducer(scene = scene))
        }
    }

    fun requestSendSimpleMessage(context: Context, scene: ChatScene.MainScene, chatTemplate: ChatTemplate) {
        // The template, the scene and the context all go to SendChatMessage, and
        // TemplateSendResultReducer receives the same scene and template.
        SendChatMessage(
            chatTemplate = chatTemplate,
            viewModel = this,
            scene = scene,
            context = context
        ).execute(
            reducer = TemplateSendResultReducer(
                scene = scene,
                chatTemplate = chatTemplate
            )
        )
    }

    fun requestSimpleMessages(scene: ChatScene.MainScene) {
        // Simple messages already held in the scene are shown without another load.
        if (scene.simpleMessageList.isNotEmpty()) {
            setState(reducer = ShowSceneReducer(scene))
        } else {
            LoadChatMessages(
                scene = scene,
                viewModel = this@ChatViewModel
            ).execute(reducer = LoadResultReducer())
        }
    }

    fun requestTakePicture() = withState {
        val fileUri = it.fileUri
        // The URI is set only by setFile, so taking a picture before it was called yields a Fail
        // action.
        if (fileUri == null) {
            setAction(ChatAction.Fail(IllegalStateException()))
        } else {
            setState {
                copy(action = ChatAction.TakePicture(fileUri))
            }
        }
    }

    fun setAction(action: ChatAction) = setState {
        copy(action = action)
    }

    fun setDialog(dialog: ChatDialog) = setState {
        copy(dialog = dialog)
    }

    // Prepares the file in the external cache that the camera writes the picture to.
    fun setFile(context: Context) = "${context.externalCacheDir}/roaming".run {
        val dir = File(this)
        if (!dir.exists()) {
            File("$this/").mkdirs()
        }

        // The file name is fixed, so each new picture overwrites the previous one.
        val file = File("$this/roaming_chat1.jpg")
        // The camera app gets a FileProvider content URI rather than a raw path, under the
        // authority given by FileProviderUtils.
        val fileUri = FileProvider.getUriForFile(
            context,
            FileProviderUtils.getFileProviderAuthority(context),
            file
        )
        setState {
            copy(
                file = file,
                fileUri = fileUri
            )
        }
    }

    fun setScene(scene: ChatScene) = setState {
        copy(scene = scene)
    }
}
