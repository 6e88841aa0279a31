/*
 * Registers this app's use cases with Koin. Each private Scope extension builds one use case by
 * pulling its repositories out of the resolving scope with get(), and invoke adds one factory
 * definition per builder to the module it receives. Nothing is built during registration. A
 * builder runs only when something asks Koin for that use case type, and it runs again for every
 * later request, so callers never share a use case instance. Dependencies are looked up by type at
 * that moment, so a dependency absent from the graph fails on first use of the use case that needs
 * it, not when the module is loaded.
 */
package app.di22

import org.koin.core.module.Module
import org.koin.core.scope.Scope
import app.melvomex.ConnectMelvomexUseCase
import app.melvomex.ControlMelvomexUseCase
import app.melvomex.DisconnectMelvomexUseCase
import app.melvomex.ListenConnectionStateUseCase
import app.melvomex.PingMelvomexUseCase
import app.verify.usecase.FaceAuthReportUseCase
import app.verify.usecase.RequiredAgreementCheckUseCase
import app.verify.usecase.SkipDeviceAuthUseCase
import app.verify.usecase.SkipVerifyUseCase
import app.verify.usecase.VerifyDeviceAuthUseCase
import app.verify.usecase.VerifyDriverFaceUseCase
import app.verify.usecase.VerifyDriverLicenseUseCase
import app.verify.usecase.VerifyIdentityUseCase
import usecase.CancelBookingUseCase
import usecase.CarSharingInUseCallIdUseCase
import usecase.CarSystemCheckListUseCase
import usecase.CreateBookingUseCase
import usecase.DownloadContractPdfUseCase
import usecase.GetBookingUseCase
import usecase.GetCancelInfoUseCase
import usecase.GetCarControlMeterUseCase
import usecase.GetCarDetailUseCase
import usecase.GetVelvoTixUseCase
import usecase.GetCoarseCurrentLocationUseCase
import usecase.GetConfirmBookingUseCase
import usecase.GetContractUseCase
import usecase.GetCurrentLocationUseCase
import usecase.GetDefaultMapZoomLevelUseCase
import usecase.GetDriverVerifyInfoUseCase
import usecase.GetEstimateFareUseCase
import usecase.GetFirstEntryGuideUrlUseCase
import usecase.GetFreeHoldMinutesUseCase
import usecase.GetGuideUrlUseCase
import usecase.GetInsuranceUrlUseCase
import usecase.IncreaseSharingUsingCompleteCountUseCase
import usecase.IsFirstSharingUseUseCase
import usecase.IsUsingDebugUseCase
import usecase.ListenLocationUseCase
import usecase.PhotoUploadUrlUseCase
import usecase.RegisterAddressUseCase
import usecase.RequestCarReturnUseCase
import usecase.ReturnCarResultUseCase
import usecase.ReturnPenaltyGuideVisibleUseCase
import usecase.ReturnableStationsUseCase
import usecase.SaveSearchHistoryUseCase
import usecase.SaveServiceHistoryUseCase
import usecase.SearchFenteViaMessageVisibilityUseCase
import usecase.SendEntryHomeLogUseCase
import usecase.SendPhotoUrlsUseCase
import usecase.SetSearchReturnMessageUseCase
import usecase.SetSharingBleCheckUseCase
import usecase.SetSharingFirstGuideUseCase
import usecase.SetReturnPenaltyGuideUseCase
import usecase.SharingBlePermissionCheckUseCase
import usecase.SharingFirstUsingGuideVisibilityUseCase
import usecase.SharingPointsUseCase
import usecase.SharingStationsUseCase
import usecase.StationCarInfoUseCase
import usecase.StationDirectionGuideUseCase
import usecase.StationInfoUseCase
import usecase.UpdateFenteViaUseCase
import usecase.UploadPhotoUseCase
import usecase.ValidateReturnLocationUseCase
import usecase.WalkingRouteSummaryUseCase

