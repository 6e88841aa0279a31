/*
 * Hosts the chat screen as a Compose view inside a fragment and turns the view model's state and
 * one-shot actions into Android work: progress dialogs, camera launches, keyboard hiding, back
 * navigation and error handling. The dialog callbacks passed to ChatDialogScreen open confirmation
 * or picker dialogs, and the user's choices go back to the view model through its request methods.
 * Each opened dialog is recorded in activeDialogs. The ones built here remove themselves through a
 * dismiss listener, so onDestroyView can close whatever is still showing.
 */
package com.kakao.splyt.presentation.chat

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDialog
import app.chat.ChatTemplate
import app.renbeza.createRenbezaComposeView
import app.listdialog.DefaultListAdapter
import app.listdialog.ListDialog
import app.listdialog.UnicornDialog
import app.model.BookingAction
import app.resources8.StringIds
import app.rx.dialog
import app.ui.util.dismissSafely
import app.ui.util.hideKeyboard
import app.ui.util.showSafely
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.splyt.presentation.base.SplytBaseFragment
import resources.StringResources

class ChatFragment : SplytBaseFragment() {

    private val chatViewModel: ChatViewModel by fragmentViewModel()

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * as the activity-result API requires. TakePicture writes the photo to the Uri it is launched
     * with and reports true on success.
     */
    private val pictureLauncher: ActivityResultLauncher<Uri> = registerForActivityResult(ActivityResultContracts.TakePicture()) { result ->
        onPictureResult(result)
    }

    /**
     * Lazy so requireContext runs only on first use, after the fragment is attached. One instance
     * is reused, which is why the permission callback checks list membership before adding it. It
     * has no dismiss listener, so it stays listed until onDestroyView.
     */
    private val photoPermissionDialog: Dialog by lazy {
        UnicornDialog.Builder(requireContext())
            .setMessage(getString(StringResources.splyt_photo_permission))
            .setPositiveButton(StringIds.base_confirm)
            .create()
    }

    /**
     * 열려 있는 모든 대화상자를 추적한다.
     * 화면이 파괴될 때 모든 대화상자를 닫을 수 있도록 한다.
     */
    private val activeDialogs = mutableListOf<Dialog>()

    companion object {
        // Stores the chat action in the arguments bundle in Mavericks' argument format, so it
        // survives fragment recreation.
        fun newInstance(path: BookingAction.ChatAction) = ChatFragment().apply {
            arguments = path.asMavericksArgs()
        }
    }

