/*
 * Suspend function yielding the view model's call properties; a null result throws
 * IllegalStateException.
 */
package afterdispatch

import com.kakao.taxi.model.CallProperties

class CallPropertiesFetcher(private val viewModel: AfterDispatchingViewModel2) : suspend () -> CallProperties {
    override suspend fun invoke(): CallProperties =
        checkNotNull(viewModel.getCallPropertiesUseCase())
}