/**
 * Because the object implements the function type, it can be passed wherever a (Module) -> Unit is
 * expected and called as AppModule(module). It keeps no state, so calling it on two modules puts
 * the same 64 definitions into both.
 */
object AppModule : (Module) -> Unit {
    /**
     * The bare get() works because Kotlin infers the requested type from the constructor's single
     * parameter. The same holds for every unnamed get() in this object. If the constructor gains a
     * second required parameter, this call stops compiling instead of quietly binding something
     * else.
     */
    private fun Scope.getCurrentLocationUseCase(): GetCurrentLocationUseCase {
        return GetCurrentLocationUseCase(get())
    }

    /**
     * The coarse and precise location use cases are separate types, so each needs its own builder
     * and factory even though both take one positional dependency.
     */
    private fun Scope.getCoarseCurrentLocationUseCase(): GetCoarseCurrentLocationUseCase {
        return GetCoarseCurrentLocationUseCase(get())
    }

    /**
     * Renaming a constructor parameter breaks the matching named argument here at compile time.
     * Changing the parameter's type changes which definition Koin looks up.
     */
    private fun Scope.listenLocationUseCase(): ListenLocationUseCase {
        return ListenLocationUseCase(
            locationRepository = get(),
        )
    }

    /**
     * This reader and the writer below each get dataStoreRepository through their own lookup.
     * Whether they see one shared store therefore depends only on how that repository type is
     * defined in the graph, since these use cases are fresh on every request.
     */
    private fun Scope.returnPenaltyGuideVisibleUseCase(): ReturnPenaltyGuideVisibleUseCase {
        return ReturnPenaltyGuideVisibleUseCase(
            dataStoreRepository = get(),
        )
    }

    private fun Scope.setReturnPenaltyGuideUseCase(): SetReturnPenaltyGuideUseCase {
        return SetReturnPenaltyGuideUseCase(
            dataStoreRepository = get(),
        )
    }

    /**
     * The stationRepository type is also requested by sharingStationsUseCase and
     * stationDirectionGuideUseCase. Changing what that type resolves to affects all three.
     */
    private fun Scope.sharingPointsUseCase(): SharingPointsUseCase {
        return SharingPointsUseCase(
            stationRepository = get(),
        )
    }

    /**
     * This builder and stationInfoUseCase below pass their dependency positionally, so the
     * constructor's parameter type alone decides what gets injected.
     */
    private fun Scope.stationCarInfoUseCase(): StationCarInfoUseCase {
        return StationCarInfoUseCase(get())
    }

    private fun Scope.stationInfoUseCase(): StationInfoUseCase {
        return StationInfoUseCase(get())
    }

    /**
     * This asks for the same locationRepository type as listenLocationUseCase and
     * controlMelvomexUseCase.
     */
    private fun Scope.validateReturnLocationUseCase(): ValidateReturnLocationUseCase {
        return ValidateReturnLocationUseCase(
            locationRepository = get(),
        )
    }

    private fun Scope.isFirstSharingUseUseCase(): IsFirstSharingUseUseCase {
        return IsFirstSharingUseUseCase(
            dataStoreRepository = get(),
        )
    }

    /**
     * This is the counter's write side, next to isFirstSharingUseUseCase above, and both go
     * through dataStoreRepository. Building a new use case per request does not reset anything the
     * repository persists.
     */
    private fun Scope.increaseSharingUsingCompleteCountUseCase(): IncreaseSharingUsingCompleteCountUseCase {
        return IncreaseSharingUsingCompleteCountUseCase(
            dataStoreRepository = get(),
        )
    }

    /**
     * The melvomex use cases take either bleRepository or repository. Each is resolved by its
     * constructor's declared type, not by the argument name.
     */
    private fun Scope.controlMelvomexUseCase(): ControlMelvomexUseCase {
        // The two get() calls resolve two different types, one per parameter, each time this
        // factory runs. Among the melvomex builders, this is the only one that also needs a
        // location repository.
        return ControlMelvomexUseCase(
            melvomexRepository = get(),
            locationRepository = get(),
        )
    }

