/*
 * Adds a long list of factory definitions to a Koin module, so Koin builds a new instance every
 * time one of these types is requested and keeps none of them. The object is itself a function
 * from Module to Unit, and calling it with a module records every definition below. The lambdas
 * that call get() take their constructor arguments from whatever definitions the application has
 * loaded at the moment of the request, not when this function runs.
 */
package app.usecase5

import org.koin.core.module.Module

/**
 * Kotlin lets a value of a function type without a receiver stand in for one with a receiver, so
 * this object can be passed where either a (Module) -> Unit or a Module.() -> Unit is expected.
 */
internal object AppModuleDefinition : (Module) -> Unit {
  /**
   * Declarations are only recorded here and no instance is created, so the order of the lines
   * below does not change which dependency a get() call finds.
   */
  override operator fun invoke(it: Module) {
    // Each entry is a factory definition in the root scope, with no qualifier and no secondary types.
    it.factory(definition = TripVehicleFactory())
    // The type for get() is inferred from GetUserState's constructor parameter and looked up only
    // when GetUserState is requested; if nothing provides that type, Koin throws at that request
    // rather than here.
    it.factory { GetUserState(get()) }
    it.factory { GetHomeUseButtonClickedUseCase(get()) }
    // A name without parentheses passes an existing value as the definition, so no new definition
    // object is created for this entry.
    it.factory(definition = GetVerticalPopupUseCaseFactory)
    it.factory(definition = DriverLicenseProviderFactory)
    it.factory(definition = KickboardMarkersUseCaseFactory)
    it.factory(definition = TripSummaryFactory())
    it.factory(definition = RecordFactory())
    it.factory { GetHomePass(get()) }
    it.factory { GetUserPassContent(get()) }
    it.factory { GetHomeSheetAlert(get()) }
    it.factory { GetPassSupport(get()) }
    it.factory { GetShuffledUserGuides(get()) }
    it.factory { GetUserProperties(get()) }
    it.factory { GetUserSegmentUseCase(get()) }
    // Each get() is a separate lookup, evaluated left to right, so if both parameters had the same
    // factory-provided type they would still receive two distinct instances.
    it.factory { RecommendDeviceUseCase(get(), get()) }
    it.factory { GetTripStatus(get()) }
    it.factory { TripDetailUseCase(get(), get()) }
    it.factory { GetFareMessages(get()) }
    it.factory { TripRatingUseCase(get()) }
    it.factory { ReportBrokenUseCase(get(), get()) }
    it.factory(definition = DomainFactoryH)
    it.factory(definition = DomainFactoryG)
    it.factory(definition = DomainFactoryI)
    it.factory(definition = PrepareTripUseCaseFactory)
    it.factory { SmartLockTripUnlocker(get(), get()) }
    it.factory { PenaltyCancelHandler(get(), get()) }
    it.factory { PauseAndStartTripUseCase(get(), get()) }
    // Three lookups give three arguments, and each one that comes from a factory is fresh, so
    // TripCloseUseCase shares no instance with other consumers through this module.
    it.factory { TripCloseUseCase(get(), get(), get()) }
    it.factory { TripCouponListUseCase(get(), get()) }
    it.factory(definition = SyncManagerFactory)
    it.factory(definition = BeepUseCaseFactory)
    it.factory(definition = CacheHolderBFactory)
    it.factory(definition = CacheWrapperBFactory)
    it.factory(definition = CancelPassUseCaseFactory)
    // Parenthesised entries such as ReceiptFactory() build their definition object each time
    // invoke runs, so applying this function to two modules gives each module its own definition
    // object.
    it.factory(definition = ReceiptFactory())
    it.factory(definition = DomainFactoryG0)
    it.factory(definition = ClientWrapperFactory)
    it.factory(definition = CheckTripCompletionFactory)
    it.factory(definition = ClearBeepCacheFactory)
    it.factory(definition = PassRefundFactory())
    it.factory(definition = RepoStorePairFactory)
    it.factory(definition = DomainFactoryJ)
    it.factory(definition = DestinationSearchGuideUseCaseFactory)
    it.factory(definition = DeviceFilterListUseCaseFactory)
    it.factory(definition = DeviceInfoUseCaseFactory)
    it.factory(definition = CacheHolderFactory)
    it.factory(definition = CouponFactory())
    it.factory(definition = FareMessagesUseCaseFactory)
    it.factory(definition = GalleNoFlowUseCaseFactory)
    it.factory(definition = GetCompletePreCheckFactory)
    it.factory(definition = GetCsFaqUrlFactory)
    it.factory(definition = DispatcherWrapperFactory)
    it.factory(definition = GetCurrentLocation2Factory)
    it.factory(definition = GetFareFreeRidingSecondFactory)
    it.factory(definition = DomainFactoryF)
    it.factory(definition = FareFactory())
    it.factory(definition = LocationFactory())
    it.factory(definition = PassFactory())
    it.factory(definition = RideHistoryFactory())
    it.factory(definition = DomainFactoryA0)
    it.factory(definition = DomainFactoryE0)
    it.factory(definition = DomainFactoryF0)
    it.factory(definition = DomainFactoryI0)
    it.factory(definition = ServicePairFactory)
    it.factory(definition = RepositoryHolderFactory)
    it.factory(definition = LoggerHolderBFactory)
    it.factory(definition = LoggerHolderFactory)
    it.factory(definition = GetRidingMapGuideShownFactory)
    it.factory(definition = GetSearchDestinationButtonGuideFactory)
    it.factory(definition = DomainFactoryD)
    it.factory(definition = SingleHolderFactory)
    it.factory(definition = CacheWrapperCFactory)
    it.factory(definition = ServiceAreaFactory())
    it.factory(definition = HubLockCompleteGuideShowingProviderFactory)
    it.factory(definition = RepositoryWrapperFactory)
    it.factory(definition = IsPassServiceEnableUseCaseFactory)
    it.factory(definition = KickboardDestinationRegionUseCaseFactory)
    it.factory(definition = KickboardDevicePartsUseCaseFactory)
    it.factory(definition = KickboardRegionsLoaderFactory)
    it.factory(definition = CardFactory())
    it.factory(definition = LastTrackUseCaseFactory)
    it.factory(definition = ListenBluetoothConnectionStateUseCaseFactory)
    it.factory(definition = DispatcherHolderAFactory)
    it.factory(definition = LocationMarkersUseCaseFactory)
    it.factory(definition = LocationUpdatesUseCaseFactory)
    it.factory(definition = ParkingZoneStateProviderFactory)
    it.factory(definition = PartnerNamesUseCaseFactory)
    it.factory(definition = DomainFactoryC0)
    it.factory(definition = DomainFactoryB0)
    it.factory(definition = DomainFactoryD0)
    it.factory(definition = ClientHolderFactory)
    it.factory(definition = DomainFactoryH0)
    it.factory(definition = DomainFactoryJ0)
    it.factory(definition = PauseReadyUseCaseFactory)
    it.factory(definition = UserFactory())
    it.factory(definition = PauseTripUseCase2Factory)
    it.factory(definition = DomainFactoryE)
    it.factory(definition = RefundPassUseCaseFactory)
    it.factory(definition = StoragePairFactory)
    it.factory(definition = DispatcherHolderFactory)
    it.factory(definition = StorageHolderFactory)
    it.factory(definition = ReportAlteLioUseCase2Factory)
    it.factory(definition = ReportDeviceNotFoundFactory)
    it.factory(definition = ReportNeglectUseCaseFactory)
    it.factory(definition = RequestPassRefundUseCaseFactory)
    it.factory(definition = LoggerHolderAFactory)
    it.factory(definition = RestartPassSubscriptionUseCaseFactory)
    it.factory(definition = CacheWrapperFactory)
    it.factory(definition = DomainFactoryA)
    it.factory(definition = DomainFactoryB)
    it.factory(definition = StorageWrapperFactory)
    it.factory(definition = ServiceableRegionsLoaderFactory)
    it.factory(definition = VehicleFactory())
    it.factory(definition = DomainFactoryK)
    it.factory(definition = SmartLockFailStateFlowUseCaseFactory)
    it.factory(definition = PaymentFactory())
    it.factory(definition = TransferGuideFaqUseCaseFactory)
    it.factory(definition = ParkingFactory())
    it.factory(definition = DomainFactoryC)
    it.factory(definition = UsageGuideUrlProviderFactory)
    it.factory(definition = ValidPassUseCaseFactory)
    // Lookup does not depend on where an entry sits, so a new definition can go anywhere in this
    // list with the same effect.
    it.factory(definition = BikePaymentInfoUseCaseFactory)
  }
}
