package com.brisavik.idcard_recognition.ocr

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import com.quariro.mobile.view.overlay.CameraOverlayView
import app.recognition.RecognitionCallback

/**
 * OCR 오버레이 뷰
 */
@SuppressLint("ViewConstructor")
class IDCameraOverlayView(context: Context, private val callback: RecognitionCallback) :
    CameraOverlayView(context) {

    private var hasFoundEdge = false
    private var edgePoints: Array<Point>? = null

    private var failCount = 0

    /** OCR 감지 성공 유무 */
    private var recognized = false

    override fun onDrawOverlayView(canvas: Canvas?) {
        canvas?.let {
            val w = width
            val h = height

            // The guide box spans 6/7 of the view width, and its height is 0.63 of that width. For
            // w=1080 this gives 925 wide and 582 high, centred horizontally with left=78 and
            // right=1003.
            val surface_guide_rect_w = w * 6 / 7
            val surface_guide_rect_h = (surface_guide_rect_w * 0.63).toInt()

            val left = w / 2 - surface_guide_rect_w / 2
            val top = h / 2 - surface_guide_rect_h / 2
            val right = left + surface_guide_rect_w
            val bottom = top + surface_guide_rect_h
            // This only replaces the guide rect on each draw; nothing is painted onto the canvas
            // here.
            mGuideRect = Rect(left, top, right, bottom)
        }
    }

    /**
     * FailCount를 초기화시켜준다.
     */
    fun resetFailCount() {
        failCount = 0
    }

    /**
     * OCR 인식 성공 유무셋팅
     * @param recognized 인식 성공
     */
    fun setRecognizeSuccess(recognized: Boolean) {
        this.recognized = recognized
        if (recognized) {
            // A success starts the failure streak from zero, so only failures after the last
            // success count toward the limit.
            resetFailCount()
        }

        updateRecognition()
        // postInvalidate lets this be called off the UI thread, unlike invalidate in onEdgeFound.
        postInvalidate()
    }

    /**
     * 가이드 업데이트
     * @param rect 새로운 가이드 rect
     */
    fun updateGuide(rect: Rect) {
        mGuideRect = rect
    }

    /**
     * 캡쳐 가능한 객체 감지
     * @param foundEdge 감지 여부
     * @param pointArray 점 좌표
     */
    private fun onEdgeFound(foundEdge: Boolean, pointArray: Array<Point>?) {
        hasFoundEdge = foundEdge
        edgePoints = pointArray
        updateRecognition()
        invalidate()
    }

    /**
     * 현재 Edge감지, 성공유무에 따라( onEdgeFound, setRecognizeSuccess ) 판단
     * - edge 좌표가 없을 경우 reflection 콜백을 호출
     * - success 가 15프레임을 넘게 안올 경우 OCR fail 를 표시
     */
    private fun updateRecognition() {
        when {
            // edge 좌표가 없으면 reflection 콜백 호출
            edgePoints == null -> callback.reflection()
            // edge 인식이 안되면 아직 성공여부는 판단하지 않음
            !hasFoundEdge -> recognized = false
            // 성공하는게 감지된 경우 성공
            recognized -> callback.recognizeSuccess()
            // 그게 아닌경우 fail 감지
            else -> if (++failCount > 15) {
                callback.recognizeFailed()
            }
        }
    }

    companion object

    /**
     * edge 발견 성공 callback 등록
     */
    private val edgeListener =
        FoundEdgeCallbackListener { foundEdge, pointArray -> onEdgeFound(foundEdge, pointArray) }

    /**
     * Must stay below edgeListener: initializers run in order, so the listener is assigned before
     * this registers it.
     */
    init {
        super.setFoundEdgeCallbackListener(edgeListener)
    }
}
