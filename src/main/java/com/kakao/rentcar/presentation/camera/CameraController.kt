/*
 * Runs a back-camera preview and still capture with CameraX, bound to the given lifecycle owner.
 * startCamera must run first. When the provider future completes on the main thread, it builds the
 * Preview and ImageCapture use cases, binds them, and stores imageCapture and camera, which
 * takePhoto and toggleTorch read. takePhoto writes a JPEG to MediaStore, then decodes it, resizes
 * it, saves a copy in the app's external pictures directory and passes that copy's Uri to
 * onImageSaved. Torch changes reported by the camera go to onTorchStateChanged, and the executor
 * is shut down when the owner is destroyed.
 */
package com.kakao.rentcar.presentation.camera

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.kakao.rentcar.vertical.RentcarNonFatalException
import app.ui.util.toast
import app.media.getFromUri
import app.media.resize
import app.media.saveAsFileFromPath
import java.io.File
import java.util.concurrent.ExecutorService
import timber.log.Timber

class CameraController(
    private val context: Context,
    private val cameraExecutor: ExecutorService,
    private val lifecycleOwner: LifecycleOwner,
    private val onImageSaved: (uri: Uri) -> Unit = {},
    private val onImageSaveError: (ImageCaptureException) -> Unit = {},
    private val onTorchStateChanged: (isTorchOn: Boolean) -> Unit = {},
) {

    // Assigned only inside startCamera's listener, so it stays null until that listener has run.
    private var imageCapture: ImageCapture? = null
    private var camera: Camera? = null

    // Ties cameraExecutor's shutdown to the owner's destroy event; after that the executor accepts
    // no new tasks.
    init {
        lifecycleOwner.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) = cameraExecutor.shutdown()
            },
        )
    }

    private fun ProcessCameraProvider.hasBackCamera(): Boolean =
        hasCamera(CameraSelector.DEFAULT_BACK_CAMERA)

    // Returns at once; the listener runs later on the main executor after the provider future
    // completes, so get() does not block there. viewFinder must already be attached to a display,
    // because its rotation is read then.
    fun startCamera(viewFinder: PreviewView) = with(ProcessCameraProvider.getInstance(context)) {
        addListener(
            Runnable {
                val cameraProvider = get()
                val rotation = viewFinder.display.rotation

                // Without a back camera it shows a toast and returns before building anything, so
                // imageCapture and camera stay null and later takePhoto and toggleTorch calls do
                // nothing.
                if (cameraProvider.hasBackCamera().not()) {
                    context.toast("후면 카메라가 없습니다.")
                    return@Runnable
                }

                // Preview
                val preview = Preview.Builder()
                    .setTargetRotation(rotation)
                    .build()
                    .also { it.setSurfaceProvider(viewFinder.surfaceProvider) }

                // ImageCapture
                val imageCapture = ImageCapture.Builder()
                    .setTargetRotation(rotation)
                    .build()
                    .also { this@CameraController.imageCapture = it }

                // CameraSelector
                val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

                // Unbinding first makes a repeated startCamera replace the earlier use cases. If
                // binding throws, camera stays unset even though imageCapture was assigned above.
                try {
                    // Unbind use cases before rebinding
                    cameraProvider.unbindAll()
                    // Bind use cases to camera
                    cameraProvider.bindToLifecycle(
                        /* lifecycleOwner = */
                        lifecycleOwner, /* cameraSelector = */
                        cameraSelector, /* ...useCases = */
                        preview, imageCapture,
                    ).apply {
                        // Observing through lifecycleOwner delivers torch updates only while the
                        // owner is active and drops the observer on destroy.
                        cameraInfo.torchState.observe(lifecycleOwner) { state ->
                            onTorchStateChanged(state == TorchState.ON)
                        }
                    }.also {
                        camera = it
                    }
                } catch (exc: Exception) {
                    Timber.e(RentcarNonFatalException(exc), "바인딩 실패")
                }
            },
            ContextCompat.getMainExecutor(context),
        )
    }

    fun takePhoto(contentResolver: ContentResolver) {
        // Returns silently if startCamera has not yet bound the use cases.
        val imageCapture = this.imageCapture ?: return
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "kakaot_rentcar_${System.currentTimeMillis()}")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            // DATE_ADDED is stored in seconds, hence the division by 1000; DATE_TAKEN below stays
            // in milliseconds.
            put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)

            // RELATIVE_PATH and DATE_TAKEN are only added on API 29 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/kakaot")
                put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            }
        }
        // Create output options object which saves to MediaStore with the content values above
        val outputOptions = ImageCapture.OutputFileOptions
            .Builder(
                contentResolver,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues,
            )
            .build()
        // Set up image capture listener, which is triggered after photo has
        // been taken
        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(context),
            object : ImageCapture.OnImageSavedCallback {
                // Runs on the main executor; the failure is logged before the caller is told.
                override fun onError(exception: ImageCaptureException) {
                    Timber.e(RentcarNonFatalException("사진 촬영(저장) 실패 : ${exception.message}"))
                    onImageSaveError(exception)
                }

                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    Timber.d("사진 촬영(저장) 성공 : ${outputFileResults.savedUri}")
                    // If no Uri comes back or decoding fails, it returns without calling either
                    // callback.
                    val sourceImageUri = outputFileResults.savedUri ?: return
                    val sourceBitmap = getFromUri(context, sourceImageUri) ?: return
                    val resizedBitmap = resize(sourceBitmap)

                    // The resized copy is written to app-specific storage, not MediaStore. The
                    // caller gets a file Uri for this copy, and the full-size MediaStore entry
                    // from the capture stays in place.
                    val savePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath
                    val fileName = "kakaot_rentcar_preuse_${System.currentTimeMillis()}.jpg"
                    val file = File("$savePath/$fileName")
                    saveAsFileFromPath(resizedBitmap, file.absolutePath)
                    // Both bitmaps are recycled once the file is written, so neither may be used
                    // after this.
                    resizedBitmap.recycle()
                    sourceBitmap.recycle()

                    val savedUri = file.toUri()
                    onImageSaved(savedUri)
                }
            },
        )
    }

    fun toggleTorch() {
        // Requests the opposite of the current torch state; onTorchStateChanged learns the outcome
        // through the observer set in startCamera. If camera is null, nothing happens.
        val isTorchOn = camera?.cameraInfo?.torchState?.value == TorchState.ON
        camera?.cameraControl?.enableTorch(!isTorchOn)
    }
}
