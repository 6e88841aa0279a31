package location.provider

import android.content.Context

/**
 * 기기 등록 업무 전담 컴포넌트를 위한 인터페이스
 */

interface DeviceRegistry {
    suspend fun isIdRegistered(): Boolean
    fun showRegisterIdWebView(context: Context)
    /**
     * Unlike isIdRegistered, this call does not suspend, and it may return null.
     */
    fun getDeviceUuid(): String?
}
