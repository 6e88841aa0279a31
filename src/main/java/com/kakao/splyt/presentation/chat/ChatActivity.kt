/*
 * Runs a chat screen: it inflates its binding, attaches a ChatAdapter to the message list and asks
 * ChatViewModel for messages on creation. Clicks and server results reach the activity as LiveData
 * on ChatViewModel and ImageViewModel, and initObserver turns them into sends, fetches, dialogs or
 * a camera capture. Every result observer shares one progress dialog, shown while loading and
 * hidden on success or error. A successful text or image send triggers a new receive, whose
 * messages are appended to the adapter. A captured photo goes from onActivityResult through
 * ImageViewModel.make to the image observer, which passes the result to ChatViewModel.send.
 */
package com.kakao.splyt.presentation.chat

import resources.StringResources
import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import base.ui.ProxyActivity
import app.resources8.ColorResources
import com.kakao.splyt.base.SplytBaseActivity
import com.kakao.splyt.domain.model.Status
import com.kakao.t.library.core.util.exception.GatewayException
import app.rx.dialog
import app.rx.hideKeyboard
import base.ui.dialog.AlertDialogBuilder
import app.listdialog.ListDialog
import app.listdialog.DefaultListAdapter as StringListAdapter
import java.util.Locale
import jt.ChatAdapter
import jt.ChatViewModel
import jt.ImageViewModel
import ks.ActivityChatBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.ui.util.toast
import com.kakao.japantaxi.extension.observeResult
import timber.log.Timber

internal class ChatActivity : SplytBaseActivity() {
    private companion object {
        /**
         * Request code for the camera intent; onActivityResult acts on this code only when the
         * result is RESULT_OK.
         */
        const val IMAGE = 0
    }

    private val binding: ActivityChatBinding by lazy {
        ActivityChatBinding.inflate(layoutInflater)
    }

    private var progressDialog: Dialog? = null

    private val chatViewModel: ChatViewModel by viewModel()
    private val imageViewModel: ImageViewModel by viewModel()
    /**
     * Resolved on first use and then cached, so it must not be read before initView assigns the
     * adapter, or the cast of a null adapter throws; it keeps its reference after onDestroy
     * detaches the list's adapter.
     */
    private val chatAdapter by lazy { binding.chatList.adapter as ChatAdapter }

    /**
     * Built once, on the first successful simples load, from chatViewModel.cachedSimples; picking
     * an item copies its text into the input and sends it straight away.
     */
    private val simpleDialog by lazy {
        ListDialog.Builder<String>(this)
            .setTitle(StringResources.splyt_chat_send)
            .setData(chatViewModel.cachedSimples)
            .setListAdapter(StringListAdapter())
            .setOnItemSelectListener { _: ListDialog<String>, text: String, _: Int ->
                binding.input.setText(text)
                // Uses the device locale language with the extra true flag, unlike sendText, which
                // uses the keyboard's language.
                chatViewModel.send(currentLanguage(), text, true)
            }.create()
    }

    private val permissionDialog by lazy {
        AlertDialogBuilder(this)
            .setMessage("사진을 보내기위한 사진 접근 권한을 허용해 주세요.")
            .setPositiveButton(StringResources.base_confirm)
            .create()
    }

    /**
     * Setting the activity as lifecycle owner lets binding expressions follow chatViewModel's
     * LiveData.
     */
    override fun initDataBinding() {
        binding.apply { lifecycleOwner = this@ChatActivity }.also { binding ->
            chatViewModel.let { binding.chatViewModel = it }
        }
    }

