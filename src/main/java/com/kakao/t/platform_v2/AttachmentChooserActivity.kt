/*
 * Lets the user pick one attachment and returns its URI to the caller as the result data, either a
 * new camera photo or an app-owned copy of a chosen document. onCreate reads the allowed MIME
 * types from the launch argument. It then shows a photo/file chooser dialog or opens the document
 * picker directly. photoUri and pendingResult are saved across recreation, so a rebuilt activity
 * waits for the result already requested instead of starting a second pick. The activity finishes
 * on each path, with RESULT_OK set only on success.
 */
package com.kakao.t.platform_v2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import androidx.core.content.PermissionChecker
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import app.dialog.CheckableAdapter
import app.dialog.standardDialog
import base.ui.BaseActivity
import androidx.activity.result.contract.ActivityResultContracts
import app.permission.registerPermissionRequest
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.agreement.res.AgreementLayoutIds
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.util.toast
import app.util.createAppTempFile
import com.kakao.t.core.common.util.FileProviderUtils.getFileProviderAuthority
import timber.log.Timber

class AttachmentChooserActivity : BaseActivity() {

    /**
     * ArgDelegate runs on each read, so any access throws if the launching intent lacks the
     * argument.
     */
    private val arg: MimeTypeListInput by ArgDelegate()

    /* Launch Camera */
    private var photoUri: Uri? = null

    /* Set once the camera, the file picker or the permission request has been launched. */
    private var pendingResult = false

    /**
     * A grant goes straight to the camera. Dismissing the not-granted popup finishes with no
     * result set.
     */
    private val cameraPermissionRequest = registerPermissionRequest(
        permission = android.Manifest.permission.CAMERA,
        notGrantedMessage = { it.getString(StringIds.useraware_webview_camera_permission_required_toast) },
        onNotGrantedPopupDismissed = {
            finish()
        },
        onGranted = {
            launchCamera()
        }
    )

    /**
     * The picked document is copied off the main thread into an app temp file. A cancelled picker
     * (null uri) or a failed copy still reaches finish(), with no result set.
     */
    private val filePickerLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            lifecycleScope.launch {
                try {
                    if (uri != null) {
                        val tempFile = withContext(Dispatchers.IO) {
                            copyUriToTempFile(uri)
                        }
                        finishWithResult(tempFile.toUri())
                    }
                } catch (e: CancellationException) {
                    // Rethrown so that coroutine cancellation is not reported as a copy error.
                    throw e
                } catch (e: Throwable) {
                    Timber.w(e)
                    toast(StringIds.base_error_common)
                }
                finish()
            }
        }

    /**
     * TakePicture reports only success, not the URI; the photo was written to photoUri, which is
     * why that field is saved across recreation.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success && photoUri != null) {
            finishWithResult(photoUri!!)
        }
        finish()
    }

    private fun pickAttachment(mimeTypes: List<String>) {
        // image types offer the camera option in a chooser dialog
        if (arg.types.any { it.matches(Regex("image/.*")) || it == "*/*" || it == "" }) {
            showChooserDialog(mimeTypes)
        } else {
            // Set before launching so that a recreated activity does not open a second picker.
            pendingResult = true
            filePickerLauncher.launch(mimeTypes.toTypedArray())
        }
    }

    private fun copyUriToTempFile(uri: Uri): File {
        // 원본 MIME 타입에 따라 확장자 결정
        val mimeType = contentResolver.getType(uri)
        // Only image content gets ".jpg". For example, "image/png" also becomes ".jpg", while
        // other types, or a null type, become ".tmp".
        val extension = when {
            mimeType?.startsWith("image") == true -> ".jpg"
            else -> ".tmp"
        }

        val destFile = createAppTempFile(this, extension)

        // A null stream throws here; the picker callback turns that into an error toast.
        contentResolver.openInputStream(uri)?.use { input ->
            BufferedOutputStream(FileOutputStream(destFile)).use { output ->
                input.copyTo(output)
            }
        } ?: throw NullPointerException("stream is null")

        return destFile
    }

    private fun launchCamera() {
        // An empty temp file that the camera app writes into through the FileProvider URI.
        val photoFile = createAppTempFile(this, ".jpg")
        val uri = FileProvider.getUriForFile(
            this,
            getFileProviderAuthority(this),
            photoFile
        )
        // Kept because the camera callback needs this URI to return it.
        photoUri = uri
        pendingResult = true
        cameraLauncher.launch(uri)
    }

    private fun finishWithResult(uri: Uri) {
        // Only sets the result; each caller calls finish() itself afterwards.
        setResult(RESULT_OK, Intent().setData(uri))
    }

    private fun showChooserDialog(mimeTypes: List<String>) {
        standardDialog {
            title(StringIds.useraware_webview_choose_attachment)

            list {
                val items = listOf(
                    CheckableAdapter.CheckableItemData(
                        getString(StringIds.home_attach_photo),
                        icon = DrawableResources.ic_24_camera
                    ),
                    CheckableAdapter.CheckableItemData(
                        getString(StringIds.home_attach_file),
                        icon = DrawableResources.ic_24_folder
                    )
                )
                adapter(
                    CheckableAdapter(items, false, 0) {
                        // Position 0 is the photo item and 1 is the file item, matching the order
                        // of items.
                        when (it) {
                            0 -> {
                                when (PermissionChecker.checkSelfPermission(
                                    this@AttachmentChooserActivity,
                                    android.Manifest.permission.CAMERA
                                )) {
                                    PermissionChecker.PERMISSION_GRANTED -> {
                                        dialog.dismiss()
                                        launchCamera()
                                    }

                                    // pendingResult is set so that recreation during the system
                                    // prompt does not reopen the chooser.
                                    PermissionChecker.PERMISSION_DENIED -> {
                                        dialog.dismiss()
                                        pendingResult = true
                                        cameraPermissionRequest.launch(Unit)
                                    }

                                    // With the permission blocked by app-op, the pick ends with no
                                    // result.
                                    PermissionChecker.PERMISSION_DENIED_APP_OP -> {
                                        dialog.dismiss()
                                        finish()
                                    }
                                }
                            }

                            1 -> {
                                pendingResult = true
                                filePickerLauncher.launch(mimeTypes.toTypedArray())
                                dialog.dismiss()
                            }
                        }
                    }
                )
            }
            cancelable(true)
        }.apply {
            // Cancelling the dialog finishes the activity rather than leaving it open with nothing
            // shown.
            setOnCancelListener {
                finish()
            }
            show()
        }
    }

    override fun finish() {
        super.finish()
        // disable activity finish animation
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // disable activity creation animation
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)

        // Restores the pending state, so the pick below is skipped if a launch is still
        // outstanding.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photo_uri")
            pendingResult = savedInstanceState.getBoolean("pending_result")
        }

        setContentView(AgreementLayoutIds.activity_dummy)

        // Launchers are registered as fields, so after recreation the outstanding result is
        // delivered to them.
        if (!pendingResult) {
            pickAttachment(arg.types)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read back in onCreate.
        outState.putParcelable("photo_uri", photoUri)
        outState.putBoolean("pending_result", pendingResult)
    }
}
