package app.autoclear

import androidx.fragment.app.Fragment

/**
 * [Fragment]에 생성/바인딩하는 사용자 지정 객체 반환
 */
fun <T : Any> Fragment.autoCleared() = AutoClearedProperty<T>(this)
