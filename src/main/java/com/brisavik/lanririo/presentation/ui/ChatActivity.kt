/*
 * Runs a single chat channel screen: it shows the message list and sends typed text, quick
 * messages, and camera or gallery images through ChatViewModel. onCreate wires the toolbar, theme
 * and input, then observe subscribes to the view model's Mavericks state. When the channel loads,
 * it starts the first page load and binds checkChannel and readSeqSetter to that channel's id.
 * Between onResume and onPause it holds the connection and the push-consumer registration, and
 * each push for this channel reloads the page. Each chat list passes through updateChatList, which
 * picks the bound-chat callback, records which chat should trigger a scroll to the bottom, submits
 * the list and stores the last seq as read.
 */
package com.brisavik.lanririo.presentation.ui

import java.time.ZonedDateTime
import app.message.AttachmentAdapter
import app.message.AttachmentType
import app.message.ChatAdapter
import app.message.MessageAdapter
import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lanririo.LanriRio
import com.kakao.taxi.R
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.brisavik.lanririo.presentation.viewmodel.ChatState
import connection.Connectable
import app.chat3.ChannelMessageBus
import app.chat3.ReadSeqRepository
import chat.ui.databinding.ChatActivityBinding
import chat.di.ChatKoinComponent
import app.ui.dialog.StandardBottomSheetDialog
import app.ui.dialog.getListDialog
import app.ui.dialog.getStandardDialog
import app.channel.ChatContent
import app.channel.ChatInform
import app.channel.RemotePayload
import java.io.IOException
import java.util.Locale
import kotlin.properties.Delegates
import kotlinx.coroutines.Job
import org.koin.android.ext.android.inject
import timber.log.Timber
import app.util2.BitmapLoader
import app.util2.dpToPx
import app.util2.getTempImageFile
import app.util2.wrap
import chat.viewmodel.ChatViewModel

/**
 * Registered with ChannelMessageBus as a push consumer while resumed; consumeRemotePayload answers
 * through checkChannel, which rejects every payload until the channel has loaded.
 */
class ChatActivity : AppCompatActivity(), ChatKoinComponent, MavericksView, ChannelMessageBus.RemotePayloadConsumer {

    private val viewModel: ChatViewModel by viewModel()

    private val binding: ChatActivityBinding by lazy { ChatActivityBinding.inflate(layoutInflater) }

    /**
     * 채널의 서비스 타입별로 채널의 접속 환경을 책임집니다.
     */
    private val chatConnectionApi: Connectable by lazy {
        // Created on first use, which is the connect call in onResume, so viewModel.chatInform is
        // read only after onCreate.
        LanriRio.getChatConnectionApi(viewModel.chatInform)
    }

    /**
     * 채팅방에 수신된 푸시페이로드를 소비합니다.
     */
    private val chatConsumer: ChannelMessageBus by inject()

    /**
     * 특정 채널에 대한 읽은 메시지의 번호를 저장 및 조회합니다.
     */
    private val chatReader: ReadSeqRepository by inject()

    /**
     * 수신된 푸시 메시지가 현재 채널과 매칭되는지 판단합니다.
     */
    private var checkChannel: ((RemotePayload) -> Boolean) = { false }

    /**
     * 마지막으로 읽은 메시지를 저장합니다.
     */
    private var readSeqSetter: (Long) -> Unit = {}

    /**
     * 채팅이 바인딩될 때의 콜백입니다. 최초에는 firstLoadCallback 이 지정되고 이후 clearChatCallback 으로 대체됩니다.
     */
    private var boundChatCallback: ((ChatContent) -> Unit)? = null

    /**
     * 채팅 애플리케이션의 전송 버튼의 상태를 나타냅니다.
     */
    private var sendButtonState: SendButtonState by Delegates.observable(SendButtonState.IMAGE) { _, old, new ->
        if (old != new) {
            // Runs only on a real change, so further keystrokes in text mode do not reapply
            // drawables; the initial IMAGE value never passes through here.
            @DrawableRes
            val ic = when (new) {
                SendButtonState.TEXT -> R.drawable.lanririo_ic_24_up_bold
                SendButtonState.IMAGE -> R.drawable.lanririo_ic_24_camera
            }

            @DrawableRes
            val bg = when (new) {
                SendButtonState.TEXT -> R.drawable.lanririo_bg_chat_send_button
                // A background resource of 0 removes the background, leaving the camera icon
                // without the send-button shape.
                SendButtonState.IMAGE -> 0
            }

            binding.sendButton.apply {
                setImageResource(ic)
                setBackgroundResource(bg)
            }
        }
    }