    override fun initView() {
        setContentView(binding.root)

        binding.chatList.apply {
            adapter = ChatAdapter(chatViewModel)
            // Hides the keyboard on touch-down and returns false, so the list still receives the
            // touch for scrolling.
            setOnTouchListener { _: View?, event: MotionEvent ->
                if (event.action == MotionEvent.ACTION_DOWN) this@apply.hideKeyboard()
                return@setOnTouchListener false
            }
        }

        // One dialog serves every result observer below; onDestroy dismisses it and drops the
        // reference.
        progressDialog = progressDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // First message fetch, made after super.onCreate with the device locale language.
        chatViewModel.receive(Locale.getDefault().language)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        chatViewModel.clearNewMessage()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful IMAGE capture calls imageViewModel.make; cancelled captures and other
        // request codes go straight to super.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                IMAGE -> imageViewModel.make()
                else -> {
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Dismissed before the window goes away, and the list's adapter is cleared before
        // super.onDestroy runs.
        progressDialog?.dismissSafely()
        progressDialog = null
        binding.chatList.adapter = null
        super.onDestroy()
    }

    override fun initObserver() {
        chatViewModel.apply {
            // On success the image result is sent through chatViewModel.send; on error a toast is
            // shown and the exception is logged.
            imageViewModel.image.observeResult(this@ChatActivity) {
                success {
                    progressDialog?.hide()
                    chatViewModel.send(it)
                }
                error {
                    progressDialog?.hide()
                    toast(StringResources.base_error_common)
                    Timber.Forest.e(it, "Chat Image file exception")
                }
                loading {
                    progressDialog?.showSafely()
                }
            }

            navigationClickCommand.observe(this@ChatActivity) { finish() }

            receiveMessage.observe(this@ChatActivity) {
                chatViewModel.receive(currentLanguage())
            }

            statusLiveData.observe(this@ChatActivity) {
                when (it) {
                    // A status of CANCELED, STOPPED or COMPLETED closes the chat; any other status
                    // leaves it open.
                    Status.CANCELED, Status.STOPPED, Status.COMPLETED, -> finish()
                    else -> Unit
                }
            }

            // region getSimples
            simples.observeResult(this@ChatActivity) {
                success {
                    progressDialog?.hide()
                    // On success, shows the quick-message list built from cachedSimples.
                    simpleDialog.show()
                }
                error {
                    progressDialog?.hide()
                    toast(StringResources.base_error_common)
                }
                loading {
                    progressDialog?.showSafely()
                }
            }
            // endregion

            // region sendText
            sentMessage.observeResult(this@ChatActivity) {
                success {
                    progressDialog?.hide()
                    // After a sent message, the input is cleared and messages are fetched again
                    // with the device locale language.
                    binding.input.setText("")
                    chatViewModel.receive(currentLanguage())
                }
                error {
                    progressDialog?.hide()
                    // A GatewayException with code 83031 clears the input and shows the
                    // new-message dialog; any other error offers to resend the text.
                    if (it is GatewayException && it.code == 83031) {
                        showEmptyDialog()
                    } else showRetryDialog(false)
                }
                loading {
                    progressDialog?.showSafely()
                }
            }
            // endregion

            // region sendImage
            sentImage.observeResult(this@ChatActivity) {
                success {
                    progressDialog?.hide()
                    chatViewModel.receive(currentLanguage())
                }
                error {
                    progressDialog?.hide()
                    // The retry resends imageViewModel.file through sendImage.
                    showRetryDialog(true)
                }
                loading {
                    progressDialog?.showSafely()
                }
            }
            // endregion

            // region receiveMessages
            receive.observeResult(this@ChatActivity) {
                success {
                    progressDialog?.hide()
                    hideKeyboard()
                    // The adapter's plus operator takes the received result; the empty view is
                    // hidden once the adapter has items and is never made visible again here.
                    chatAdapter + it
                    if (binding.empty.visibility == View.VISIBLE && chatAdapter.itemCount > 0) {
                        binding.empty.visibility = View.GONE
                    }
                }
                error {
                    progressDialog?.hide()
                    toast(StringResources.base_error_common)
                }
                loading {
                    progressDialog?.showSafely()
                }
            }
            // endregion

            // region click
            camera.observe(this@ChatActivity) {
                // Clears the previous file before a new capture starts.
                imageViewModel.file = null

                // imageViewModel.uri is passed as EXTRA_OUTPUT so the camera app writes the photo
                // there; the result comes back under the IMAGE request code.
                val action = {
                    startActivityForResult(
                        Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, imageViewModel.uri),
                        IMAGE
                    )
                }

                when {
                    hasCameraPermission() -> action()
                    else -> ProxyActivity.requestPermissions(this@ChatActivity, listOf(Manifest.permission.CAMERA)) { _, results ->
                        when {
                            // Captures only if every requested permission was granted; otherwise
                            // the permission explanation dialog is shown.
                            results.values.all { it == PackageManager.PERMISSION_GRANTED } -> action()
                            else -> permissionDialog.showSafely()
                        }
                    }
                }
            }

            send.observe(this@ChatActivity) { sendText() }
            simple.observe(this@ChatActivity) { getSimple() }

            typing.observe(this@ChatActivity) {
                // While typing, the camera button and area give way to the send button and area;
                // INVISIBLE keeps a button's space in the layout, while GONE removes its area from
                // the layout.
                binding.camera.visibility = if (it) View.INVISIBLE else View.VISIBLE
                binding.cameraArea.visibility = if (it) View.GONE else View.VISIBLE
                binding.send.visibility = if (it) View.VISIBLE else View.INVISIBLE
                binding.sendArea.visibility = if (it) View.VISIBLE else View.GONE
                binding.favorite.setTextColor(
                    ContextCompat.getColor(this@ChatActivity, if (it) ColorResources.b3 else ColorResources.p2)
                )
            }

            // Scrolls to the adapter's last position.
            scroll.observe(this@ChatActivity) { binding.chatList.scrollToPosition(chatAdapter.itemCount - 1) }
            // endregion
        }
    }

