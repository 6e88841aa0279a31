package creditcard.recognition

import A.i_2
import A.p_2
import T.j_2
import android.content.Context
import androidx.camera.core.Preview
import androidx.camera.core.x_2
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
import dH.a_2
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

@Composable
fun CameraPreview(
    imageAnalysis: x_2,
    modifier: Modifier = Modifier,
    cameraSelector: p_2 = p_2.DEFAULT_BACK_CAMERA,
    preview: Preview = Preview.Builder().build(),
    onCameraBound: (i_2?) -> Unit = {}
) {
    val context = LocalContext.current
    val inspectionMode = LocalInspectionMode.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()

    AndroidView(
        modifier = modifier,
        factory = {
            // The view and the camera provider use the composition's context
            val previewView = PreviewView(context)
            preview.setSurfaceProvider(previewView.surfaceProvider)

            if (!inspectionMode) {
                // rememberCoroutineScope is cancelled when this composable leaves the composition,
                // so a pending bind stops with it. The view is returned at once while binding
                // continues.
                coroutineScope.launch {
                    val cameraProvider = awaitCameraProvider(context)

                    try {
                        // Unbinding runs before binding, so earlier bindings are released even if
                        // the bind below then throws.
                        cameraProvider.unbindAll()
                        cameraProvider.bindToLifecycle(
                            lifecycleOwner,
                            cameraSelector,
                            preview,
                            imageAnalysis,
                        ).also(onCameraBound)
                    } catch (exception: Exception) {
                        // Any exception from unbinding or binding goes to a_2.e, and onCameraBound
                        // then gets null instead of a result.
                        a_2.e(exception)
                        onCameraBound(null)
                    }
                }
            }

            previewView
        }
    )
}

private suspend fun awaitCameraProvider(context: Context): j_2 {
    val cameraProviderFuture: ListenableFuture<j_2> = j_2.getInstance(context)
    return suspendCancellableCoroutine { continuation ->
        cameraProviderFuture.addListener({
            // The listener only runs once the future is done, so get() does not wait here.
            val cameraProvider = cameraProviderFuture.get()
            continuation.resume(cameraProvider)
        }, ContextCompat.getMainExecutor(context))
    }
}
