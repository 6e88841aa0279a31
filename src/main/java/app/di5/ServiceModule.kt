/*
 * Registers the app's cache, repository and Retrofit types in a Koin module, each tied to a
 * prebuilt definition object. Six types are factories, which give a fresh object on every lookup,
 * and the other fourteen are singletons shared for the life of the Koin application. Every entry
 * follows the same sequence: a BeanDefinition in the root scope is wrapped in an instance factory
 * and indexed under its primary type, and singletons are then queued for eager creation when the
 * module asks for it. The file-level suppression lets this code reach Koin members such as
 * indexPrimaryType and _createdAtStart that are not public to it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import app.cache.CallOptionStore
import app.cache.CallOptionStore2
import app.cache.CallService
import app.cache.ChatHistory
import app.cache.CouponRepository
import app.cache.DriverRouteRepository
import app.cache.LastPaymentMethodStore
import app.cache.LocationUpdatesSource
import app.cache.MessageCache
import app.cache.PropertiesRepository
import app.cache.PushFlowSource
import app.cache.RatingPointStore
import app.cache.RatingRepository
import app.cache.RecommendedPlacesRepository
import app.cache.RecommendedSettingsRepository
import app.cache.RequestIdHolder
import app.cache.TrackingSender
import app.cache.WheelBannerSource
import app.cache.WheelCallRegistry
import app.cache.WheelPropertyCache
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.registry.ScopeRegistry
import retrofit2.Retrofit

/**
 * Because it is a Function1 over Module, it can be invoked with a module or passed anywhere a
 * module-configuring function is accepted.
 */