    /**
     * Language part of the default locale, for example "en" for en_US.
     */
    private fun currentLanguage() = Locale.getDefault().language

    private fun sendImage() {
        // A null file is turned into an IllegalStateException so that it is logged and toasted
        // like any other send failure.
        try {
            val imageFile = imageViewModel.file ?: throw IllegalStateException("")
            chatViewModel.send(imageFile)
        } catch (e: Exception) {
            Timber.Forest.e(e, "Chat Image file exception")
            toast(StringResources.base_error_common)
        }
    }

    /**
     * Reads the input text at call time, so a retry sends whatever the field holds when Yes is
     * pressed.
     */
    private fun sendText() = chatViewModel.send(currentInputLanguage(), binding.input.text.toString())

    // Language of the current keyboard subtype, without its region part
    private fun currentInputLanguage() = lazy {
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).currentInputMethodSubtype
    }.let {
        val language = when {
            // On API 24 and later the subtype's languageTag is preferred, falling back to its
            // locale string when empty; a null subtype gives an empty string.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> it.value?.languageTag.orEmpty().ifEmpty { it.value?.locale.orEmpty() }
            else -> it.value?.locale.orEmpty()
        }
        // Cuts at the first underscore, or failing that the first hyphen, found after index 0:
        // "en_US" gives "en" and "pt-BR" gives "pt", while "ja" or an empty string stays
        // unchanged.
        val under = language.indexOf("_")
        val hyphen = language.indexOf("-")
        when {
            under > 0 -> language.removeRange(under, language.length)
            hyphen > 0 -> language.removeRange(hyphen, language.length)
            else -> language
        }
    }

    /**
     * Clears the rejected text, shows a dialog with only a confirm button and hides the keyboard.
     */
    private fun showEmptyDialog() {
        binding.input.setText("")
        dialog {
            message(StringResources.splyt_chat_enter_new_message)
            positive(StringResources.base_confirm)
        }
        hideKeyboard()
    }

    private fun showRetryDialog(isImage: Boolean) {
        dialog {
            message(StringResources.splyt_chat_send_again)
            // Yes repeats the failed send of the same kind, either the stored image file or the
            // current input text; No just closes the dialog.
            positive(StringResources.base_yes) { if (isImage) sendImage() else sendText() }
            negative(StringResources.base_no)
        }
    }

    /**
     * Checked before each capture, so a permission revoked between captures is requested again.
     */
    private fun hasCameraPermission() =
        PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) == PermissionChecker.PERMISSION_GRANTED
}
