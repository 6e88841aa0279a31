/*
 * Builds a RecommendViewModel from six scope-resolved dependencies plus a SearchTarget supplied by
 * the caller as an injection parameter.
 */
package app.di5

import com.kakao.t.library.core.model.SearchTarget
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.wheel.call.RecommendViewModel

private object SixDependencyTargetViewModelFactory : Function2<Scope, ParametersHolder, RecommendViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): RecommendViewModel {
        // The SearchTarget is the first parameter but is passed last, as the seventh argument
        // after the six scoped ones.
        val (target: SearchTarget) = params
        return RecommendViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            target
        )
    }
}
