/*
 * Counts both successful first and repeated initialization as initialized.
 */
package app.kakaomap3

/**
 * 초기화 여부 체크
 */
public fun InitializationState.isInitialized(): Boolean {
    return this == InitializationState.INITIALIZED || this == InitializationState.RE_INITIALIZED
}