    /**
     * 이미지 선택이 완료된 직후 동작합니다.
     */
    private val galleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode != RESULT_OK) return@registerForActivityResult

            // A successful result without a data Uri is ignored and nothing is sent.
            val uri = result.data?.data ?: return@registerForActivityResult
            sendImageFromUri(uri)
        }

    /**
     * 권한 설정이 완료된 직후 동작합니다.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            if (result.isEmpty()) {
                // The platform returns an empty map when the request is interrupted, so the
                // permission check is started again instead of being dropped.
                requestCameraPermissions()
                return@registerForActivityResult
            }

            // If any permission is denied the flow stops; the next camera choice goes through
            // requestCameraPermissions again and may show the settings dialog.
            if (result.containsValue(false)) {
                return@registerForActivityResult
            }

            // All permissions are granted, so requestCameraPermissions now finds hasAllPermissions
            // true and launches the camera.
            requestCameraPermissions()
        }

    /**
     * 카메라 촬영 후 이미지가 존재할 경우 해당 이미지를 전송합니다.
     */
    private val captureLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) {
                // The entry inserted before launching the camera stays empty, so it is removed.
                cameraUri?.let { contentResolver.delete(it, null, null) }
                // Cleared so a later onSaveInstanceState does not store the Uri of the deleted
                // entry.
                cameraUri = null
                return@registerForActivityResult
            }

            // On success the camera has written into the MediaStore entry at cameraUri, which is
            // then loaded, resized and sent; the field keeps the Uri until the next launchCamera
            // overwrites it.
            cameraUri?.let { sendImageFromUri(it) }
                ?: return@registerForActivityResult
        }

    /**
     * 임시 변수 : launchCamera 메소드에서 사용됩니다.
     */
    private var cameraUri: Uri? = null

    /**
     * 채팅목록 최초 로드시 호출됩니다.
     * 스크롤이 발생되는 경우 콜백을 제거하고 스크롤을 마지막 아이템으로 이동합니다.
     */
    private val firstLoadCallback: (ChatContent) -> Unit = {
        with(binding.chatList) {
            // The list switches to stackFromEnd only once its content is taller than the view
            // (scroll range plus padding greater than height). For example, three short messages
            // that fit on screen stay top-aligned and leave this callback in place.
            if (computeVerticalScrollRange() + paddingTop + paddingBottom > height) {
                // Posted so the layout manager change and the scroll run after the current bind
                // and layout pass, not in the middle of them.
                binding.chatList.post {
                    with(binding.chatList.layoutManager as LinearLayoutManager) {
                        stackFromEnd = true
                    }

                    scrollToBottom()
                    // After the first overflow, later binds scroll only for the chat tracked in
                    // lastChat.
                    boundChatCallback = clearChatCallback
                }
            }
        }
    }

    /**
     * Matches by id the chat that updateScrollState stored in lastChat. When that item binds, the
     * list scrolls to the bottom once and lastChat is cleared, so rebinding the same item later
     * does not jump again.
     */
    private val clearChatCallback: (ChatContent) -> Unit = { chat ->
        if (chat.id == lastChat?.id) {
            scrollToBottom()
            lastChat = null
        }
    }

    /**
     * 마지막으로 업데이트된 채팅 내용입니다.
     * 해당 채팅이 바인딩될 때 스크롤을 하단으로 이동하기 위해 사용됩니다.
     */
    private var lastChat: ChatContent? = null

    // 상태 변경 시 별도의 화면 무효화 처리를 하지 않습니다.
    override fun invalidate() = Unit

    override fun attachBaseContext(newBase: Context) {
        // When LanriRio.customLanguage is set, the base context is wrapped in that Locale before
        // super, so all resources resolve in that language; null keeps the incoming context.
        val base =
            LanriRio.customLanguage?.let { language ->
                newBase.wrap(Locale(language))
            } ?: newBase

        super.attachBaseContext(base)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The activity may be recreated while the camera app is in front, so the pending capture
        // Uri is restored here for captureLauncher to use.
        cameraUri = savedInstanceState?.getParcelable(KEY_CAMERA_URI)

        setContentView(binding.root)

        setupToolbar()
        applyNightMode()
        setupInput()
        // Subscriptions start last, so the ChatAdapter set in setupInput already exists when
        // updateChatList submits a list.
        observe()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saves the pending capture Uri, which may be null, so it survives recreation.
        outState.putParcelable(KEY_CAMERA_URI, cameraUri)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // The new intent must carry a ChatInform; without one the screen closes.
        val new = intent?.getSerializableExtra(EXTRA_DATA_CHAT_INFORM) as? ChatInform
        if (new == null) {
            finish()
            return
        }

        // An equal ChatInform keeps this instance. A different one restarts the activity, because
        // the view model, connection and push callbacks are all bound to the chatInform of this
        // instance.
        if (viewModel.chatInform != new) {
            finish()
            startActivity(
                Intent(this, ChatActivity::class.java)
                    .apply {
                        putExtra(EXTRA_DATA_CHAT_INFORM, new)
                    }
            )
        }
    }

    override fun onPause() {
        super.onPause()

        // Connection and push handling are active only while resumed; this undoes what onResume
        // set up.
        chatConnectionApi.disconnect()

        chatConsumer.unregisterConsumer(this)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // After recreation, the chat list already held by the view model is resubmitted to the
        // adapter, but only once the channel has loaded.
        if (viewModel.hasChannelLoaded) {
            withState(viewModel) {
                updateChatList(it.chatList)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // 채널이 로드된 경우 채팅 내역을 다시 불러옵니다.
        if (viewModel.hasChannelLoaded) {
            // Fetches messages missed while paused. On the first resume the channel has not loaded
            // yet, so the initial load comes from the loadChannelAsync success handler instead.
            viewModel.loadChatPage()
        }

        // The consumer is registered before connecting, the reverse of the order in onPause.
        chatConsumer.registerConsumer(this)
        chatConnectionApi.connect()
    }

    override fun consumeRemotePayload(payload: RemotePayload): Boolean {
        // Returns true, meaning the payload is handled here, only for payloads of the loaded
        // channel; checkChannel also reloads the page in that case.
        return checkChannel(payload)
    }

    private fun setupToolbar() {
        with(binding.toolbar) {
            setSupportActionBar(this)

            setNavigationOnClickListener { finish() }
        }

        supportActionBar?.title = LanriRio.getTitle(viewModel.chatInform)
    }

    private fun applyNightMode() {
        // Forces light mode for this one chat app type only; all other types keep the default
        // night-mode behaviour.
        if (viewModel.chatInform.appThatUseChat == ChatInform.ChatAppType.KAKAOT) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
    }

    private fun setupInput() {
        with(binding) {
            // ChatAdapter reports each bound chat to onBoundChat, which drives the first-load and
            // scroll-to-bottom callbacks.
            chatList.adapter =
                ChatAdapter(
                    ::onBoundChat
                )
            chatList.addItemDecoration(createItemDecoration())

            // Every typed or pasted insertion passes through emojiInputFilter before it reaches
            // the text.
            chatInput.filters = arrayOf(emojiInputFilter)
            chatInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    // Blank input (null, empty or whitespace only) turns the send button into the
                    // camera/attach action; any visible character switches it to text send. The
                    // quick message button is active only while the input is blank.
                    sendButtonState = if (s.isNullOrBlank()) {
                        SendButtonState.IMAGE
                    } else {
                        SendButtonState.TEXT
                    }

                    binding.quickMessageButton.isActivated = s.isNullOrBlank()
                }
            })

            // The same button has two meanings, and onSendClick picks one from sendButtonState.
            sendButton.setOnClickListener { onSendClick(it) }
            sendButton.setOnLongClickListener { onSendLongClick(it) }

            // Matches the empty input at startup, because the TextWatcher runs only after the
            // first edit.
            quickMessageButton.isActivated = true
            quickMessageButton.setOnClickListener { onQuickMessageClick(it) }
        }
    }

    private fun observe(): Job {
        // Mavericks subscriptions tied to this view's lifecycle. uniqueOnly with a fixed id stops
        // a value that was already handled from being delivered again after recreation.
        return viewModel.run {
            onAsync(
                ChatState::loadChannelAsync,
                uniqueOnly("loadChannelAsync"),
                onFail = {
                    Timber.e(it)
                    handleError(it) { loadChannelInform() }
                }
            ) { channel ->
                // 이미 만료된 채널의 경우 채팅방 진입을 차단합니다.
                if (channel.closedAt?.isBefore(ZonedDateTime.now()) == true) {
                    // A channel whose closedAt is already in the past shows a toast and closes the
                    // screen; a null closedAt never counts as expired.
                    Toast.makeText(
                        this@ChatActivity, getString(R.string.lanririo_expired_channel), Toast.LENGTH_SHORT
                    ).show()

                    finish()
                    return@onAsync
                }

                // The only call that passes true, made right after the channel arrives; every
                // other reload uses the default argument.
                viewModel.loadChatPage(true)

                showPersonalInfoGuide()
            }

            // A failed page load is logged, and a network failure offers a retry of the same load.
            onAsync(
                ChatState::loadChatPage,
                uniqueOnly("loadChatPage"),
                onFail = {
                    Timber.e(it)
                    handleError(it) { viewModel.loadChatPage() }
                }
            )

            // Non-network send failures open the resend dialog. An IOException opens the network
            // dialog, whose retry resends, and dismissing that dialog without retrying closes the
            // screen.
            onAsync(
                ChatState::sendMessageAsync,
                uniqueOnly("sendMessageAsync"),
                onFail = {
                    Timber.e(it)
                    if (it !is IOException) {
                        showSendFailDialog()

                        return@onAsync
                    }

                    showNetworkErrorDialog {
                        viewModel.retrySendingMessage()
                    }
                }
            )

            // Each new chatList value in the state is passed to updateChatList.
            onEach(ChatState::chatList, uniqueOnly("chatList"), ::updateChatList)

            // 채널 로드가 완료된 직후 푸시 수신 처리와 읽음 처리를 설정합니다.
            onAsync(ChatState::loadChannelAsync, onSuccess = {
                checkChannel = { message: RemotePayload ->
                    if (it.channelId == message.channelId) {
                        // A push for this channel only triggers a reload; the payload's own
                        // content is not used.
                        viewModel.loadChatPage()

                        true
                    } else {
                        false
                    }
                }

                readSeqSetter = { messageId ->
                    chatReader.readSeq(it.channelId, messageId)
                }
            })
        }
    }

    /**
     * 공통적으로 실행되는 에러 처리 로직입니다.
     * @param onRetry 트리거 발생 시 화면에 표출되는 다이얼로그 별로 대응합니다.
     */
    private fun handleError(it: Throwable, onRetry: () -> Unit) {
        // Network errors offer onRetry through the network dialog; any other error shows a
        // temporary-error toast and closes the screen.
        when (it) {
            is IOException -> {
                showNetworkErrorDialog(onRetry)
            }

            else -> {
                Toast.makeText(this, getString(R.string.lanririo_error_temporary), Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    private fun onBoundChat(chat: ChatContent) {
        // Null before the first non-empty list update, so binds before then have no effect.
        boundChatCallback?.invoke(chat)
    }

    /**
     * 이미지 전송 시에 동작합니다.
     */
    private fun onAttachClick() {
        // Ignored until the channel has loaded, so no attachment flow starts without a channel.
        if (!viewModel.hasChannelLoaded) {
            return
        }

        showAttachmentDialog()
    }

    /**
     * 입력된 텍스트를 전송합니다.
     */
    private fun sendTypedText() {
        if (!viewModel.hasChannelLoaded) {
            return
        }

        with(binding.chatInput) {
            val message = text.toString()
            // A blank message is dropped and the field is not cleared; for example, "   " stays in
            // the input.
            if (message.isBlank()) {
                return
            }

            // Clearing first makes the TextWatcher switch the button back to IMAGE before the send
            // starts.
            text.clear()
            viewModel.sendTextMessage(message)
        }
    }

    /**
     * 채팅 내역을 스크롤의 가장 하단으로 이동합니다.
     */
    private fun scrollToBottom() {
        with(binding.chatList) {
            // Posted so the scroll runs after the current layout pass and uses the adapter's item
            // count at that time.
            post {
                scrollToLastItem(this)
            }
        }
    }

    /**
     * 리사이클러뷰의 마지막 아이템으로 스크롤을 이동합니다.
     */
    private fun scrollToLastItem(runRecycler: RecyclerView) {
        runRecycler.scrollToPosition((runRecycler.adapter as ChatAdapter).itemCount - 1)
    }

    /**
     * Uri를 이용해 이미지 파일을 준비한 뒤 전송합니다.
     */
    private fun sendImageFromUri(uri: Uri) {
        try {
            // A null bitmap sends nothing. Any exception from loading, resizing or writing the
            // temp file is logged, and the image is dropped without any message to the user.
            BitmapLoader.getFromUri(this, uri)?.let {
                val resized = BitmapLoader.resize(it)
                val compressed = getTempImageFile(this, resized)

                // The view model receives the path of the resized temp file, not the source Uri.
                viewModel.sendImageMessage(compressed.absolutePath)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun shouldShowRationale(requiredPermissions: Array<String>): Boolean {
        // True if the platform asks for a rationale for at least one of the permissions.
        return requiredPermissions.any { shouldShowRequestPermissionRationale(it) }
    }


    /**
     * 필요한 권한이 모두 있으면 카메라를 실행하고, 그렇지 않으면 설정 안내 또는 권한 요청을 진행합니다.
     */
    private fun requestCameraPermissions() {
        // Checks run in this order: all granted launches the camera; a rationale case opens the
        // settings dialog; otherwise the system request runs, and its result comes back through
        // permissionLauncher into this method.
        when {
            hasAllPermissions(getRequiredPermissions()) -> launchCamera()

            shouldShowRationale(getRequiredPermissions()) -> showPermissionSettingDialog()

            else -> permissionLauncher.launch(getRequiredPermissions())
        }
    }

    private fun openGallery() {
        Intent(Intent.ACTION_GET_CONTENT).run {
            // Any image type may be chosen; the picked Uri is handled by galleryLauncher.
            type = "image/*"
            galleryLauncher.launch(this)
        }
    }

    /**
     * 첨부 형식을 선택하는 다이얼로그를 준비 및 표시합니다.
     */
    private fun showAttachmentDialog() {
        getListDialog {
            setTitle(getString(R.string.lanririo_dialog_attachment_select))

            // Only CAMERA and GALLERY are offered, and the dialog closes after any choice.
            val adapter = AttachmentAdapter { type ->
                when (type) {
                    AttachmentType.CAMERA -> requestCameraPermissions()
                    AttachmentType.GALLERY -> openGallery()
                    else -> Unit
                }
                dismiss()
            }.apply {
                submitList(listOf(AttachmentType.CAMERA, AttachmentType.GALLERY))
            }

            setListAdapter(adapter)
        }.show()
    }

    /**
     * 네트워크 이슈 발생 시 표시합니다.
     */
    private fun showNetworkErrorDialog(onRetry: () -> Unit) {
        // Set before dismiss, so the dismiss listener can tell a retry from a close. Any other
        // dismissal finishes the activity.
        var retried = false

        getStandardDialog {
            setIcon(StandardBottomSheetDialog.IconType.NETWORK_CONNECTION)
            setTitle(getString(R.string.lanririo_dialog_network_connection_fail_title))
            setMessage(getString(R.string.lanririo_dialog_network_connection_fail_message))

            setPositiveButton(getString(R.string.lanririo_base_retry)) {
                retried = true
                onRetry()
                dismiss()
            }

            setOnDismissListener {
                if (!retried) {
                    finish()
                }
            }
        }.show()
    }

    private fun showPermissionSettingDialog() {
        MaterialAlertDialogBuilder(this).apply {
            setTitle(getString(R.string.lanririo_dialog_camera_permission_setting_title))

            setMessage(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    getString(R.string.lanririo_dialog_camera_permission_setting_message)
                } else {
                    getString(R.string.lanririo_dialog_camera_and_storage_permission_setting_message)
                }
            )

            setPositiveButton(getString(R.string.lanririo_base_setting)) { dialog, _ ->
                openAppSettings(dialog)
            }
            setNegativeButton(getString(R.string.lanririo_base_close)) { dialog, _ ->
                dismissDialog(dialog)
            }
        }.create().show()
    }

    private fun openAppSettings(dialog: DialogInterface) {
        // The package: Uri opens this app's details page in system settings, started as a new,
        // cleared task.
        val uri = Uri.parse("package:$packageName")
        startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri
            ).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
        )
        dialog.dismiss()
    }

    private fun dismissDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    /**
     * 개인 정보 안내 토스트를 표시합니다.
     */
    private fun showPersonalInfoGuide() {
        Toast.makeText(this, R.string.lanririo_chat_personal_information_guide, Toast.LENGTH_SHORT).show()
    }

    /**
     * 빠른 메시지 목록 버튼 선택 시 동작합니다.
     */
    private fun onQuickMessageClick(view: View) {
        showQuickMessageDialog()
    }

    /**
     * 미리 등록된 빠른 메시지 리스트를 표시합니다.
     */
    private fun showQuickMessageDialog() {
        // An empty list is only logged, and the button does nothing.
        val messages = LanriRio.getQuickMessageList(viewModel.chatInform)
        if (messages.isEmpty()) {
            Timber.e("Dialog cannot be opened because the quick message list is empty")
            return
        }

        getListDialog {
            setTitle(getString(R.string.lanririo_dialog_quick_message_title))

            val adapter = MessageAdapter {
                with(binding.chatInput) {
                    // The chosen quick message replaces the input with the caret at the end; the
                    // TextWatcher then switches to text mode, and the message is not sent until
                    // the user taps send.
                    setText(it)
                    setSelection(length())
                }

                dismiss()
            }.apply {
                submitList(messages)
            }

            setListAdapter(adapter)
        }.show()
    }

    /**
     * 전송 버튼 길게 누르기가 동작될 경우 실행됩니다.
     */
    private fun onSendLongClick(view: View): Boolean {
        // A long press always opens the resend dialog and consumes the event.
        showSendFailDialog()

        return true
    }

    /**
     * 전송 버튼 클릭이 발생될 경우 상태에 따라 실행됩니다.
     */
    private fun onSendClick(view: View) {
        when (sendButtonState) {
            SendButtonState.TEXT -> sendTypedText()
            SendButtonState.IMAGE -> onAttachClick()
        }
    }

    /**
     * 메시지 전송 실패 다이얼로그를 표시합니다.
     */
    private fun showSendFailDialog() {
        getStandardDialog {
            setIcon(StandardBottomSheetDialog.IconType.WARNING)
            setTitle(getString(R.string.lanririo_dialog_sending_fail_message))
            setPositiveButton(getString(R.string.lanririo_base_resend)) {
                // Asks the view model to resend the failed message.
                viewModel.retrySendingMessage()
                dismiss()
            }
            setNegativeButton(getString(R.string.lanririo_base_cancel)) {
                dismiss()
            }
        }.show()
    }

    private fun launchCamera() {
        val values = ContentValues().apply {
            // A millisecond timestamp in the display name keeps each capture entry distinct.
            put(MediaStore.Images.Media.DISPLAY_NAME, "mobility_chat_${System.currentTimeMillis()}")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        // An empty MediaStore entry is created first, and the camera writes into it through
        // EXTRA_OUTPUT. The Uri is kept in a field and in the instance state, because the result
        // may arrive after recreation.
        cameraUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
        }

        captureLauncher.launch(intent)
    }

    private fun updateChatList(chatList: List<ChatContent>) {
        // An empty list is ignored completely: no callback change, no scroll tracking, no read
        // update.
        if (chatList.isEmpty()) {
            return
        }

        // The callback and the scroll target are chosen before submitting, so canScrollVertically
        // measures the list as currently shown.
        selectBoundChatCallback()
        updateScrollState(chatList)
        (binding.chatList.adapter as? ChatAdapter)?.submitList(chatList)

        val lastChat = chatList.lastOrNull()
        // Stores the last chat's seq as read through readSeqSetter, which does nothing until the
        // channel loads; a list ending in seq 42 records 42 for the channel.
        lastChat?.let { readSeqSetter(it.seq) }
    }

    /**
     * 채팅이 바인딩될 때 호출되는 콜백을 지정합니다.
     */
    private fun selectBoundChatCallback() {
        // The first non-empty update installs firstLoadCallback, and every later update installs
        // clearChatCallback. firstLoadCallback therefore lasts until the second update, or until
        // content first overflows.
        boundChatCallback = if (boundChatCallback != null) {
            clearChatCallback
        } else {
            firstLoadCallback
        }
    }

    /**
     * 채팅 내역이 수신될 때 스크롤 위치를 변경시키는 로직입니다.
     * 스크롤의 위치가 리스트의 바닥일 경우 마지막 채팅 내용을 저장하며,
     * 리스트의 바닥이 아닐 경우 내 메시지일 때만 스크롤을 하단으로 이동하고 마지막 채팅 내용을 저장합니다.
     */
    private fun updateScrollState(chatList: List<ChatContent>) {
        val lastChat = chatList.lastOrNull()
        // canScrollVertically(1) is false when nothing lies below, which includes content that
        // fits entirely on screen.
        val isScrolledToBottom = !binding.chatList.canScrollVertically(1)

        // At the bottom, the new last chat is tracked so its bind scrolls down. Away from the
        // bottom, only the user's own message pulls the list down; an incoming message leaves the
        // reading position alone.
        if (isScrolledToBottom) {
            this.lastChat = lastChat
        } else {
            val isMyMessage = (lastChat?.senderType == ChatContent.SenderType.ME)
            if (isMyMessage) {
                scrollToBottom()
                this.lastChat = lastChat
            }
        }
    }

    /**
     * 필요한 모든 퍼미션을 가지고 있는지 여부를 반환합니다.
     */
    private fun hasAllPermissions(requiredPermissions: Array<String>): Boolean {
        // Returns false at the first permission not granted; an empty array yields true.
        for (permission in requiredPermissions) {
            val result = ContextCompat.checkSelfPermission(this, permission)
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    private fun getRequiredPermissions(): Array<String> {
        // Below Q, writing the capture to external storage also needs the storage permission.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrayOf(Manifest.permission.CAMERA)
        } else {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    private fun createItemDecoration(): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {

            /**
             * 12dp converted to pixels once per decoration instance.
             */
            private val spacingPx = dpToPx(12)

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)

                // Only the first item gets top spacing, so gaps between items are 12dp rather than
                // 24dp, and every item has 12dp at the bottom and sides.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = spacingPx
                }
                outRect.run {
                    bottom = spacingPx
                    left = spacingPx
                    right = spacingPx
                }
            }
        }
    }

    private fun filterEmoji(source: CharSequence, start: Int, end: Int): CharSequence? {
        var i = start
        // Checks only the inserted range, from start up to end minus one.
        while (i < end) {
            // 서로게이트 문자나 기타 기호 문자가 포함된 입력은 막습니다.
            val type = Character.getType(source[i])
            // Returning an empty string rejects the whole insertion; for example, pasting "hi😀"
            // inserts nothing because the emoji is a surrogate pair. Returning null keeps the
            // source as typed.
            if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) return ""
            i++
        }

        return null
    }

    companion object {

        /**
         * Shared by createIntent and onNewIntent as the key of the ChatInform extra.
         */
        const val EXTRA_DATA_CHAT_INFORM = "extraDataChatInform"

        private const val KEY_CAMERA_URI = "cameraUri"

        /**
         * ChatAcitivty 실행을 위해 준비된 Intent
         */
        fun createIntent(context: Context, chatInform: ChatInform): Intent {
            return Intent(context, ChatActivity::class.java).apply {
                putExtra(EXTRA_DATA_CHAT_INFORM, chatInform)
                // With CLEAR_TOP and SINGLE_TOP, an existing instance is reused: activities above
                // it are cleared and it receives onNewIntent instead of a second copy being
                // created.
                addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            or Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
            }
        }
    }

    /**
     * Initialized when the activity is constructed, so it is ready before setupInput assigns it in
     * onCreate.
     */
    private val emojiInputFilter: InputFilter = InputFilter { source, start, end, _, _, _ ->
        filterEmoji(source, start, end)
    }

    /**
     * IMAGE is the state for blank input, and TEXT is the state when the input has visible text.
     */
    enum class SendButtonState {
        TEXT, IMAGE
    }
}
