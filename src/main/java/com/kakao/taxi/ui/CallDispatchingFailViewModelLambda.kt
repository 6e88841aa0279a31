package com.kakao.taxi.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.taxi.presentation.callfail.CallDispatchingFailViewModel
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
/**
 * [activity]의 ViewModelStore와 Koin 스코프로 [CallDispatchingFailViewModel]을 가져옴
 *
 * @param qualifier 조회에 사용할 qualifier를 전달
 * @param extrasProducer [androidx.lifecycle.viewmodel.CreationExtras]을 생성하는 람다를 전달,
 * 없거나 null을 반환하면 액티비티의 기본 CreationExtras를 사용
 * @param parameters 조회에 사용할 파라미터 정의를 전달
 */
internal class CallDispatchingFailViewModelLambda(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: Function0<*>?
) : () -> CallDispatchingFailViewModel {

    /**
     * The activity's ViewModelStore keeps one instance per store, so repeated calls share the view
     * model while the store lives.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): CallDispatchingFailViewModel {
        // The extras producer runs on every call. The activity defaults are used only when no
        // producer was passed, because the producer's return type cannot be null.
        return resolveViewModel(
            CallDispatchingFailViewModel::class,
            activity.viewModelStore,
            extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = activity.getKoinScope(),
            // 파라미터 정의의 반환 타입을 시그니처에 맞추기 위한 캐스트
            parameters = parameters as Function0<Nothing>?
        )
    }
}
