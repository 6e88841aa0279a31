package com.kakao.t.presentation.home

import androidx.activity.ComponentActivity
import e8.j0_2
import e8.q0_2
import kotlin.reflect.KClass

/**
 * HomeViewModel 팩토리
 * 
 * 액티비티 인텐트의 "mavericks:arg" 인자로 뷰모델 컨텍스트를 만들어
 * HomeViewModel을 가져오는 팩토리 클래스입니다.
 */
class HomeViewModelFactory(
    private val viewModelClass: KClass<HomeViewModel>,
    private val activity: ComponentActivity,
    private val keyClass: KClass<*>
) : () -> j0_2<HomeState> {
    
    override fun invoke(): j0_2<HomeState> {
        // The key is the class name of keyClass, so calls with the same keyClass pass the same
        // key. The argument is null when the intent has no extras or no "mavericks:arg" entry.
        return q0_2.get(
            viewModelClass = viewModelClass.java,
            stateClass = HomeState::class.java,
            viewModelContext = e8.a_2(
                activity,
                activity.intent.extras?.get("mavericks:arg")
            ),
            key = keyClass.java.name
        )
    }
}
