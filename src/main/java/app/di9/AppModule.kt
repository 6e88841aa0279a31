/*
 * Builds the Koin definitions this provider exports: a search view model, a map view picked by a
 * feature flag, and singletons that turn Retrofit into API services and wrap them in repositories
 * and card validators. Definitions are resolved lazily by type, so their order in the block does
 * not matter. The private internal module is merged in through includes. Only MapView2 is listed
 * in exportTypes.
 */
package app.di9

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import app.deviceauth.DeviceAuthRepository
import app.deviceauth.DeviceAuthService
import app.di3.ExportProvider
import app.di3.ExportType
import app.di3.RetrofitQualifiers
import app.favoriteplace.SearchViewModel
import app.featureflags.FeatureFlagManager
import app.featureflags.TestFeatureFlag
import app.map3.KakaoMapController
import app.map3.MapController
import app.map3.MapView2
import app.navigation.LocationSearchContract2
import aml.charge.AmlChargeApi
import aml2.AmlRepository
import aml2.AmlRepositoryImpl
import Pp.CardNumberValidator
import billing.validation.CardBinValidator
import billing.validation.CardValidationApi
import billing.validation.CardValidationFacade
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

class AppModule : ExportProvider {

    private val internalModule = module {
        // A new validator is built per request on top of the singleton CardValidationFacade from
        // the outer module, which resolves because this module is included at the end.
        factory { CardNumberValidator(
            cardValidationFacade = get()) }
    }

    override val module = module {

        // SearchInput is a parameter passed at injection time, so the caller must supply it.
        viewModel {(input : LocationSearchContract2.SearchInput) ->
            SearchViewModel(
                input,
                placeSearchService = get(),
                locationFlowSource = get(),
                stringProvider = get()
            )
        }

        // The flag is read on every resolution, so a later toggle changes which controller new
        // requests get: enabled gives MapController, otherwise KakaoMapController.
        factory<MapView2> {(activity : AppCompatActivity) ->
            val useGoogle = FeatureFlagManager.isFeatureEnabled(
                TestFeatureFlag.GOOGLE_MAP
            )
            if(useGoogle) {
                // Needs Koin started with an Android context that is an Application, or the cast
                // throws.
                val application = androidContext() as Application
                MapController(application, activity)
            }
            else {
                KakaoMapController(activity)
            }
        }

        // Retrofit instances
        single<DeviceAuthService> {
            get<Retrofit>()
                .create(DeviceAuthService::class.java)
        }

        single { DeviceAuthRepository(
            deviceAuthService = get<DeviceAuthService>()
        ) }

        single<AmlRepository> {
            AmlRepositoryImpl(
                amlChargeApi = get<AmlChargeApi>()
            )
        }

        // Declared after AmlRepository, which is fine because get is only called when that
        // singleton is first created.
        single<AmlChargeApi> {
            get<Retrofit>()
                .create(AmlChargeApi::class.java)
        }

        // 카드 규격검증
        single<CardValidationApi> {
            // Uses the Retrofit qualified as RetrofitQualifiers.kotlin rather than the unqualified
            // one used above, so that qualified definition must exist.
            get<Retrofit>(RetrofitQualifiers.kotlin)
                .create(CardValidationApi::class.java)
        }

        single<CardBinValidator> {
            CardBinValidator(cardValidationApi = get<CardValidationApi>())
        }

        // Last singleton in the chain CardValidationApi, then CardBinValidator, then this facade,
        // which CardNumberValidator consumes.
        single {
            CardValidationFacade(cardBinValidator = get<CardBinValidator>())
        }

        includes(internalModule)
    }

    override val exportTypes: List<ExportType> = listOf(
            typed(MapView2::class),
    )
}
