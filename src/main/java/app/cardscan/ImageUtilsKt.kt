/*
 * Turns a camera frame into an upright bitmap, center-crops it to the preview size, and maps a
 * view's on-screen bounds into preview coordinates. Bitmaps are chained through recycle, which
 * frees each intermediate once a new one replaces it, so a receiver must not be used again after
 * the call.
 */
package app.cardscan

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.view.View
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import androidx.core.graphics.scale
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

// 프리뷰 사진에서 카메라 표시 영역만 남기기
fun Bitmap.cropPreviewImage(previewWidth: Int, previewHeight: Int): Bitmap {
    val widthRatio = (previewWidth.toFloat() / this.width)
    val heightRatio = (previewHeight.toFloat() / this.height)
    // The larger ratio makes the scaled image cover the whole preview; e.g. 1000x2000 into 500x500
    // gives 0.5 and 0.25, so the image becomes 500x1000.
    val ratio = maxOf(widthRatio, heightRatio)
    val scaleBitmap = this.scale(
        ceil(this.width.toFloat() * ratio).toInt(),
        ceil(this.height.toFloat() * ratio).toInt()
    )
    // The overflow is split evenly so the crop is centered: for 500x1000 the y offset is 250.
    val xOffset = max(scaleBitmap.width - previewWidth, 0) / 2
    val yOffset = max(scaleBitmap.height - previewHeight, 0) / 2

    val width = min(scaleBitmap.width - xOffset, previewWidth)
    val height = min(scaleBitmap.height - yOffset, previewHeight)
    return scaleBitmap.recycle { Bitmap.createBitmap(it, xOffset, yOffset, width, height) }
}

fun View.getGlobalVisibleRect(): Rect {
    val rect = Rect()
    getGlobalVisibleRect(rect)
    return rect
}

// 인식 뷰의 영역을 프리뷰뷰 기준 좌표로 변환
fun PreviewView.getRecognitionRegion(recognitionView: View): Rect {
    val viewerRect = getGlobalVisibleRect()
    val recognitionRect = recognitionView.getGlobalVisibleRect()
    // Clamping keeps the region inside this preview view even when the recognition view extends
    // past its edges.
    val viewerLeft = max(recognitionRect.left - viewerRect.left, 0)
    val viewerTop = max(recognitionRect.top - viewerRect.top, 0)
    val viewerRight = min(viewerLeft + recognitionRect.width(), this.width)
    val viewerBottom = min(viewerTop + recognitionRect.height(), this.height)
    return Rect(viewerLeft, viewerTop, viewerRight, viewerBottom)
}

// 1회 사용한 Bitmap 메모리에서 해제
fun Bitmap.recycle(block: (Bitmap) -> Bitmap): Bitmap {
    val new = block(this)
    // The receiver is freed only when block returned a different bitmap, since the same instance
    // is still in use.
    if (new !== this) recycle()
    return new
}

fun ImageProxy.toCameraImage(): Bitmap =
    this.toBitmap().recycle {
        Matrix().run {
            this.setRotate(this@toCameraImage.imageInfo.rotationDegrees.toFloat())
            Bitmap.createBitmap(it, 0, 0, it.width, it.height, this, true)
        }
    }