object ServiceModule : Function1<Module, Unit> {
    // Registers each definition the way Koin's factory/single builders do.
    public override fun invoke(koinModule: Module) {
        // CallService is a factory entry: its kind is Factory and there is no createdAtStart
        // check, so it is never built eagerly and each lookup runs CallServiceDefinition again.
        val factory = CallServiceDefinition
        // The BeanDefinition arguments are the scope qualifier, primary class, qualifier, creation
        // function, kind and secondary types; the empty last list binds no interface or supertype
        // to this entry.
        val factory0 = FactoryInstanceFactory(
            BeanDefinition(ScopeRegistry.rootScopeQualifier, CallService::class, null, factory, Kind.Factory, emptyList())
        )
        // indexPrimaryType files the instance factory under a key built from the class, the
        // qualifier (none here) and the root scope qualifier, and a later get must match that key.
        koinModule.indexPrimaryType(factory0)
        // KoinDefinition pairs the module with the instance factory; it is the same handle the DSL
        // returns for chaining options such as extra bound types.
        val defRegistrar = KoinDefinition(koinModule, factory0)
        val factory1 = WheelCallRegistryDefinition
        val factory2 = FactoryInstanceFactory(
            BeanDefinition(ScopeRegistry.rootScopeQualifier, WheelCallRegistry::class, null, factory1, Kind.Factory, emptyList())
        )
        koinModule.indexPrimaryType(factory2)
        val defRegistrar1 = KoinDefinition(koinModule, factory2)
        val factory3 = CouponRepositoryDefinition
        val factory4 = FactoryInstanceFactory(
            BeanDefinition(ScopeRegistry.rootScopeQualifier, CouponRepository::class, null, factory3, Kind.Factory, emptyList())
        )
        koinModule.indexPrimaryType(factory4)
        val defRegistrar2 = KoinDefinition(koinModule, factory4)
        val factory5 = RatingRepositoryDefinition
        val factory6 = FactoryInstanceFactory(
            BeanDefinition(ScopeRegistry.rootScopeQualifier, RatingRepository::class, null, factory5, Kind.Factory, emptyList())
        )
        koinModule.indexPrimaryType(factory6)
        val defRegistrar3 = KoinDefinition(koinModule, factory6)
        val factory7 = RatingPointStoreDefinition
        val factory8 = FactoryInstanceFactory(
            BeanDefinition(ScopeRegistry.rootScopeQualifier, RatingPointStore::class, null, factory7, Kind.Factory, emptyList())
        )
        koinModule.indexPrimaryType(factory8)
        val defRegistrar4 = KoinDefinition(koinModule, factory8)
        // This is the first singleton: with Kind.Singleton there is one PropertiesRepository for
        // the whole Koin application, created on first lookup unless it is queued for start below.
        val singleInstance = BeanDefinition(
            ScopeRegistry.rootScopeQualifier, PropertiesRepository::class, null, PropertiesRepositoryDefinition, Kind.Singleton, emptyList()
        )
        // SingleInstanceFactory, unlike FactoryInstanceFactory, keeps the first created value and
        // returns it for later gets.
        val create = SingleInstanceFactory(singleInstance)
        koinModule.indexPrimaryType(create)
        // _createdAtStart reflects whether the module was declared createdAtStart; if so, the
        // singleton is queued and Koin builds it during startup instead of waiting for the first
        // get.
        if (koinModule._createdAtStart) {
            koinModule.prepareForCreationAtStart(create)
        }
        val defRegistrar5 = KoinDefinition(koinModule, create)
        val singleInstance0 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier, WheelPropertyCache::class, null, WheelPropertyCacheDefinition, Kind.Singleton, emptyList()
        )
        val create0 = SingleInstanceFactory(singleInstance0)
        koinModule.indexPrimaryType(create0)
        if (koinModule._createdAtStart) {
            koinModule.prepareForCreationAtStart(create0)
        }
        val defRegistrar6 = KoinDefinition(koinModule, create0)
        // This entry is keyed as CallOptionStore but created by CallOptionStore2Definition; with
        // an empty secondary type list, only a lookup of CallOptionStore resolves it, not one of
        // CallOptionStore2.
        val singleInstance1 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier, CallOptionStore::class, null, CallOptionStore2Definition, Kind.Singleton, emptyList()
        )
        val create1 = SingleInstanceFactory(singleInstance1)
        koinModule.indexPrimaryType(create1)
        if (koinModule._createdAtStart) {
            koinModule.prepareForCreationAtStart(create1)
        }
        val defRegistrar7 = KoinDefinition(koinModule, create1)
        val singleInstance2 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier, RecommendedPlacesRepository::class, null, RecommendedPlacesRepositoryDefinition, Kind.Singleton, emptyList()
        )
        val create2 = SingleInstanceFactory(singleInstance2)
        koinModule.indexPrimaryType(create2)
        if (koinModule._createdAtStart) {
            koinModule.prepareForCreationAtStart(create2)
        }
        val defRegistrar8 = KoinDefinition(koinModule, create2)
        // This is the only qualified entry: it is keyed by Retrofit plus named("WheelRetrofit"),
        // so get<Retrofit>() with no qualifier does not reach it and callers must pass that same
        // name.
        val singleInstance3 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            Retrofit::class,
            named("WheelRetrofit"),
            GatewayRetrofitDefinition,
            Kind.Singleton,
            emptyList()
        )
        val create3 = SingleInstanceFactory(singleInstance3)
        // Indexing includes the qualifier, so a Retrofit registered under a different name, or
        // under none, sits under its own key and does not collide with this one.
        koinModule.indexPrimaryType(create3)
        if (koinModule._createdAtStart) {
            koinModule.prepareForCreationAtStart(create3)
        }
        val defRegistrar9 = KoinDefinition(koinModule, create3)
        val singleInstance4 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier, RecommendedSettingsRepository::class, null, RecommendedSettingsRepositoryDefinition, Kind.Singleton, emptyList()
        )
        val create4 = SingleInstanceFactory(singleInstance4)
        koinModule.indexPrimaryType(create4)
        if (koinModule._createdAtStart) {
            koinModule.prepareForCreationAtStart(create4)
        }
        val defRegistrar10 = KoinDefinition(koinModule, create4)
        val singleInstance5 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier, RequestIdHolder::class, null, RequestIdHolderDefinition, Kind.Singleton, emptyList()
        )
        val create5 = SingleInstanceFactory(singleInstance5)
        koinModule.indexPrimaryType(create5)
        if (koinModule._createdAtStart) {
            koinModule.prepareForCreationAtStart(create5)
        }
        val defRegistrar11 = KoinDefinition(koinModule, create5)
        val singleInstance6 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier, ChatHistory::class, null, ChatHistoryDefinition, Kind.Singleton, emptyList()
        )
        val create6 = SingleInstanceFactory(singleInstance6)
        koinModule.indexPrimaryType(create6)
        if (koinModule._createdAtStart) {
            koinModule.prepareForCreationAtStart(create6)
        }
        val defRegistrar12 = KoinDefinition(koinModule, create6)
        // MessageCache returns to Factory between the singletons, so each lookup gets a separate
        // cache rather than a shared one.
        val factory9 = MessageCacheDefinition
        val factory10 = FactoryInstanceFactory(
            BeanDefinition(ScopeRegistry.rootScopeQualifier, MessageCache::class, null, factory9, Kind.Factory, emptyList())
        )
        koinModule.indexPrimaryType(factory10)
        val defRegistrar13 = KoinDefinition(koinModule, factory10)
        val singleInstance7 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier, TrackingSender::class, null, TrackingSenderDefinition, Kind.Singleton, emptyList()
        )
        val create7 = SingleInstanceFactory(singleInstance7)
        koinModule.indexPrimaryType(create7)
        if (koinModule._createdAtStart) {
            koinModule.prepareForCreationAtStart(create7)
        }
        val defRegistrar14 = KoinDefinition(koinModule, create7)
        val singleInstance8 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier, PushFlowSource::class, null, PushFlowSourceDefinition, Kind.Singleton, emptyList()
        )
        val create8 = SingleInstanceFactory(singleInstance8)
        koinModule.indexPrimaryType(create8)
        if (koinModule._createdAtStart) {
            koinModule.prepareForCreationAtStart(create8)
        }
        val defRegistrar15 = KoinDefinition(koinModule, create8)
        // DriverRouteRepository is a root-scope singleton, so every DrivingRepository that
        // WrapperFactory builds receives this same instance.
        val singleInstance9 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier, DriverRouteRepository::class, null, DriverRouteRepositoryDefinition, Kind.Singleton, emptyList()
        )
        val create9 = SingleInstanceFactory(singleInstance9)
        koinModule.indexPrimaryType(create9)
        if (koinModule._createdAtStart) {
            koinModule.prepareForCreationAtStart(create9)
        }
        val defRegistrar16 = KoinDefinition(koinModule, create9)
        val singleInstance10 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier, LocationUpdatesSource::class, null, LocationUpdatesSourceDefinition, Kind.Singleton, emptyList()
        )
        val create10 = SingleInstanceFactory(singleInstance10)
        koinModule.indexPrimaryType(create10)
        if (koinModule._createdAtStart) {
            koinModule.prepareForCreationAtStart(create10)
        }
        val defRegistrar17 = KoinDefinition(koinModule, create10)
        val singleInstance11 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier, WheelBannerSource::class, null, WheelBannerSourceDefinition, Kind.Singleton, emptyList()
        )
        val create11 = SingleInstanceFactory(singleInstance11)
        koinModule.indexPrimaryType(create11)
        if (koinModule._createdAtStart) {
            koinModule.prepareForCreationAtStart(create11)
        }
        val defRegistrar18 = KoinDefinition(koinModule, create11)
        // This entry is keyed as LastPaymentMethodStore but built by
        // PaymentMethodRepositoryDefinition; lookups must ask for LastPaymentMethodStore, because
        // no other type is bound here.
        val singleInstance12 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier, LastPaymentMethodStore::class, null, PaymentMethodRepositoryDefinition, Kind.Singleton, emptyList()
        )
        val create12 = SingleInstanceFactory(singleInstance12)
        koinModule.indexPrimaryType(create12)
        if (koinModule._createdAtStart) {
            koinModule.prepareForCreationAtStart(create12)
        }
        val defRegistrar19 = KoinDefinition(koinModule, create12)
    }
}
