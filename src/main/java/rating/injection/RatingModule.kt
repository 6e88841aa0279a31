/*
 * Registers a Koin singleton for the license verification API, built from the shared Retrofit's
 * driver license service and the Android context, and exports that type.
 */
package rating.injection

import org.koin.dsl.module
import app.di3.ExportProvider
import app.di3.ExportTypeWithClass
import app.idcard.repository.DriverLicenseApi
import app.idcard.repository.IdCardRepositoryImpl
import app.net.LicenseVerificationApi
import org.koin.android.ext.koin.androidContext
import retrofit2.Retrofit

object RatingModule : ExportProvider {

    override val module = module {
        single<LicenseVerificationApi> {
            IdCardRepositoryImpl(get<Retrofit>().create(DriverLicenseApi::class.java), androidContext())
        }
    }

    override val exportTypes: List<ExportTypeWithClass> = listOf(typed(LicenseVerificationApi::class))
}
