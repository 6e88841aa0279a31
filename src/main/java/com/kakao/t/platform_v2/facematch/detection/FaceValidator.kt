package com.kakao.t.platform_v2.facematch.detection

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.kakao.t.platform_v2.facematch.detection.FaceDetectionAnalyzer.FaceValidationError
import timber.log.Timber
import kotlin.math.abs

/**
 * 페이스 인식 결과에 대해 유효성을 검증한다.
 *
 * @return 위반한 유효성 타입, 없을 경우 null
 */
internal fun Face.validateFace(
    inputImage: InputImage,
    lastFace: Face?
): FaceValidationError? {
    // Checks run in order and the first failure wins, so TOO_CLOSE takes precedence over position
    // errors. The range is applied to the vertical offset.
    val faceXPositionPercentageRange = 0.1f..0.3f

    Timber.d(
        "validateFace source: " +
            "image size: ${inputImage.width} x ${inputImage.height} /" +
            "rotation degree: ${inputImage.rotationDegrees} /" +
            "face box: (${boundingBox.left},${boundingBox.top}) - (${boundingBox.right},${boundingBox.bottom}) /"
    )

    val faceRect = boundingBox

    val faceRectWidth = faceRect.width()
    val inputImageWidth = inputImage.width

    val centerX = faceRect.centerX()
    val centerY = faceRect.centerY()

    // boundingBox 크기가 전체 이미지 가로 사이즈의 절반을 넘으면 가까운 얼굴로 간주
    if (faceRectWidth > (inputImageWidth / 2f)) {
        return FaceValidationError.TOO_CLOSE
    }

    // 얼굴의 센터점이 가로 중심점으로부터 가로 크기의 20% 이상 벗어나면 얼굴이 너무 치우침
    if (abs(inputImageWidth / 2 - centerX) / inputImageWidth.toFloat() > 0.2) {
        return FaceValidationError.OUT_POSITION
    }

    val inputImageHeight = inputImage.height
    // 얼굴의 센터점이 세로 중심점보다 세로 크기의 10%~30% 위에 있지 않으면 얼굴이 너무 치우침
    if ((inputImageHeight / 2 - centerY).toFloat() / inputImageHeight !in faceXPositionPercentageRange) {
        return FaceValidationError.OUT_POSITION
    }

    // 좌우로 30도 넘게 방향이 틀어지면 에러로
    if (abs(headEulerAngleY) > 30f) {
        return FaceValidationError.OUT_POSITION
    }

    // 상하로 30도 넘게 고개가 틀어지면 에러로
    if (abs(headEulerAngleX) > 30) {
        return FaceValidationError.OUT_POSITION
    }

    // 이전 얼굴과 중심점이 이미지 가로 크기의 5% 넘게 차이나면 에러로
    if (lastFace != null) {
        lastFace.boundingBox?.let { lastFaceRect ->
            val lastCenterX = lastFaceRect.centerX()
            val lastCenterY = lastFaceRect.centerY()
            // Both shifts are measured against the image width. At a width of 480, a move of more
            // than 24 px on either axis fails.
            if (
                abs((lastCenterX - centerX) / inputImageWidth.toFloat()) > 0.05 ||
                abs((lastCenterY - centerY) / inputImageWidth.toFloat()) > 0.05
            ) {
                return FaceValidationError.OUT_POSITION
            }
        }
    }

    return null
}
