/*
 * Supplies an anonymous ThemeIdProvider whose baseMaterialThemeResourceId points at the
 * Theme_Renbeza style resource. The scope and parameters are unused, so every invocation yields an
 * equivalent provider.
 */
package app.valsalin

import org.koin.core.parameter.ParametersHolder

import com.kakao.taxi.R
import app.theme.ThemeIdProvider
import org.koin.core.scope.Scope

internal object ThemeProvider : ( Scope, ParametersHolder ) -> ThemeIdProvider {
    private fun getThemeResId() = R.style.Theme_Renbeza
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ThemeIdProvider {
        // getThemeResId runs on each request and always returns Theme_Renbeza.
        return object : ThemeIdProvider {
            override val baseMaterialThemeResourceId: Int
                get() = getThemeResId()
        }
    }
}