    /**
     * The connect, disconnect, ping and connection-state builders each need only a
     * melvomexRepository. Any connection state they share must live in whatever that type resolves
     * to, because the use cases themselves are recreated on every request.
     */
    private fun Scope.connectMelvomexUseCase(): ConnectMelvomexUseCase {
        return ConnectMelvomexUseCase(
            melvomexRepository = get(),
        )
    }

    private fun Scope.disconnectMelvomexUseCase(): DisconnectMelvomexUseCase {
        return DisconnectMelvomexUseCase(
            melvomexRepository = get(),
        )
    }

    private fun Scope.pingMelvomexUseCase(): PingMelvomexUseCase {
        return PingMelvomexUseCase(
            melvomexRepository = get(),
        )
    }

    private fun Scope.listenConnectionStateUseCase(): ListenConnectionStateUseCase {
        return ListenConnectionStateUseCase(
            melvomexRepository = get(),
        )
    }

    /**
     * The bookingRepository type backs the booking, cancel, contract, confirm, photo URL, photo
     * send, fare-via update and create-booking builders. A change to its definition reaches all of
     * them.
     */
    private fun Scope.getBookingUseCase(): GetBookingUseCase {
        return GetBookingUseCase(
            bookingRepository = get(),
        )
    }

    private fun Scope.cancelBookingUseCase(): CancelBookingUseCase {
        return CancelBookingUseCase(bookingRepository = get())
    }

    private fun Scope.getCancelInfoUseCase(): GetCancelInfoUseCase {
        return GetCancelInfoUseCase(
            bookingRepository = get(),
        )
    }

    /**
     * The returnRepository type is shared with carSystemCheckListUseCase, requestCarReturnUseCase
     * and returnCarResultUseCase, which cover the return steps that follow.
     */
    private fun Scope.returnableStationsUseCase(): ReturnableStationsUseCase {
        return ReturnableStationsUseCase(
            returnRepository = get(),
        )
    }

    private fun Scope.sharingStationsUseCase(): SharingStationsUseCase {
        return SharingStationsUseCase(
            stationRepository = get(),
        )
    }

    private fun Scope.getCarDetailUseCase(): GetCarDetailUseCase {
        return GetCarDetailUseCase(
            carDetailRepository = get(),
        )
    }

    /**
     * This builder and getCarDetailUseCase above both request carDetailRepository, so they resolve
     * the same definition.
     */
    private fun Scope.getVelvoTixUseCase(): GetVelvoTixUseCase {
        return GetVelvoTixUseCase(
            carDetailRepository = get(),
        )
    }

    private fun Scope.stationDirectionGuideUseCase(): StationDirectionGuideUseCase {
        return StationDirectionGuideUseCase(
            stationRepository = get(),
        )
    }

    private fun Scope.carSystemCheckListUseCase(): CarSystemCheckListUseCase {
        return CarSystemCheckListUseCase(
            returnRepository = get(),
        )
    }

    private fun Scope.requestCarReturnUseCase(): RequestCarReturnUseCase {
        return RequestCarReturnUseCase(
            returnRepository = get(),
        )
    }

    private fun Scope.returnCarResultUseCase(): ReturnCarResultUseCase {
        return ReturnCarResultUseCase(
            returnRepository = get(),
        )
    }

    private fun Scope.setSearchReturnMessageUseCase(): SetSearchReturnMessageUseCase {
        return SetSearchReturnMessageUseCase(
            dataStoreRepository = get(),
        )
    }

    private fun Scope.searchFenteViaMessageVisibilityUseCase(): SearchFenteViaMessageVisibilityUseCase {
        return SearchFenteViaMessageVisibilityUseCase(
            dataStoreRepository = get(),
        )
    }

    private fun Scope.getContractUseCase(): GetContractUseCase {
        return GetContractUseCase(
            bookingRepository = get(),
        )
    }

