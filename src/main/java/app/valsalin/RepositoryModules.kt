/*
 * Defines a Koin module that builds the agreement and user repositories as singletons, and lists
 * the types this provider exports.
 */
package app.valsalin

import app.agreement.AgreementService
import app.facade.AgreementService as AgreementRepository
import app.agreement3.AgreementRepositoryImpl
import app.agreement3.UserRepositoryImpl
import app.api.user.AgreementApi
import app.api.user.AgreementRecordApi
import app.api.user.UserApi
import app.di3.ExportProvider
import app.di3.ExportType
import app.push2.DeviceTokenProvider
import app.session.SessionState
import app.util.PhoneNumberFormatter
import com.kakao.t.library.user.domain.repository.UserRepository
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module

val repositoryModuleProvider: ExportProvider = object : ExportProvider {
    override val module: Module = module {
        single<AgreementRepository> {
            // The single is built on its first lookup, and every later lookup returns that same
            // instance.
            AgreementRepositoryImpl(
                get<AgreementApi>(),
                get<AgreementRecordApi>()
            )
        } binds arrayOf(AgreementService::class)
        single<UserRepository> {
            // Each of the four get calls must find a matching definition when this single is first
            // requested, or Koin fails to build it.
            UserRepositoryImpl(
                get<DeviceTokenProvider>(),
                get<UserApi>(),
                get<PhoneNumberFormatter>(),
                get<SessionState>()
            )
        }
    }

    // Home's use cases (marketing consent) ask for the repository under its AgreementRepository
    // name, so it is exported under both names.
    override val exportTypes: List<ExportType> = listOf(
        typed(AgreementService::class),
        typed(AgreementRepository::class),
        typed(UserRepository::class),
    )
}
