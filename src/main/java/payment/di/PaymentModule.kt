/*
 * Wires the payment domain into a Koin module. Retrofit creates the API interfaces, repository
 * implementations receive them through get(), and each result is bound as a singleton under its
 * interface type. PaymentPreferences combines a SharedPreferences-backed storage with a qualified
 * data store. Koin creates singletons lazily, so the order of declarations in the block does not
 * matter for get() lookups.
 */
package payment.di

import app.di3.DataStoreQualifiers
import app.di3.ExportProvider
import app.di3.ExportTypeWithClass
import app.payment.data.DebtRepositoryImpl
import app.payment.data.LastPaymentMethodRepositoryImpl
import app.payment.data.PaymentInfoProviderImpl
import app.payment.data.ScrollableGuideStoreImpl
import app.payment.data.TPointRepositoryImpl
import app.payment.data.TipRepositoryImpl
import com.kakao.t.library.payment.KakaoPayIntentGenerator
import datastore.PreferenceFile
import datastore.PrefsDataStore
import datastore.SharedPrefsStorage
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import payment.api.CouponApi
import payment.api.PaymentApi
import payment.api.TipApi
import payment.tpoint.PaymentPreferences
import payment.tpoint.couponRepositoryDefinition
import payment.tpoint.paymentMethodRepositoryDefinition
import app.paymentmethod.repository.CouponRepository
import app.paymentmethod.repository.DebtRepository
import app.paymentmethod.repository.GuideCounter
import app.paymentmethod.repository.LastPaymentMethodCache
import app.paymentmethod.repository.PaymentInfoProvider
import app.paymentmethod.repository.PaymentService
import app.paymentmethod.repository.TipService
import app.paymentmethod.repository.UserInfoService
import retrofit2.Retrofit

/**
 * Public export surface for the payment domain on the Koin graph.
 */
object PaymentModule : ExportProvider {

    override val module = module {
        single<PaymentApi> { get<Retrofit>().create(PaymentApi::class.java) }
        // The definition lambda is imported from payment.tpoint and passed as the named argument,
        // which keeps the binding typed as PaymentService.
        single<PaymentService>(definition = paymentMethodRepositoryDefinition)
        single<DebtRepository> { DebtRepositoryImpl(get()) }

        single<CouponApi> { get<Retrofit>().create(CouponApi::class.java) }
        single<CouponRepository>(definition = couponRepositoryDefinition)

        // The storage name selects the SharedPreferences file, so renaming it would leave values
        // saved under the old name unread.
        single {
            PaymentPreferences(
                storage = SharedPrefsStorage(androidContext(), name = "kakaot_payment_method"),
                dataStore = get(DataStoreQualifiers.payment),
                objectConverterFactory = get(),
                encryptor = get(),
            )
        }
        // Data store bound under the payment qualifier, consumed by PaymentPreferences above
        single(DataStoreQualifiers.payment) { PrefsDataStore(androidContext(), PreferenceFile.PAYMENT) }

        // Both arguments are resolved by the constructor's parameter types, so adding a
        // constructor parameter needs another get() here.
        single<LastPaymentMethodCache> { LastPaymentMethodRepositoryImpl(get(), get()) }

        single<GuideCounter> { ScrollableGuideStoreImpl(get()) }

        single<UserInfoService> { TPointRepositoryImpl(get()) }

        // Bound to the concrete library class rather than an interface, so consumers depend on
        // that type directly.
        single<KakaoPayIntentGenerator> {
            KakaoPayIntentGenerator(androidContext(), get(), get())
        }

        // All five arguments are resolved by type, so parameters of the same type receive the same
        // singleton.
        single<PaymentInfoProvider> { PaymentInfoProviderImpl(get(), get(), get(), get(), get()) }

        // With no explicit type argument, the binding type is inferred as TipApi, which
        // TipRepositoryImpl receives below.
        single { get<Retrofit>().create(TipApi::class.java) }
        single<TipService> { TipRepositoryImpl(get()) }
    }

    /**
     * Only these interfaces are published to other modules, while the API interfaces and
     * PaymentPreferences stay internal.
     */
    override val exportTypes: List<ExportTypeWithClass> = listOf(
        typed(PaymentService::class),
        typed(DebtRepository::class),
        typed(CouponRepository::class),
        typed(LastPaymentMethodCache::class),
        typed(GuideCounter::class),
        typed(UserInfoService::class),
        typed(KakaoPayIntentGenerator::class),
        typed(PaymentInfoProvider::class),
        typed(TipService::class),
    )
}
