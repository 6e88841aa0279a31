package app.usecase5

import org.koin.core.module.Module

/**
 * Being a (Module) -> Unit, this object type-checks wherever a Module.() -> Unit declaration block
 * is expected, so it can be handed to Koin's module builder as a value.
 */
internal object AppModuleDefinition : (Module) -> Unit {
  override operator fun invoke(it: Module) {
    // Each entry is a factory definition in the root scope, with no qualifier and no secondary types.
    it.factory { ClientHolder() }
    it.factory { InternalTimeout() }
    it.factory { CodeBlock() }
    it.factory { UserLocation() }
    it.factory { RoutePolyline() }
    it.factory { PrimaryButton() }
    it.factory { CoroutineBridge() }
    it.factory { Movable() }
    it.factory { IdentityChecker() }
    // Each get() is resolved from the inferred constructor parameter type, so changing a parameter
    // type changes which definition is looked up.
    it.factory { BookingScreen(get(), get(), get()) }
    it.factory { AmlCodeViewModel() }
    it.factory { PhoneValidator() }
    it.factory { BookIDChecker() }
    it.factory { StationManager() }
    it.factory { ReceiptViewModel(get(), get(), get(), get(), get()) }
    it.factory { RiderJourneyComponent() }
    it.factory { TopBannerManager() }
    it.factory { TierUpgradeBanner(get(), get(), get(), get(), get()) }
    it.factory { GetRecommendedInfoUseCase(get(), get()) }
    // Every one of these nine get() calls produces its own fresh instance, because all definitions
    // here are factories; two parameters of the same type never share an object.
    it.factory { Padding(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    it.factory { NodeChainHolder() }
    it.factory { NotificationMessage() }
    it.factory { ArrangementListener(get()) }
    it.factory { AppNotification() }
    it.factory { HomeWalletViewModel() }
    it.factory { HomePaymentSetupState() }
    it.factory { BookingsManager() }
    it.factory { WalletSheetNewComposable(get(), get(), get(), get()) }
    it.factory { WalletSheetVM() }
    it.factory { MoreToolbarManager() }
    it.factory { EdgeInsets() }
    it.factory { ContinuationHolder() }
    // The size is fixed here rather than resolved, so every SizeProvider handed out starts at 0L.
    it.factory { SizeProvider(size = 0L) }
    it.factory { MetaSection() }
    it.factory { FillSpec() }
    it.factory { DismissTimeout(get(), get(), get(), get()) }
    it.factory { IconButtonColorSet(get(), get(), get(), get()) }
    it.factory { TempKeyRemover(get(), get()) }
    it.factory { ValidationToken() }
    it.factory { Geometry(get(), get(), get()) }
    it.factory { InputUnit(get(), get(), get()) }
    it.factory { AutoRepeatingHandler(get(), get()) }
    it.factory { DataSection(get(), get(), get()) }
    it.factory { SlashCommand(get(), get(), get()) }
    it.factory { AccelerationManager(get()) }
    it.factory { AdHocBridge(get(), get()) }
    it.factory { FifoQueue(get(), get()) }
    it.factory { DragNDropValue(get(), get()) }
    it.factory { SlotCache() }
    it.factory { RuntimeHandler(get()) }
    // The nulls are passed explicitly, so none of these three parameters is ever looked up in the
    // container.
    it.factory { CharsetRegistry(name = null, parent1 = null, parent2 = null) }
    it.factory { ExecutionPlannerJitBridge(get(), get()) }
    it.factory { CoroutineScopeVirtualTableBridge(get(), get()) }
    it.factory { CalleeCaptureBridge(get(), get()) }
    it.factory { TypeMarshalBridge(get(), get(), get()) }
    it.factory { StateStamp(get()) }
    it.factory { BookingStatus(get()) }
    it.factory { GenericBridge(get(), get()) }
    it.factory { LockSemaphoreBridge(get()) }
    it.factory { AddItemWrapperBinding(get()) }
    it.factory { BottomSheetWrapperBinding(get()) }
    it.factory { ToolbarWrapperBinding(get()) }
    it.factory { ItemVehicleWrapperBinding(get()) }
    it.factory { BookingDetailMapsWrapperBinding(get()) }
    it.factory { AuthenticationBridge(get()) }
    it.factory { ColorSpec(get()) }
    it.factory { PaddedContent(get()) }
    it.factory { CursorFocusHandler(get(), get(), get()) }
    it.factory { BookingCalendarLoader(get(), get(), get()) }
    it.factory { InputVarianceState(get(), get(), get()) }
    it.factory { OutputVarianceState(get(), get(), get()) }
    it.factory { SpreadArgumentsBuilder(get(), get(), get()) }
    it.factory { AddressFormatter(get()) }
    // A null parent is passed explicitly, so JobHandle instances built here never receive a parent
    // from the container.
    it.factory { JobHandle(parent = null) }
    it.factory { OrdinalResolver(get()) }
    it.factory { PublishedStateHolder(get()) }
    it.factory { NameSplitter(get()) }
    it.factory { WarpTransformer(get()) }
    it.factory { ReferenceConstraints(get(), get()) }
    it.factory { ReferenceListConstraints(get(), get()) }
    it.factory { PairServiceOne() }
    it.factory { PairServiceTwo() }
    it.factory { SingleServiceFour() }
    it.factory { SingleServiceSix(get()) }
    it.factory { SingleServiceNine() }
    it.factory { SingleServiceTwelve() }
    it.factory { SingleServiceFourteen() }
    it.factory { SingleServiceSeventeen() }
    it.factory { BidiOverrideFormatter(get()) }
    it.factory { FareViewModel(get()) }
    it.factory { AccessorRegistry(get()) }
    it.factory { RoleResolver(get()) }
    it.factory { OverlayDrawableProvider(get()) }
    it.factory { DrawableProvider(get()) }
    it.factory { ContentDescriptionProvider(get()) }
    it.factory { DataHolderAdapter(get()) }
    it.factory { ComposeNodeRef() }
    it.factory { DrawableOverlayRenderer(get()) }
    it.factory { PanGestureHandler(get()) }
    it.factory { RotationGestureHandler(get()) }
    it.factory { ScaleGestureHandler(get()) }
    it.factory { GestureStateHolder() }
    it.factory { TimestampFormatter(get()) }
    it.factory { ConstraintsResolver(get()) }
    it.factory { SingleServiceOne() }
    it.factory { SingleServiceThree() }
    it.factory { SingleServiceFive() }
    it.factory { SingleServiceEight() }
    it.factory { SingleServiceTen() }
    it.factory { SingleServiceFifteen() }
    it.factory { PairServiceFour() }
    it.factory { RememberedStateKt(get()) }
    it.factory { TextBufferFormatter(get()) }
    it.factory { WrapTypeResolver(get(), get(), get()) }
    it.factory { ImplementationIndex(get(), get(), get(), get()) }
    it.factory { NameProvider(get()) }
    it.factory { ElementInitializer(get()) }
    it.factory { PixelByteConverter(get(), get()) }
    it.factory { PathArgumentsParser(get(), get()) }
    it.factory { EdgeListBuilder(get()) }
    it.factory { UuidState(get()) }
    it.factory { YearSelector(get()) }
    it.factory { CardNumberFormatter(get()) }
    it.factory { RegionResolver(get()) }
    it.factory { ExecutorProvider(get()) }
    it.factory { StateUpdater() }
    it.factory { CategorySelector(get()) }
    it.factory { ParentCacheHolder(get()) }
    it.factory { BannerState(get()) }
  }
}
