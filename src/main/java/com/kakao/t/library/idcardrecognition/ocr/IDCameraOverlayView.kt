/*
 * Draws a centered ID-card guide rectangle over the camera preview and turns edge results and
 * external recognition verdicts into reflection, success or failure callbacks. The base view
 * reports edges through the listener registered in init, and setRecognizeSuccess supplies
 * verdicts; both store shared state, run the same evaluation, then redraw.
 */
package com.kakao.t.library.idcardrecognition.ocr

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect

import com.quariro.mobile.view.overlay.CameraOverlayView

import app.recognition.RecognitionCallback

class IDCameraOverlayView(context: Context, private val callback: RecognitionCallback) : CameraOverlayView(context) {

    private var edgeDetected = false
    private var corners: Array<Point>? = null
    private var recognizeSucceeded = false
    private var failCount = 0

    // No corners means reflection; otherwise report success, or failure after more than 15 unsuccessful edge hits.
    private fun evaluateRecognition() {
        if (corners == null) {
            callback.reflection()
        } else if (!edgeDetected) recognizeSucceeded = false else {
            if (recognizeSucceeded) {
                callback.recognizeSuccess()
            } else if (++failCount > 15) {
                callback.recognizeFailed()
            }
        }
    }

    override fun onDrawOverlayView(canvas: Canvas?) {
        if (canvas != null) {
            val w = width
            val h = height

            // The guide spans 6/7 of the width at a 0.63 height ratio; for example, 700x1000 gives
            // 600x378 at (50, 311).
            val guideW: Int = w * 6 / 7
            val guideH: Int = (guideW * 0.63).toInt()
            val guideX: Int = w / 2 - guideW / 2
            val guideY: Int = h / 2 - guideH / 2

            mGuideRect = Rect(guideX, guideY, guideX + guideW, guideY + guideH)
        }
    }

    fun resetFailCount() {
        this.failCount = 0
    }

    fun setRecognizeSuccess(isSuccess: Boolean) {
        this.recognizeSucceeded = isSuccess
        if (recognizeSucceeded) resetFailCount()
        evaluateRecognition()
        this.postInvalidate()
    }

    private val foundEdgeCallbackListener =
        CameraOverlayView.FoundEdgeCallbackListener { isEdgeDetected: Boolean, corner: Array<Point>? ->
            this.edgeDetected = isEdgeDetected
            this.corners = corner
            evaluateRecognition()
            this.invalidate()
        }

    fun updateGuide(rect: Rect) {
        // Any later onDrawOverlayView call with a canvas overwrites this rectangle.
        mGuideRect = rect
    }

    init {
        // The listener property is declared above this block, so it is already initialized here.
        super.setFoundEdgeCallbackListener(this.foundEdgeCallbackListener)
    }

    companion object
}
