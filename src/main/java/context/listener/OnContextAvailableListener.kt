package context.listener

import android.content.Context

/**
 * 컨텍스트가 사용 가능해졌을 때 호출되는 리스너 인터페이스입니다.
 */
interface OnContextAvailableListener {


    /**
     * 컨텍스트가 사용 가능해졌을 때 호출됩니다.
     *
     * @param context 사용 가능해진 컨텍스트
     */
    fun onContextAvailable(context: Context)
}
