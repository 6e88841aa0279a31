/*
 * Shows a camera preview in Compose and, once the process camera provider is ready, binds the
 * preview and the given image analysis to the current lifecycle owner. The view's surface is wired
 * to the preview right away, but binding runs in a coroutine and reports the Camera, or null on
 * failure, through onCameraBound. In inspection mode only the view is created and nothing is
 * bound. awaitCameraProvider turns the provider's ListenableFuture into a suspend call.
 */
package creditcard.recognition

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import android.content.Context
import androidx.camera.core.Preview
import androidx.camera.core.ImageAnalysis
import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.google.common.util.concurrent.ListenableFuture
import timber.log.Timber
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

@Composable
fun CameraPreview(
    imageAnalysis: ImageAnalysis,
    modifier: Modifier = Modifier,
    cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA,
    preview: Preview = Preview.Builder().build(),
    onCameraBound: (Camera?) -> Unit = {}
) {
    val context = LocalContext.current
    val inspectionMode = LocalInspectionMode.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()

    // Without an update block, everything here runs only when the view is first created, so later
    // changes to the selector, use cases or callback are not rebound.
    AndroidView(
        modifier = modifier,
        factory = {
            // The view and the camera provider use the composition's context
            val previewView = PreviewView(context)
            preview.setSurfaceProvider(previewView.surfaceProvider)

            if (!inspectionMode) {
                // The scope comes from rememberCoroutineScope, so this wait and bind is cancelled
                // if the composable leaves the composition first.
                coroutineScope.launch {
                    val cameraProvider = awaitCameraProvider(context)

                    try {
                        // Clears use cases already bound on the shared provider, so this binding
                        // replaces any earlier one instead of adding to it.
                        cameraProvider.unbindAll()
                        cameraProvider.bindToLifecycle(
                            lifecycleOwner,
                            cameraSelector,
                            preview,
                            imageAnalysis,
                        ).also(onCameraBound)
                    } catch (exception: Exception) {
                        // Any exception from unbinding or binding goes to Timber.e, and onCameraBound
                        // then gets null instead of a result.
                        Timber.e(exception)
                        onCameraBound(null)
                    }
                }
            }

            previewView
        }
    )
}

private suspend fun awaitCameraProvider(context: Context): ProcessCameraProvider {
    val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> = ProcessCameraProvider.getInstance(context)
    return suspendCancellableCoroutine { continuation ->
        cameraProviderFuture.addListener({
            // The listener runs on the main executor after the future has completed, so get
            // returns without waiting.
            val cameraProvider = cameraProviderFuture.get()
            continuation.resume(cameraProvider)
        }, ContextCompat.getMainExecutor(context))
    }
}
