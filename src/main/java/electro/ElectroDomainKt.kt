/*
 * Registers the electro domain's use cases and a preference repository wrapper with Koin, so
 * callers get them by type injection instead of building them by hand. Nearly every definition
 * pulls its one constructor argument from the Koin graph, so the modules that supply those
 * dependencies must be loaded together with this one before anything is resolved.
 */
package electro

import app.navi.usecases.DeleteRecentDestinationsUseCase
import app.navi.usecases.GetPoiDetailUseCase
import app.navi.usecases.GetRecentDestinationsUseCase
import org.koin.dsl.module
import app.preference.repository.PreferenceRepositoryWrapper
import app.electro8.BookmarkStationDeleter
import app.electro8.BookmarkStationLoader
import app.electro8.ChangeBriteRio
import app.electro8.ChangePaymentMethod
import app.electro8.DeleteRecentSearchesUseCase
import app.electro8.BriteRioListUseCase
import app.electro8.BriteRioRegisterUseCase
import app.electro8.ElectroPutPrePayUseCase
import app.electro8.ElectroReportListUseCase
import app.electro8.ElectroReviewUseCase
import app.electro8.ElectroSaveRecentSearchUseCase
import app.electro8.ElectroWidgetLoader
import app.electro8.FetchElectroFrontPopup
import app.electro8.FetchElectroNotices
import app.electro8.FetchBriteRioStations
import app.electro8.FetchElectroTopBanners
import app.electro8.GetBookmarkedStationsUseCase
import app.electro8.GetStationsUseCase
import app.electro8.NearStationCountLoader
import app.electro8.PassDeleter
import app.electro8.PassDetailUseCase
import app.electro8.PayUnpaidRetry
import app.electro8.RecentSearchLoader
import app.electro8.StationDetailLoader
import app.electro8.StationIdsBookmarkDeleter
import app.electro8.StationSearchRetry
import app.electro8.UnpaidElectroRetry
import app.electro8.UpdateAgreements
import app.electro8.UpdateElectroBookmark
import app.electro8.UpdateElectroBookmarks
import app.electro8.UpdateElectroHomeBookmark
import app.electro8.UserAgreementUseCase
import app.electro8.UserInfoUseCase
import app.electro8.VerifyResultRetry

/**
 * Each factory definition makes a new instance on every injection, so no state carries over
 * between screens or calls that resolve the same use case.
 */
private val electroModule = module {
    // get() looks up the constructor argument by its expected type in all loaded modules; a
    // missing definition fails only when this use case is first resolved, not when the module is
    // loaded.
    factory { FetchElectroNotices(get()) }
    factory { GetBookmarkedStationsUseCase(get()) }
    factory { UpdateElectroBookmarks(get()) }
    factory { UpdateElectroBookmark(get()) }
    factory { UpdateElectroHomeBookmark(get()) }
    factory { BookmarkStationDeleter(get()) }
    factory { StationIdsBookmarkDeleter(get()) }
    factory { RecentSearchLoader(get()) }
    factory { ElectroSaveRecentSearchUseCase(get()) }
    factory { DeleteRecentSearchesUseCase(get()) }
    factory { GetStationsUseCase(get()) }
    factory { StationDetailLoader(get()) }
    factory { StationSearchRetry(get()) }
    factory { NearStationCountLoader(get()) }
    factory { VerifyResultRetry(get()) }
    factory { BookmarkStationLoader(get()) }
    factory { FetchBriteRioStations(get()) }
    factory { BriteRioRegisterUseCase(get()) }
    factory { BriteRioListUseCase(get()) }
    factory { ChangeBriteRio(get()) }
    factory { PassDeleter(get()) }
    factory { UnpaidElectroRetry(get()) }
    factory { PayUnpaidRetry(get()) }
    factory { ElectroPutPrePayUseCase(get()) }
    factory { ChangePaymentMethod(get()) }
    factory { PassDetailUseCase(get()) }
    factory { FetchElectroTopBanners(get()) }
    factory { FetchElectroFrontPopup(get()) }
    factory { ElectroWidgetLoader(get()) }
    factory { ElectroReviewUseCase(get()) }
    factory { ElectroReportListUseCase(get()) }
    factory { UserInfoUseCase(get()) }
    factory { GetRecentDestinationsUseCase(get()) }
    factory { DeleteRecentDestinationsUseCase(get()) }
    factory { GetPoiDetailUseCase(get()) }
    // These two take no arguments, so they resolve even when no repository module is loaded.
    factory { UserAgreementUseCase() }
    factory { UpdateAgreements() }
    // Like the others, the wrapper is a factory, so each injection wraps a newly resolved
    // dependency.
    factory { PreferenceRepositoryWrapper(get()) }
}

/**
 * Because the module value itself is private, this getter is the only way other code can reach it,
 * and it returns that one module object on every call.
 */
val electroDomainModule get() = electroModule
