/*
 * Runs ML Kit face detection on CameraX frames and publishes, through a flow, either a failure or
 * a pair of bitmaps: the rotated frame scaled to the configured size, and a crop of the detected
 * face. A frame is dropped when it has no image, when analysis is disabled, or when it arrives
 * within 150 ms of the last accepted face. Each remaining frame is processed in a coroutine in the
 * owner's lifecycle scope, and the frame is closed when that coroutine ends. The last accepted
 * face is shared state: it is the reference for the movement check, and it is cleared on failure,
 * on disable and on reset.
 */
package com.kakao.t.platform_v2.facematch.detection

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ThumbnailUtils
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.internal.utils.ImageUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.resources8.StringIds
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import liveness.LivenessImageInfo
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.properties.Delegates
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.TimeMark
import kotlin.time.TimeSource

class FaceDetectionAnalyzer(
    private val lifecycleOwner: LifecycleOwner
) : ImageAnalysis.Analyzer {
    /**
     * Starts as null so that collectors of the result flow see nothing until the first frame has
     * been processed.
     */
    private val resultState = MutableStateFlow<Result<LivenessImageInfo>?>(null)
    val result: Flow<Result<LivenessImageInfo>> =
        resultState
            .asStateFlow()
            .filterNotNull()

    private val faceDetector =
        FaceDetectorOptions
            .Builder()
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL) // detect contour as well
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
            .setMinFaceSize(0.2f)
            .build()

    private val client = FaceDetection.getClient(faceDetector)

    private var lastFace: Face? = null

    private var lastFaceTime: TimeMark? = null

    /**
     * Only a switch to false clears the last face; switching back to true keeps whatever state is
     * there.
     */
    var enabled by Delegates.observable(true) { _, _, newEnabled ->
        if (!newEnabled) {
            // enable/disable 전환이 되었을 때, 이전에 유효성을 통과했던 결과를 미리 클리어하여
            // 활성화시점에 영향이 없도록 한다.
            setLastFace(null)
        }
    }

    private fun setLastFace(face: Face?) {
        lastFace = face
        // A null face also drops the time mark, which lifts the 150 ms wait for the next frame.
        lastFaceTime = face?.let { TimeSource.Monotonic.markNow() }
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image

        // With no time mark the elapsed time is INFINITE, so the frame passes. Example: a face
        // accepted 100 ms ago drops the frame, because 100 ms is below 150 ms.
        if (mediaImage == null || !enabled || (lastFaceTime?.elapsedNow() ?: Duration.INFINITE) < MIN_FACE_INTERVAL) {
            imageProxy.close()
            return
        }

        val inputImage =
            InputImage.fromMediaImage(
                mediaImage,
                imageProxy.imageInfo.rotationDegrees
            )

        // analyze returns before detection finishes, so the proxy must stay open because
        // detectFace later reads its YUV data. Closing it on completion covers success, failure
        // and cancellation.
        lifecycleOwner.lifecycleScope
            .launch {
                val result =
                    runCatching {
                        detectFace(inputImage, imageProxy)
                    }

                if (result.exceptionOrNull() != null) {
                    // 코루틴 취소는 그대로 다시 던진다.
                    if (result.exceptionOrNull() is CancellationException) {
                        // Rethrowing means a cancelled coroutine emits nothing.
                        throw result.exceptionOrNull()!!
                    }

                    // After a failed frame, the next frame is neither compared against a stale
                    // position nor held back by the interval.
                    setLastFace(null)
                }

                resultState.emit(result)
            }.invokeOnCompletion {
                imageProxy.close()
            }
    }

    private suspend fun detectFace(
        inputImage: InputImage,
        imageProxy: ImageProxy
    ): LivenessImageInfo {
        // Turns the ML Kit task into a suspending call. Cancelling the coroutine does not stop the
        // task itself.
        val faces =
            suspendCancellableCoroutine<List<Face>> { continuation ->
                client
                    .process(inputImage)
                    .addOnCompleteListener {
                        if (it.isSuccessful) {
                            continuation.resume(it.result)
                        } else {
                            continuation.resumeWithException(
                                it.exception ?: IllegalStateException("face detector task failed")
                            )
                        }
                    }
            }

        if (faces.isEmpty()) {
            throw FaceValidationException(FaceValidationError.NO_FACE)
        }

        return withContext(Dispatchers.IO) {
            val face = faces.first()
            val faceRect = face.boundingBox
            // Only the first detected face is checked, against the previous accepted face.
            val validationError = face.validateFace(inputImage, lastFace)

            if (validationError != null) {
                throw FaceValidationException(validationError)
            }

            // Rotation is passed as 0 here because it is applied to the decoded bitmap next.
            val data = ImageUtil.yuvImageToJpegByteArray(imageProxy, null, 80, 0)
            // The face box is in upright coordinates, so the frame is turned by its rotation first.
            val fullMapBitmap = BitmapFactory.decodeByteArray(data, 0, data.size).let {
                Bitmap.createBitmap(it, 0, 0, it.width, it.height, Matrix().apply { postRotate(imageProxy.imageInfo.rotationDegrees.toFloat()) }, true)
            }

            // Centre-crops and scales the full upright frame to the configured size.
            val mapBitmap =
                ThumbnailUtils.extractThumbnail(
                    fullMapBitmap,
                    FaceDetectionConfig.SIZE.width,
                    FaceDetectionConfig.SIZE.height
                )

            // face rect 영역 crop
            val rectWidth = faceRect.width()
            val rectHeight = faceRect.height()
            // The crop is taken from the full frame, not the thumbnail, because the bounding box
            // is in full-frame coordinates.
            val faceBitmap =
                Bitmap.createBitmap(
                    fullMapBitmap,
                    faceRect.left,
                    faceRect.top,
                    rectWidth,
                    rectHeight
                )

            if (fullMapBitmap != mapBitmap) {
                fullMapBitmap.recycle()
            }

            // Set only after every step has succeeded, which starts the 150 ms interval.
            setLastFace(face)

            LivenessImageInfo(mapBitmap, faceBitmap)
        }
    }

    fun reset() {
        setLastFace(null)
    }

    companion object {
        private val MIN_FACE_INTERVAL = 150.milliseconds
    }

    /**
     * messageId is the string resource shown for each rejection.
     */
    enum class FaceValidationError(
        val messageId: Int
    ) {
        NO_FACE(StringIds.lib_platform_face_match_error_face_not_recog),
        TOO_CLOSE(StringIds.lib_platform_face_match_error_too_close),
        OUT_POSITION(StringIds.lib_platform_face_match_error_stare)
    }
}