    /**
     * The URL, meter, zoom, hold-minutes and driver-verify builders, and one of the walking
     * route's two dependencies, all come from propertiesRepository.
     */
    private fun Scope.getGuideUrlUseCase(): GetGuideUrlUseCase {
        return GetGuideUrlUseCase(
            propertiesRepository = get(),
        )
    }

    private fun Scope.getInsuranceUrlUseCase(): GetInsuranceUrlUseCase {
        return GetInsuranceUrlUseCase(
            propertiesRepository = get(),
        )
    }

    /**
     * The dependency here is positional, so its type comes only from the constructor signature.
     */
    private fun Scope.downloadContractPdfUseCase(): DownloadContractPdfUseCase {
        return DownloadContractPdfUseCase(get())
    }

    /**
     * This is the only builder that injects a resourceProvider. Requesting this use case fails
     * unless that type is resolvable in the loaded modules.
     */
    private fun Scope.getConfirmBookingUseCase(): GetConfirmBookingUseCase {
        return GetConfirmBookingUseCase(
            bookingRepository = get(),
            resourceProvider = get(),
        )
    }

    private fun Scope.photoUploadUrlUseCase(): PhotoUploadUrlUseCase {
        return PhotoUploadUrlUseCase(
            bookingRepository = get(),
        )
    }

    private fun Scope.sendPhotoUrlsUseCase(): SendPhotoUrlsUseCase {
        return SendPhotoUrlsUseCase(
            bookingRepository = get(),
        )
    }

    /**
     * Unlike the other builders, this one asks for an API type directly rather than a repository.
     */
    private fun Scope.uploadPhotoUseCase(): UploadPhotoUseCase {
        return UploadPhotoUseCase(
            photoApi = get(),
        )
    }

    private fun Scope.registerAddressUseCase(): RegisterAddressUseCase {
        return RegisterAddressUseCase(
            addressRepository = get(),
        )
    }

    private fun Scope.updateFenteViaUseCase(): UpdateFenteViaUseCase {
        return UpdateFenteViaUseCase(
            bookingRepository = get(),
        )
    }

    private fun Scope.getCarControlMeterUseCase(): GetCarControlMeterUseCase {
        return GetCarControlMeterUseCase(
            propertiesRepository = get(),
        )
    }

    private fun Scope.getDefaultMapZoomLevelUseCase(): GetDefaultMapZoomLevelUseCase {
        return GetDefaultMapZoomLevelUseCase(
            propertiesRepository = get(),
        )
    }

    private fun Scope.getFreeHoldMinutesUseCase(): GetFreeHoldMinutesUseCase {
        return GetFreeHoldMinutesUseCase(
            propertiesRepository = get(),
        )
    }

    /**
     * The identity, device-auth, license, face and face-report builders all resolve
     * verifyRepository.
     */
    private fun Scope.verifyIdentityUseCase(): VerifyIdentityUseCase {
        return VerifyIdentityUseCase(
            verifyRepository = get(),
        )
    }

    private fun Scope.verifyDeviceAuthUseCase(): VerifyDeviceAuthUseCase {
        return VerifyDeviceAuthUseCase(
            verifyRepository = get(),
        )
    }

    private fun Scope.verifyDriverLicenseUseCase(): VerifyDriverLicenseUseCase {
        return VerifyDriverLicenseUseCase(
            verifyRepository = get(),
        )
    }

    private fun Scope.verifyDriverFaceUseCase(): VerifyDriverFaceUseCase {
        return VerifyDriverFaceUseCase(
            verifyRepository = get(),
        )
    }

    private fun Scope.carSharingInUseCallIdUseCase(): CarSharingInUseCallIdUseCase {
        return CarSharingInUseCallIdUseCase(
            callRepository = get(),
        )
    }

    private fun Scope.getDriverVerifyInfoUseCase(): GetDriverVerifyInfoUseCase {
        return GetDriverVerifyInfoUseCase(
            propertiesRepository = get(),
        )
    }

    private fun Scope.sharingFirstUsingGuideVisibilityUseCase(): SharingFirstUsingGuideVisibilityUseCase {
        return SharingFirstUsingGuideVisibilityUseCase(
            dataStoreRepository = get(),
        )
    }

