/*
 * Registers a Koin module with an AuthSession whose three constructor dependencies Koin resolves
 * by type, and lists that type in exportTypes.
 */
package injection

import app.auth2.AuthSession
import app.di3.ExportProvider
import app.di3.ExportTypeWithClass
import org.koin.core.module.Module
import org.koin.dsl.module

object NoticeModule : ExportProvider {
    override val module: Module = module {
        // single keeps one AuthSession per Koin container; get() fails if any dependency isn't
        // declared.
        single {
            AuthSession(
                authClearTask = get(),
                provider = get(),
                localCache = get()
            )
        }
    }

    override val exportTypes: List<ExportTypeWithClass> = listOf(typed(AuthSession::class))
}
