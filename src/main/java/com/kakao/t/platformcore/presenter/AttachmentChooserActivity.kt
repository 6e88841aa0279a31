/*
 * Lets the user attach files. It offers either a camera photo or picked documents, and sends their
 * URIs back to the caller in a FileOpenParam result. onCreate calls chooseAttachmentSource, which
 * either shows a camera/file dialog or opens the document picker directly. Picked documents are
 * copied into app temp files off the main thread. A camera photo is written straight to a
 * FileProvider URI. Every path ends in finish(). photoUri and pendingResult are saved and restored
 * so that a recreated activity waits for its pending launcher callback instead of asking again.
 */
package com.kakao.t.platformcore.presenter

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.content.PermissionChecker
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import app.agreement.res.AgreementLayoutIds
import app.dialog.CheckableAdapter
import app.dialog.standardDialog
import app.error.getDefaultMessage
import app.permission.registerPermissionRequest
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.util.toast
import com.kakao.t.core.common.util.FileProviderUtils
import app.util.createAppTempFile
import app.util.putMavericksArgs
import base.ui.BaseActivity
import app.identity.FileOpenMode
import app.identity.FileOpenParam
import app.identity.RequestFileOpenParam
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.cancellation.CancellationException
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class AttachmentChooserActivity : BaseActivity() {

    /**
     * Each access runs the delegate again, reading the launching intent's extras; it throws if
     * they are absent.
     */
    private val arg: RequestFileOpenParam by PhotoUriArgDelegate()

    /**
     * The grant callback goes on to launchCamera; the not-granted popup callback ends the activity
     * without a result.
     */
    private val cameraPermissionLauncher = registerPermissionRequest(
        permission = Manifest.permission.CAMERA,
        notGrantedMessage = { it.getString(StringIds.useraware_webview_camera_permission_required_toast) },
        onNotGrantedPopupDismissed = { finish() },
        onGranted = { launchCamera() }
    )

    /**
     * Holds the camera output URI, because TakePicture reports only a Boolean, so onCameraResult
     * needs this to know what to return.
     */
    private var photoUri: Uri? = null

    /* Set once the camera, the file picker or the permission request has been launched. */
    private var pendingResult = false

    /**
     * The launchers are registered as fields, so registration happens during construction, before
     * the activity starts, as the Activity Result API requires.
     */
    private val multiFilePickerLauncher =
        registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uriList -> onMultiUrisPicked(uriList) }
    private val singleFilePickerLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri -> onSingleUriPicked(uri) }
    private val cameraCaptureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        onCameraResult(success)
    }

    /**
     * SINGLE and MULTIPLE pick between the two picker contracts; any other mode launches nothing.
     */
    private fun launchFilePicker(mimeTypes: List<String>) {
        val mimeTypesArray = mimeTypes.toTypedArray()
        // Set before launching so that recreation while the picker is open does not show the
        // chooser a second time.
        pendingResult = true
        when (arg.fileOpenMode) {
            FileOpenMode.SINGLE -> singleFilePickerLauncher.launch(mimeTypesArray)
            FileOpenMode.MULTIPLE -> multiFilePickerLauncher.launch(mimeTypesArray)
            else -> Unit
        }
    }

    /**
     * Only sets the result; each caller finishes the activity itself afterwards.
     */
    private fun returnResultUris(uris: List<Uri>) {
        setResult(Activity.RESULT_OK, Intent().putMavericksArgs(FileOpenParam(uris)))
    }

    /**
     * Offers the photo option at position 0 and the file option at position 1. Cancelling the
     * dialog finishes without calling setResult, so the caller receives RESULT_CANCELED.
     */
    private fun showAttachmentDialog(mimeTypes: List<String>) {
        standardDialog {
            title(StringIds.useraware_webview_choose_attachment)
            list {
                val items = listOf(
                    CheckableAdapter.CheckableItemData(getString(StringIds.home_attach_photo), icon = DrawableResources.ic_24_camera),
                    CheckableAdapter.CheckableItemData(getString(StringIds.home_attach_file), icon = DrawableResources.ic_24_folder)
                )
                adapter(CheckableAdapter(items, false, 0) { pos ->
                    when (pos) {
                        // Permission state picks the path: denied asks for it, granted opens the
                        // camera, and an app-op denial just finishes.
                        0 -> when (PermissionChecker.checkSelfPermission(this@AttachmentChooserActivity, Manifest.permission.CAMERA)) {
                            PermissionChecker.PERMISSION_DENIED -> {
                                dialog.dismiss()
                                pendingResult = true
                                cameraPermissionLauncher.launch(Unit)
                            }

                            PermissionChecker.PERMISSION_GRANTED -> {
                                dialog.dismiss()
                                launchCamera()
                            }

                            PermissionChecker.PERMISSION_DENIED_APP_OP -> {
                                dialog.dismiss()
                                finish()
                            }
                        }

                        1 -> {
                            launchFilePicker(mimeTypes)
                            dialog.dismiss()
                        }
                    }
                })
            }
            cancelable(true)
        }.apply {
            setOnCancelListener { finish() }
        }.show()
    }

    private fun chooseAttachmentSource(mimeTypes: List<String>) {
        val isImageAllowed = arg.mimeType.types.any { it.matches(Regex("image/.*")) || it == "*/*" || it == "" }
        if (isImageAllowed) {
            showAttachmentDialog(mimeTypes)
        } else {
            launchFilePicker(mimeTypes)
        }
    }

    /**
     * Blocking I/O, so callers run it on Dispatchers.IO. Any image type, png included, gets the
     * ".jpg" suffix. A null type gets ".tmp". A null input stream throws, which the callers turn
     * into a toast.
     */
    private fun copyUriToTempFile(sourceUri: Uri): File {
        val mimeType = contentResolver.getType(sourceUri)
        val extension = if (mimeType?.startsWith("image") == true) ".jpg" else ".tmp"
        val tempFile = createAppTempFile(this, extension)
        contentResolver.openInputStream(sourceUri)?.use { input ->
            BufferedOutputStream(FileOutputStream(tempFile)).use { output ->
                input.copyTo(output)
            }
        } ?: throw NullPointerException("stream is null")
        return tempFile
    }

    /**
     * A null uri means the picker returned nothing. That becomes success(null): no result is set
     * and the activity just finishes.
     */
    private fun onSingleUriPicked(uri: Uri?) {
        lifecycleScope.launch {
            // Cancellation is rethrown; any other failure is reported to the user
            val result = try {
                Result.success(
                    uri?.let {
                        withContext(Dispatchers.IO) {
                            copyUriToTempFile(it)
                        }
                    }
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            // The result is set only for a copied file; in every case the activity finishes after
            // this.
            result.onSuccess {
                if (it != null) {
                    returnResultUris(listOf(it.toUri()))
                }
            }.onFailure {
                Timber.w(it)
                this@AttachmentChooserActivity.toast(it.getDefaultMessage(this@AttachmentChooserActivity, false))
            }
            finish()
        }
    }

    /**
     * URIs are copied one after another. If one copy fails, the whole result is discarded and only
     * a toast is shown. An empty list still returns RESULT_OK with an empty FileOpenParam.
     */
    private fun onMultiUrisPicked(uriList: List<Uri>) {
        lifecycleScope.launch {
            // Cancellation is rethrown; any other failure is reported to the user
            val result = try {
                Result.success(
                    uriList.map {
                        withContext(Dispatchers.IO) {
                            copyUriToTempFile(it).toUri()
                        }
                    }
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess {
                returnResultUris(it)
            }.onFailure {
                Timber.w(it)
                this@AttachmentChooserActivity.toast(it.getDefaultMessage(this@AttachmentChooserActivity, false))
            }
            finish()
        }
    }

    /**
     * If the capture failed or photoUri was lost, the activity finishes without setting a result.
     */
    private fun onCameraResult(success: Boolean) {
        if (success) {
            photoUri?.let { uri ->
                returnResultUris(listOf(uri))
            }
        }
        finish()
    }

    /**
     * The file is exposed through FileProvider so the camera app can write to it; its URI is
     * stored before launch for onCameraResult.
     */
    private fun launchCamera() {
        val photoFile = createAppTempFile(this, ".jpg")
        val uri = FileProvider.getUriForFile(this, FileProviderUtils.getFileProviderAuthority(this), photoFile)
        photoUri = uri
        pendingResult = true
        cameraCaptureLauncher.launch(uri)
    }

    override fun finish() {
        super.finish()
        // Together with the call in onCreate, this turns off the enter and exit animations, so the
        // activity shows no visible transition.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        // Restores the state written in onSaveInstanceState, so a recreated activity still knows
        // the camera URI and whether a launcher is pending.
        photoUri = savedInstanceState?.getParcelable("photo_uri")
        pendingResult = savedInstanceState?.getBoolean("pending_result") ?: false
        setContentView(AgreementLayoutIds.activity_dummy)
        // Only a fresh start shows the chooser. After recreation, the registered launchers deliver
        // the pending result instead.
        if (!pendingResult) {
            chooseAttachmentSource(arg.mimeType.types)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("photo_uri", photoUri)
        outState.putBoolean("pending_result", pendingResult)
    }

    // Reads the Mavericks argument from the launching intent's extras
    class PhotoUriArgDelegate : ReadOnlyProperty<AppCompatActivity, RequestFileOpenParam> {

        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): RequestFileOpenParam {
            // The class loader is set before reading, so the stored RequestFileOpenParam can be
            // unparcelled. A missing key or a missing extras bundle throws
            // IllegalArgumentException.
            val extras = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
            extras.classLoader = RequestFileOpenParam::class.java.classLoader
            val value = extras["mavericks:arg"]
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            return value as RequestFileOpenParam
        }
    }
}
