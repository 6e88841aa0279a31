/*
 * Supplies the scheme handlers for the user-aware web view as a Koin definition; each invoke
 * builds new handler instances, taking the ZenriRaHolder, DeepLinkHandler,
 * ServiceHistoryRepository and Json from the scope for the handlers that need them.
 */
package app.valsalin

import app.biz.convert.ZenriRaHolder
import com.kakao.pay.library.userawarewebview.view.SchemeHandler
import app.servicehistory.ServiceHistoryRepository
import deeplink2.DeepLinkHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlinx.serialization.json.Json

/**
 * Scheme handlers registered for the user-aware web view.
 */
internal object ViewPluginListDefinition : (Scope, ParametersHolder) -> List<SchemeHandler> {
  override fun invoke(scope: Scope, p: ParametersHolder): List<SchemeHandler> {
    // get<DeepLinkHandler>() is called once per handler that needs it, so whether those three
    // handlers share one instance depends on how that type is registered.
    return listOf(
      DebtSchemeHandler(),
      AmlAuthSchemeHandler(),
      WithdrawSchemeHandler(),
      ZenriRaSchemeHandler(scope.get<ZenriRaHolder>()),
      BizKeypadSchemeHandler(),
      ParkingPictureSchemeHandler(scope.get<DeepLinkHandler>()),
      RefreshTokenSchemeHandler(),
      AutopayCancelSchemeHandler(scope.get<DeepLinkHandler>()),
      CommissionReportSchemeHandler(scope.get<DeepLinkHandler>()),
      TpointSchemeHandler(),
      EditPhoneNumberSchemeHandler(),
      ExploreHistorySchemeHandler(
        scope.get<ServiceHistoryRepository>(),
        scope.get<Json>(),
      ),
      QrScanSchemeHandler(),
      CreditCardSchemeHandler(),
      DriverLicenseSchemeHandler(),
      BizOneAuthorizeSchemeHandler(),
    )
  }
}