    override fun invalidate() {
        // Mavericks calls invalidate on state changes, and the loading flag alone decides whether
        // the progress dialog is shown or dismissed.
        withState(chatViewModel) { state ->
            if (state.isLoading()) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate with a context, so the view model's file is set before the view and its
        // actions exist.
        chatViewModel.setFile(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createRenbezaComposeView {
            ChatScreen(
                chatViewModel = chatViewModel,
                popBackStack = ::popBackStack,
            )
            // Drawn in the same content as ChatScreen. It only receives callbacks, and each
            // callback opens one of the dialogs below with the scene or message it is given.
            ChatDialogScreen(
                chatViewModel = chatViewModel,
                showPermissionDialog = {
                    if (photoPermissionDialog !in activeDialogs) activeDialogs.add(photoPermissionDialog)
                    photoPermissionDialog.showSafely()
                },
                showDuplicatedMessageDialog = { showEnterMessageDialog() },
                showSimpleMessageDialog = { scene -> showSimpleMessagePicker(scene) },
                showDirectMessageRetryDialog = { scene, message -> showSendAgainDialog(scene, message) },
                showSimpleMessageRetryDialog = { scene, message -> showResendSimpleMessageDialog(scene, message) },
                showPictureMessageRetryDialog = { message -> showResendPictureDialog(message) },
            )
        }
    }

    /**
     * 모든 대화상자를 닫는다.
     */
    override fun onDestroyView() {
        // Dismisses every dialog still listed and then clears the list, because the permission
        // dialog never removes itself.
        activeDialogs.forEach { it.dismissSafely() }
        activeDialogs.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // uniqueOnly skips a value equal to the last one delivered. Resetting the action to None
        // afterwards lets the same action be handled again later. The None emission itself falls
        // through to the else branch.
        chatViewModel.onEach(ChatState::action, uniqueOnly()) { action ->
            when (action) {
                is ChatAction.PopBackStack -> popBackStack()
                is ChatAction.Fail -> handleError(action.throwable)
                is ChatAction.TakePicture -> pictureLauncher.launch(action.uri)
                is ChatAction.HideKeyboard -> requireActivity().hideKeyboard()
                else -> Unit
            }
            chatViewModel.setAction(ChatAction.None)
        }
    }

    private fun showSendAgainDialog(message: ChatScene.MainScene, item: String) {
        // The builder can return null, and only a non-null dialog is tracked. Yes retries sending
        // the same text for the given scene.
        val dialog = dialog {
            message(StringResources.splyt_chat_send_again)
            positive(StringIds.base_yes) {
                chatViewModel.requestSendDirectMessage(
                    requireContext(),
                    message,
                    item,
                )
            }
            negative(StringIds.base_no)

        }
        if (dialog != null) {
            activeDialogs.add(dialog)
            dialog.setOnDismissListener { removeDismissedDialog(dialog) }
        }
    }

    /**
     * Called from the dismiss listener so that the list holds only dialogs that are still open.
     */
    private fun removeDismissedDialog(dialog: Dialog) {
        activeDialogs.remove(dialog)
    }

    /**
     * Informational only: its single confirm button triggers no view model call.
     */
    private fun showEnterMessageDialog() {
        val dialog = dialog {
            message(StringResources.splyt_chat_enter_new_message)
            positive(StringIds.base_confirm)
        }

        if (dialog != null) {
            activeDialogs.add(dialog)
            dialog.setOnDismissListener { removeDismissedEnterMessageDialog(dialog) }
        }
    }

    private fun removeDismissedEnterMessageDialog(dialog: Dialog) {
        activeDialogs.remove(dialog)
    }

    private fun showResendPictureDialog(message: ChatScene.MainScene) {
        val resendPictureDialog = dialog {
            message(StringResources.splyt_chat_send_again)
            positive(StringIds.base_yes) { chatViewModel.requestSendPictureMessage(message) }
            negative(StringIds.base_no)
        }
        if (resendPictureDialog != null) {
            activeDialogs.add(resendPictureDialog)
            resendPictureDialog.setOnDismissListener { removeDismissedResendPictureDialog(resendPictureDialog) }
        }
    }

    private fun removeDismissedResendPictureDialog(dialog: Dialog) {
        activeDialogs.remove(dialog)
    }

    private fun showSimpleMessagePicker(message: ChatScene.MainScene) {
        // Lists the texts of the scene's templates. On selection, the chosen text is stored in a
        // copy of the scene. The first template with that text is then sent, and it is sent with
        // the original scene object. If no text matches, only the scene update happens.
        val messagePicker = ListDialog.Builder<String>(requireContext())
            .setTitle(StringResources.splyt_chat_send)
            .setData(message.simpleMessageList.map { it.txt })
            .setListAdapter(DefaultListAdapter())
            .setOnItemSelectListener { _, item, _ ->
                chatViewModel.setScene(message.copy(selectedSimpleMessage = item))
                val simpleMessage = message.simpleMessageList.find { it.txt == item }
                if (simpleMessage != null) {
                    chatViewModel.requestSendSimpleMessage(
                        requireContext(),
                        message,
                        simpleMessage,
                    )
                }
            }
            .create()
            .show()
        // show() returns the dialog, so the listener is attached after it is already visible.
        activeDialogs.add(messagePicker)
        messagePicker.setOnDismissListener { removeDismissedMessagePicker(messagePicker) }
    }

    private fun removeDismissedMessagePicker(message: AppCompatDialog) {
        activeDialogs.remove(message)
    }

    /**
     * Yes resends the same template object for the scene that failed.
     */
    private fun showResendSimpleMessageDialog(message: ChatScene.MainScene, item: ChatTemplate) {
        val resendSimpleMessageDialog = dialog {
            message(StringResources.splyt_chat_send_again)
            positive(StringIds.base_yes) {
                chatViewModel.requestSendSimpleMessage(
                    requireContext(),
                    message,
                    item,
                )
            }
            negative(StringIds.base_no)
        }
        if (resendSimpleMessageDialog != null) {
            activeDialogs.add(resendSimpleMessageDialog)
            resendSimpleMessageDialog.setOnDismissListener { removeDismissedResendSimpleMessageDialog(resendSimpleMessageDialog) }
        }
    }

    private fun removeDismissedResendSimpleMessageDialog(dialog: Dialog) {
        activeDialogs.remove(dialog)
    }

    /**
     * A false result, such as a cancelled capture, leaves the view model untouched.
     */
    private fun onPictureResult(result: Boolean) {
        if (result) {
            chatViewModel.requestMakePictureFile()
        }
    }
}
