/*
 * Registers the app's repository interfaces in Koin as singletons, each backed by a data source
 * looked up from the same container. Interfaces named in both packages are told apart by the
 * aliases on the imports.
 */
package app.datasource

import activecount.*
import app.data.repository2.*
import com.kakao.logistics.push.PushRepository
import org.koin.core.module.Module
import org.koin.dsl.module
import repository3.ConfigRepository as ConfigRepository3
import repository3.CouponRepository as CouponRepository3
import repository3.ConvRepository
import repository3.HomeBannerRepository as HomeBannerRepository3
import repository3.OrderRepository as OrderRepository3
import repository3.PreferenceStorage
import repository3.SearchHistoryRepository2 as SearchHistoryRepository2Rd
import repository3.TempOrderRepository as TempOrderRepository3

/**
 * Every binding is a single, so Koin builds one instance on first request and hands that same
 * instance to every consumer.
 */
val repositoryModule: Module = module {

    // The explicit type argument picks the repository3 order repository as the remote source
    // rather than this binding's own interface.
    single<OrderRepository> {
        OrderRepositoryImpl(
            orderRemoteDataSource = get<OrderRepository3>(),
            resourceProvider = get(),
            prefsStore = get<PreferenceStorage>(),
        )
    }

    single<SearchHistoryRepository2> {
        SearchHistoryRepositoryImpl(
            searchHistoryDataSource = get<SearchHistoryRepository2Rd>()
        )
    }

    // Bound as its own concrete class rather than behind a separate interface.
    single<PushRepository> {
        PushRepository(
            pushRemoteDataSource = get(),
        )
    }

    single<CouponRepository> {
        CouponRepositoryImpl(get<CouponRepository3>())
    }

    // Each argument is resolved from the constructor's parameter types, so matching bindings must
    // exist elsewhere in the container.
    single<PaymentMethodRepository> {
        PaymentMethodProviderImpl(
            paymentMethodRepository = get(),
            prefsStore = get(),
            resourceProvider = get(),
        )
    }

    single<TempOrderRepository> {
        TempOrderRepositoryImpl(
            tempOrderRemoteDataSource = get<TempOrderRepository3>(),
        )
    }

    single<HomeBannerRepository> {
        HomeRepositoryImpl(get<HomeBannerRepository3>())
    }

    single<LargeLoadInfoRepository> {
        LargeProductRepositoryImpl(get())
    }

    single<PickupMethodStore> {
        PickupMethodRepositoryImpl(get())
    }

    single<ConvOrderRepository> {
        ConvOrderRepositoryImpl(
            convOrderDataSource = get<ConvRepository>(),
            prefsStore = get<PreferenceStorage>(),
        )
    }

    // Needs no dependencies, and all consumers share the one instance.
    single<NewOrderTooltipStore> {
        OrderTooltipStore()
    }

    single<ConfigRepository> {
        ConfigRepositoryImpl(get<ConfigRepository3>())
    }
}
