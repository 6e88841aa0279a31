package app.valsalin

import app.style.ThemeStyles
import app.theme.ThemeIdProvider
import org.koin.core.scope.Scope

private object ThemeProvider : ( Scope, GG.a_2 ) -> ThemeIdProvider {
    private fun getThemeResId() = ThemeStyles.Theme_Renbeza
    override fun invoke(scope: Scope, parametersHolder: GG.a_2): ThemeIdProvider {
        // getThemeResId runs on each request and always returns Theme_Renbeza.
        return ThemeIdProvider {
            getThemeResId()
        }
    }
}
