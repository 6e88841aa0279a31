/*
 * Resolves the CategoryViewModel through MavericksViewModelProvider for the given activity, with
 * the "mavericks:arg" extra from the activity's intent as its argument. As a no-argument function,
 * it does the lookup only when it is invoked.
 */
package com.kakao.t.presentation.home

import androidx.activity.ComponentActivity
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksViewModelProvider
import kotlin.reflect.KClass
import com.airbnb.mvrx.InternalMavericksApi

/**
 * CategoryViewModel 팩토리
 * 
 * 액티비티 인텐트의 "mavericks:arg" 인자로 뷰모델 컨텍스트를 만들어
 * CategoryViewModel을 가져오는 팩토리 클래스입니다.
 */
@OptIn(InternalMavericksApi::class)
class CategoryViewModelFactory(
    private val viewModelClass: KClass<CategoryViewModel>,
    private val activity: ComponentActivity,
    private val keyClass: KClass<*>
) : () -> MavericksViewModel<CategoryState> {
    
    override fun invoke(): MavericksViewModel<CategoryState> {
        // The key is keyClass's class name, so factories given the same key class ask for the same
        // stored view model. Missing intent extras give a null argument.
        return MavericksViewModelProvider.get(
            viewModelClass = viewModelClass.java,
            stateClass = CategoryState::class.java,
            viewModelContext = ActivityViewModelContext(
                activity,
                activity.intent.extras?.get("mavericks:arg")
            ),
            key = keyClass.java.name
        )
    }
}