    private fun Scope.setSharingFirstGuideUseCase(): SetSharingFirstGuideUseCase {
        return SetSharingFirstGuideUseCase(
            dataStoreRepository = get(),
        )
    }

    private fun Scope.getFirstEntryGuideUrlUseCase(): GetFirstEntryGuideUrlUseCase {
        return GetFirstEntryGuideUrlUseCase(
            propertiesRepository = get(),
        )
    }

    private fun Scope.saveSearchHistoryUseCase(): SaveSearchHistoryUseCase {
        return SaveSearchHistoryUseCase(
            searchHistoryRepository = get(),
        )
    }

    private fun Scope.sharingBlePermissionCheckUseCase(): SharingBlePermissionCheckUseCase {
        return SharingBlePermissionCheckUseCase(
            dataStoreRepository = get(),
        )
    }

    private fun Scope.setSharingBleCheckUseCase(): SetSharingBleCheckUseCase {
        return SetSharingBleCheckUseCase(
            dataStoreRepository = get(),
        )
    }

    private fun Scope.faceAuthReportUseCase(): FaceAuthReportUseCase {
        return FaceAuthReportUseCase(
            verifyRepository = get(),
        )
    }

    private fun Scope.requiredAgreementCheckUseCase(): RequiredAgreementCheckUseCase {
        return RequiredAgreementCheckUseCase(
            agreementRepository = get(),
        )
    }

    /**
     * The skip flags are read through two separate repository types. createBookingUseCase requests
     * those same two types alongside its bookingRepository.
     */
    private fun Scope.skipVerifyUseCase(): SkipVerifyUseCase {
        return SkipVerifyUseCase(
            skipVerifyRepository = get(),
        )
    }

    private fun Scope.skipDeviceAuthUseCase(): SkipDeviceAuthUseCase {
        return SkipDeviceAuthUseCase(
            skipVerifyDeviceAuthRepository = get(),
        )
    }

    /**
     * Three get() calls resolve three distinct types. If any of them is undefined, every
     * create-booking request fails, even when the others resolve.
     */
    private fun Scope.createBookingUseCase(): CreateBookingUseCase {
        return CreateBookingUseCase(
            bookingRepository = get(),
            skipVerifyRepository = get(),
            skipVerifyDeviceAuthRepository = get(),
        )
    }

    /**
     * Two dependencies are resolved here, the route source and propertiesRepository, in argument
     * order on each request.
     */
    private fun Scope.walkingRouteSummaryUseCase(): WalkingRouteSummaryUseCase {
        return WalkingRouteSummaryUseCase(
            routeRepository = get(),
            propertiesRepository = get(),
        )
    }

    private fun Scope.isUsingDebugUseCase(): IsUsingDebugUseCase {
        return IsUsingDebugUseCase(
            mapDebugRepository = get(),
        )
    }

    private fun Scope.sendEntryHomeLogUseCase(): SendEntryHomeLogUseCase {
        return SendEntryHomeLogUseCase(
            loggingRepository = get(),
        )
    }

    private fun Scope.getEstimateFareUseCase(): GetEstimateFareUseCase {
        return GetEstimateFareUseCase(
            fareRepository = get(),
        )
    }

    private fun Scope.saveServiceHistoryUseCase(): SaveServiceHistoryUseCase {
        return SaveServiceHistoryUseCase(
            serviceHistoryRepository = get(),
        )
    }

