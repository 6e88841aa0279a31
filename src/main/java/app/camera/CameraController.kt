/*
 * Binds a CameraX preview and an image-analysis use case to a lifecycle owner, and keeps the torch
 * state in a StateFlow that outlives any single binding. bind checks camera permission, gets the
 * process camera provider (cached, or awaited on the main executor), attaches the current
 * analyzer, binds both use cases and pushes the stored torch state to the new camera.
 * refreshCamera swaps the analyzer and marks a rebind, which only happens on the next bind call.
 * unbind turns the torch off and unbinds everything from the provider. setImageAnalyzer must be
 * called before the first bind.
 */
package app.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.util.Size
import android.view.MotionEvent
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import androidx.camera.lifecycle.ProcessCameraProvider

class CameraController(private val context: Context) {
    companion object {
        /**
         * Preview and analysis both ask for this target size, so analyzer frames and preview
         * frames are requested at the same resolution.
         */
        private val previewResolution = Size(1280, 720)
    }

    private val cameraProviderFuture by lazy { createProviderFuture() }
    private val cameraSelector by lazy { createCameraSelector() }
    /**
     * The analyzer is attached when this is first used and again at each bind, so
     * setImageAnalyzer must run before the first bind.
     */
    private val imageAnalysis by lazy { createImageAnalysis() }
    /**
     * Null until the provider future completes, so withCameraProvider takes the listener path on
     * first use.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Set only inside the bind callback, so setTorch and tap-to-focus do nothing until a binding
     * has completed.
     */
    private var camera: Camera? = null
    /**
     * Together with rebindRequested, stops repeated bind calls from rebinding unless refreshCamera
     * asked for it.
     */
    private var bound = false
    private var rebindRequested = false
    /**
     * Holds the requested torch state even with no camera bound, so bind can apply it later.
     */
    private val _torchEnabled = MutableStateFlow(false)

    val isTorchEnabled = _torchEnabled.asStateFlow()
    /**
     * Read by createImageAnalysis and by every bind; reading it before setImageAnalyzer throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var imageAnalyzer: ImageAnalysis.Analyzer

    private fun createProviderFuture() = ProcessCameraProvider.getInstance(context)

    private fun createCameraSelector() =
        CameraSelector.Builder().requireLensFacing(1).build()

    private fun createImageAnalysis(): ImageAnalysis {
        // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is still busy; the analyzer
        // runs on the main thread.
        return ImageAnalysis.Builder().setTargetResolution(previewResolution)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
            .also { analysis ->
                analysis.setAnalyzer(ContextCompat.getMainExecutor(context), imageAnalyzer)
            }
    }

    private fun createPreview(previewView: PreviewView): Preview {
        return Preview.Builder().setTargetResolution(previewResolution).build().also { preview ->
            preview.setSurfaceProvider(previewView.surfaceProvider)
        }
    }

    /**
     * Runs the callback at once when the provider is cached, otherwise later on the main thread,
     * so bind may return before the camera is actually bound.
     */
    private fun withCameraProvider(callback: (ProcessCameraProvider) -> Unit) {
        val localProvider = cameraProvider

        if (localProvider != null) {
            callback(localProvider)
        } else {
            cameraProviderFuture.addListener({
                // get() does not block here because the listener only runs after the future has
                // completed.
                cameraProvider = cameraProviderFuture.get()
                callback(cameraProvider!!) // will be there from future
            }, ContextCompat.getMainExecutor(context))
        }
    }

    private fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            context, Manifest.permission.CAMERA

        ) == PackageManager.PERMISSION_GRANTED
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun setupFocusOnTouch(previewView: PreviewView, focusOnTouch: Boolean) {
        previewView.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN && focusOnTouch) {
                try {
                    // Maps view pixels to metering coordinates over the view's size; a tap at
                    // (540, 960) on a 1080x1920 view gives the centre point.
                    val factory = SurfaceOrientedMeteringPointFactory(
                        view.width.toFloat(),
                        view.height.toFloat()
                    )
                    val point = factory.createPoint(event.x, event.y)
                    // disableAutoCancel keeps this focus point until another metering action
                    // replaces it.
                    val action = FocusMeteringAction.Builder(point, 1)
                        .disableAutoCancel().build()

                    camera?.cameraControl?.startFocusAndMetering(action);
                } catch (e: CameraInfoUnavailableException) {

                }

            }

            // Returning false leaves the touch unconsumed, so other handling of the event still
            // runs.
            false
        }
    }

    fun bind(owner: LifecycleOwner, previewView: PreviewView, focusOnTouch: Boolean = false) {
        // Returns without setting bound, so a later call after permission is granted still binds.
        if (!hasCameraPermission()) return

        // First bind binds; a second bind does nothing; after refreshCamera the next bind rebinds
        // with the new analyzer.
        if (!bound || rebindRequested) {
            // Flags change before the provider is ready, so a second bind while waiting does not
            // queue another binding.
            bound = true
            rebindRequested = false

            withCameraProvider { cameraProvider ->
                imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(context), imageAnalyzer)
                camera = cameraProvider.bindToLifecycle(
                    owner,
                    cameraSelector,
                    createPreview(previewView),
                    imageAnalysis
                )
                setTorch(isTorchEnabled.value)
            }

            // Runs on every (re)bind and replaces any earlier touch listener on the view.
            setupFocusOnTouch(previewView, focusOnTouch)
        }
    }

    val torch: Boolean
        get() = isTorchEnabled.value

    /**
     * Does not rebind by itself; the next bind call performs it.
     */
    fun refreshCamera(imageAnalyzer: ImageAnalysis.Analyzer) {
        rebindRequested = true
        setImageAnalyzer(imageAnalyzer)
    }

    fun setImageAnalyzer(imageAnalyzer: ImageAnalysis.Analyzer) {
        this.imageAnalyzer = imageAnalyzer
    }

    fun setTorch(enable: Boolean) {
        camera?.cameraControl?.enableTorch(enable)
        // Updated even when no camera is bound; bind reapplies it.
        _torchEnabled.value = enable
    }

    fun toggleTorch() {
        setTorch(!isTorchEnabled.value)
    }

    fun unbind() {
        if (!bound) return

        bound = false
        // Resets the stored state too, so after a later bind the torch starts off.
        setTorch(false)
        // unbindAll removes every use case bound to the shared provider, not only this
        // controller's.
        cameraProvider?.unbindAll()
    }
}
