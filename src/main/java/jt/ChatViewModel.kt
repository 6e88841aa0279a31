package jt

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.booking2.ObserveBookingStatus
import app.core2.ChatRepository
import app.model.ContentType
import app.model.Message2
import app.model.UserRole
import app.push.usecase.ClearNewMessageUseCase
import app.push.usecase.ListenNewMessageUseCase
import chat.ChatTiara
import chat.usecase.UploadImageAndSendUseCase
import com.kakao.japantaxi.extension.Resource
import com.kakao.splyt.core.booking.ActiveBooking
import com.kakao.splyt.domain.model.Content
import com.kakao.splyt.domain.model.Contents
import com.kakao.splyt.domain.model.Message
import com.kakao.splyt.domain.model.Status
import com.kakao.splyt.domain.model.Type
import com.kakao.splyt.domain.model.WRITER
import com.kakao.splyt.domain.model.toStatus
import java.io.File
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

/**
 * The older ride-abroad chat with the driver of the active booking: its messages, the canned
 * (simple) messages, and the texts and pictures the rider sends. Clicks on the screen come in as
 * the camera, send and simple commands; each request is seen through its [Resource].
 */
class ChatViewModel(
    private val activeBooking: ActiveBooking,
    observeBookingStatus: ObserveBookingStatus,
    listenNewMessage: ListenNewMessageUseCase,
    private val clearNewMessageUseCase: ClearNewMessageUseCase,
    private val chatRepository: ChatRepository,
    private val uploadImageAndSend: UploadImageAndSendUseCase,
) : ViewModel() {

    private val _navigationClickCommand = MutableLiveData<Unit>()
    val navigationClickCommand: LiveData<Unit> = _navigationClickCommand

    /** A new message arrived for the booking. */
    private val _receiveMessage = MutableLiveData<Unit>()
    val receiveMessage: LiveData<Unit> = _receiveMessage

    private val _statusLiveData = MutableLiveData<Status>()
    val statusLiveData: LiveData<Status> = _statusLiveData

    private val _simples = MutableLiveData<Resource<List<String>>>()
    val simples: LiveData<Resource<List<String>>> = _simples

    /** The canned messages loaded last; empty until loaded. */
    var cachedSimples: List<String> = emptyList()
        private set

    private val _sentMessage = MutableLiveData<Resource<Unit>>()
    val sentMessage: LiveData<Resource<Unit>> = _sentMessage

    private val _sentImage = MutableLiveData<Resource<Unit>>()
    val sentImage: LiveData<Resource<Unit>> = _sentImage

    private val _receive = MutableLiveData<Resource<List<Message>>>()
    val receive: LiveData<Resource<List<Message>>> = _receive

    private val _camera = MutableLiveData<Unit>()
    val camera: LiveData<Unit> = _camera

    private val _send = MutableLiveData<Unit>()
    val send: LiveData<Unit> = _send

    private val _simple = MutableLiveData<Unit>()
    val simple: LiveData<Unit> = _simple

    /** True while the input holds text. */
    private val _typing = MutableLiveData<Boolean>()
    val typing: LiveData<Boolean> = _typing

    private val _scroll = MutableLiveData<Unit>()
    val scroll: LiveData<Unit> = _scroll

    init {
        observeBookingStatus()
            .onEach { _statusLiveData.value = it.value.toStatus() }
            .launchIn(viewModelScope)
        listenNewMessage()
            .onEach { _receiveMessage.value = Unit }
            .launchIn(viewModelScope)
    }

    fun onNavigationClick() {
        _navigationClickCommand.value = Unit
    }

    fun onCameraClick() {
        _camera.value = Unit
    }

    fun onSendClick() {
        _send.value = Unit
    }

    fun onSimpleClick() {
        _simple.value = Unit
    }

    fun onTextChanged(text: CharSequence?) {
        val isTyping = !text.isNullOrEmpty()
        if (_typing.value != isTyping) _typing.value = isTyping
    }

    /** The list shows new messages: keep its last one in view. */
    fun onMessagesShown() {
        _scroll.value = Unit
    }

    fun clearNewMessage() {
        clearNewMessageUseCase()
    }

    /** Loads the booking's messages, translated to [language]. */
    fun receive(language: String) {
        val bookingId = activeBooking.bookingId ?: return
        request(_receive) { chatRepository.receiveMessages(bookingId, language).map { it.toMessage() } }
    }

    /**
     * Sends [text] written in [language]; once sent it is logged as a canned (simple) message or
     * as a typed one.
     */
    fun send(language: String, text: String, isSimple: Boolean = false) {
        val bookingId = activeBooking.bookingId ?: return
        request(_sentMessage) {
            chatRepository.sendMessage(bookingId, language, text)
            if (isSimple) ChatTiara.sendSimpleMessage(text, bookingId) else ChatTiara.sendDirectMessage(bookingId)
        }
    }

    /** Uploads the picture and sends it to the driver. */
    fun send(file: File) {
        val bookingId = activeBooking.bookingId ?: return
        request(_sentImage) {
            uploadImageAndSend(bookingId, file)
            ChatTiara.sendPictureMessage(bookingId)
        }
    }

    /** Loads the canned messages, for the screen to offer once they are in. */
    fun getSimple() {
        request(_simples) { chatRepository.getSimpleMessages().chatSimpleMessages.also { cachedSimples = it } }
    }

    private fun <T> request(target: MutableLiveData<Resource<T>>, block: suspend () -> T) {
        target.value = Resource.Loading
        viewModelScope.launch {
            target.value = try {
                Resource.Success(block())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Resource.Error(e)
            }
        }
    }

    private fun Message2.toMessage() = Message(
        id = id,
        writer = if (writer == UserRole.DRIVER) WRITER.DRIVER else WRITER.RIDER,
        type = when (type) {
            ContentType.TEXT -> Type.TEXT
            ContentType.IMAGE -> Type.IMAGE
            ContentType.UNKNOWN -> Type.UNKNOWN
        },
        contents = Contents(
            url = contents.url,
            original = contents.original?.let { Content(it.language, it.text) },
            translation = contents.translation?.let { Content(it.language, it.text) }
        ),
        createAt = createAt
    )
}
