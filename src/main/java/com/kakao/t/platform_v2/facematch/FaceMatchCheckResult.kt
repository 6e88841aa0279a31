/*
 * Possible outcomes of the face-match readiness check: ready, agreement still needed, or no usable
 * face image.
 */
package com.kakao.t.platform_v2.facematch

sealed interface FaceMatchCheckResult {
    data object Ready : FaceMatchCheckResult
    data class AgreementAgreeNeeded(val showingAt: String) : FaceMatchCheckResult
    data object FaceImageNotFound : FaceMatchCheckResult
}