    /**
     * Registration order has no effect on resolution because each lambda runs only on demand. The
     * lambda's receiver is the resolving Scope, which is why the Scope extension builders above
     * can be called without a qualifier. factory creates a new object for every get() or inject(),
     * so nothing may rely on a use case keeping state between requests.
     */
    override fun invoke(module: Module) {
        // Each factory's bound type is inferred from the builder's declared return type. Widening
        // a builder's return type to a supertype would register the definition under that
        // supertype, and lookups by the concrete class would then fail.
        module.factory { getCurrentLocationUseCase() }
        module.factory { getCoarseCurrentLocationUseCase() }
        module.factory { listenLocationUseCase() }
        module.factory { returnPenaltyGuideVisibleUseCase() }
        module.factory { setReturnPenaltyGuideUseCase() }
        module.factory { sharingPointsUseCase() }
        module.factory { stationCarInfoUseCase() }
        module.factory { stationInfoUseCase() }
        module.factory { validateReturnLocationUseCase() }
        module.factory { isFirstSharingUseUseCase() }
        module.factory { increaseSharingUsingCompleteCountUseCase() }
        // The melvomex factories are separate definitions. Requesting connect and then ping yields
        // two unrelated use case objects that share only what their repository lookup returns.
        module.factory { controlMelvomexUseCase() }
        module.factory { connectMelvomexUseCase() }
        module.factory { disconnectMelvomexUseCase() }
        module.factory { pingMelvomexUseCase() }
        module.factory { listenConnectionStateUseCase() }
        module.factory { getBookingUseCase() }
        module.factory { cancelBookingUseCase() }
        module.factory { getCancelInfoUseCase() }
        module.factory { returnableStationsUseCase() }
        module.factory { sharingStationsUseCase() }
        module.factory { getCarDetailUseCase() }
        module.factory { getVelvoTixUseCase() }
        module.factory { stationDirectionGuideUseCase() }
        module.factory { carSystemCheckListUseCase() }
        module.factory { requestCarReturnUseCase() }
        module.factory { returnCarResultUseCase() }
        module.factory { setSearchReturnMessageUseCase() }
        module.factory { searchFenteViaMessageVisibilityUseCase() }
        module.factory { getContractUseCase() }
        module.factory { getGuideUrlUseCase() }
        module.factory { getInsuranceUrlUseCase() }
        module.factory { downloadContractPdfUseCase() }
        module.factory { getConfirmBookingUseCase() }
        module.factory { photoUploadUrlUseCase() }
        module.factory { sendPhotoUrlsUseCase() }
        module.factory { uploadPhotoUseCase() }
        module.factory { registerAddressUseCase() }
        module.factory { updateFenteViaUseCase() }
        module.factory { getCarControlMeterUseCase() }
        module.factory { getDefaultMapZoomLevelUseCase() }
        module.factory { getFreeHoldMinutesUseCase() }
        // Each verify step is its own type with its own definition, so a screen can request one
        // step without constructing the others.
        module.factory { verifyIdentityUseCase() }
        module.factory { verifyDeviceAuthUseCase() }
        module.factory { verifyDriverLicenseUseCase() }
        module.factory { verifyDriverFaceUseCase() }
        module.factory { carSharingInUseCallIdUseCase() }
        module.factory { getDriverVerifyInfoUseCase() }
        module.factory { sharingFirstUsingGuideVisibilityUseCase() }
        module.factory { setSharingFirstGuideUseCase() }
        module.factory { getFirstEntryGuideUrlUseCase() }
        module.factory { saveSearchHistoryUseCase() }
        module.factory { sharingBlePermissionCheckUseCase() }
        module.factory { setSharingBleCheckUseCase() }
        module.factory { faceAuthReportUseCase() }
        module.factory { requiredAgreementCheckUseCase() }
        module.factory { skipVerifyUseCase() }
        module.factory { skipDeviceAuthUseCase() }
        // create-booking is registered after the two skip builders, but the order only reads well
        // here. It is not a dependency order, because resolution is lazy.
        module.factory { createBookingUseCase() }
        module.factory { walkingRouteSummaryUseCase() }
        module.factory { isUsingDebugUseCase() }
        module.factory { sendEntryHomeLogUseCase() }
        module.factory { getEstimateFareUseCase() }
        // Adding a use case needs both a builder above and a line in this block. A builder that is
        // never passed to module.factory is never registered and cannot be requested.
        module.factory { saveServiceHistoryUseCase() }
    }
}
