package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.Settings
import app.endpoint.UrlConfig
import app.identity.DismissAction
import app.identity.IntentFactory
import app.identity.buildUri
import app.identity.internalViewIntent
import app.koin.KoinManager
import app.util.putMavericksArgs
import com.kakao.t.library.core.model.Location
import kotlinx.parcelize.Parcelize
import timber.log.Timber

object Navigation {

    /**
     * Read by finishVertical. Only SHOW_T_HOME and BACK_TO_KAKAOTALK change what it does; any
     * other value makes finishVertical do nothing. It returns to SHOW_T_HOME after the
     * back-to-talk path runs, so one setting affects only the next finish.
     */
    var verticalFinishType: NavigationAction = NavigationAction.SHOW_T_HOME

    /**
     * The tab the home screen should open. Being Parcelable lets home put it in an Intent extra,
     * and toUriParamMap gives the query parameters that restart appends to the launch uri.
     */
    interface HomeTab : Parcelable {
        fun toUriParamMap(): Map<String, String>

        @Parcelize
        data class Home(
            val subTab: SubTab = SubTab.T_HOME,
            val extra: Map<String, String> = emptyMap(),
        ) : HomeTab {
            // Reads the sub tab and every query parameter of a launch uri
            constructor(uri: Uri) : this(
                subTab = uri.getQueryParameter("tab")
                    ?.let {
                        // An unknown name such as tab=FOO, or lowercase tab=mycar, makes valueOf
                        // throw. The catch turns that into null, so the elvis falls back to T_HOME
                        // instead of failing construction. A missing tab also gives T_HOME.
                        try {
                            SubTab.valueOf(it)
                        } catch (e: IllegalArgumentException) {
                            null
                        }
                    }
                    ?: SubTab.T_HOME,
                extra = uri.queryParameterNames.associateWith {
                    // extra keeps every parameter, including page and tab themselves. A name with
                    // no readable value maps to "" rather than being dropped.
                    uri.getQueryParameter(it) ?: ""
                },
            )

            enum class SubTab { T_HOME, MYCAR, TRAVEL }

            override fun toUriParamMap(): Map<String, String> {
                return mapOf("page" to "home", "tab" to subTab.name) + extra
            }
        }

        @Parcelize
        object BizHome : HomeTab {
            override fun toUriParamMap(): Map<String, String> {
                return mapOf("page" to "bizhome")
            }
        }

        @Parcelize
        object MyInfo : HomeTab {
            override fun toUriParamMap(): Map<String, String> {
                return mapOf("page" to "myinfo")
            }
        }

        @Parcelize
        object Order2 : HomeTab {
            override fun toUriParamMap(): Map<String, String> {
                return mapOf("page" to "order")
            }
        }
    }

    fun restart(tab: HomeTab = HomeTab.Home()): Intent {
        return Intent().apply {
            data = buildUri {
                scheme("kakaot")
                authority("launch")
                tab.toUriParamMap().forEach(::appendQueryParameter)
            }
        }
    }

    fun home(
        context: Context,
        tab: HomeTab? = null,
        toastMessage: String? = null
    ): Intent {
        // NEW_TASK with CLEAR_TOP brings an existing home screen forward and clears what sits
        // above it. "_message" is written even when null. "tab" is added only for a non-null tab,
        // so the receiver can tell the two apart.
        return context.internalViewIntent(Uri.parse("kakaot://home"))
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("_message", toastMessage)
            .apply {
                if (tab != null) {
                    putExtra("tab", tab)
                }
            }
    }

    /**
     * Targets the same home uri with the same flags as home, but asks it to show the belveRo
     * screen. The scheme string is passed through unchanged.
     */
    fun belveRo(context: Context, scheme: String): Intent {
        return context.internalViewIntent(Uri.parse("kakaot://home"))
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("showBelveRo", true)
            .putExtra("belveRoScheme", scheme)
    }

    fun permissionRequest(context: Context): Intent {
        return context.internalViewIntent(Uri.parse("kakaot://permission_request"))
    }

    fun restartWhenZenriRaConnect(context: Context): Intent {
        // Unlike the other targets, this uses the kakaot-internal scheme with the launcher
        // authority and a page query.
        return context.internalViewIntent(Uri.parse("kakaot-internal://launcher?page=biz_profile"))
    }

    @Deprecated(
        "Use Navigation.home() instead",
        ReplaceWith("Navigation.home(context, HomeTab.BizHome)")
    )
    /**
     * Behaves exactly like home(context, HomeTab.BizHome), with no toast message and the same
     * flags.
     */
    fun bizConnect(context: Context): Intent {
        return home(context, HomeTab.BizHome)
    }

    fun finishVertical(activity: Activity) {
        when (verticalFinishType) {
            NavigationAction.BACK_TO_KAKAOTALK -> {
                // The flag is cleared before startActivity, so it is reset even if the launch
                // throws.
                resetVerticalFinishType()
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("kakaotalk://main")))
                } catch (e: Throwable) {
                    Timber.w(e)
                }
                activity.finish()
            }

            NavigationAction.SHOW_T_HOME -> {
                activity.finish()
            }

            else -> {}
        }
    }

    fun resetVerticalFinishType() {
        verticalFinishType = NavigationAction.SHOW_T_HOME
    }

    /**
     * A null changes is stored as a null extra, not left out.
     */
    fun appUpdate(context: Context, force: Boolean, changes: String?): Intent {
        return context.internalViewIntent(Uri.parse("kakaot://app_update"))
            .putExtra("is_force", force)
            .putExtra("changes_msg", changes)
    }

    fun nowHereThread(
        context: Context,
        location: Location?,
        hCode: String? = null,
        poiId: String? = null,
        destination: String? = null,
        shouldShowPoiDetail: Boolean = false,
        sort: String? = null
    ): Intent {
        // All parameters travel as one NowHereThreadArgs via putMavericksArgs, not as separate
        // extras, so the receiving screen must read that args object.
        val args = NowHereThreadArgs(
            location = location,
            hCode = hCode,
            poiId = poiId,
            destination = destination,
            shouldShowPoiDetail = shouldShowPoiDetail,
            sort = sort
        )
        return context.internalViewIntent(Uri.parse("kakaot://now_here_thread"))
            .putMavericksArgs(args)
            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    fun nowHereDetail(
        context: Context, detailId: String, focusInput: Boolean = false,
        scrollToReply: Boolean = false, replyId: String? = null
    ): Intent {
        val args = NowHereDetailArgs(
            id = detailId,
            focusInput = focusInput,
            scrollToReply = scrollToReply,
            replyId = replyId
        )
        return context.internalViewIntent(Uri.parse("kakaot://now_here_detail"))
            .putMavericksArgs(args)
    }

    fun nowHereManageNotification(context: Context): Intent {
        return context.internalViewIntent(Uri.parse("kakaot://now_here_manage_notification"))
    }

    fun nowHereManage(context: Context): Intent {
        return context.internalViewIntent(Uri.parse("kakaot://now_here_manage"))
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    fun myBadge(context: Context, badgeId: String? = null) = buildUri {
        scheme("kakaot")
        authority("loyalty")
        appendPath("badge")
        if (badgeId != null) {
            appendQueryParameter("id", badgeId)
        }
    }.let { uri ->
        context.internalViewIntent(uri)
    }

    fun myGrade(context: Context) = buildUri {
        scheme("kakaot")
        authority("loyalty")
        appendPath("grade")
    }.let { uri ->
        context.internalViewIntent(uri)
    }

    fun myTheme(context: Context) = buildUri() {
        scheme("kakaot")
        authority("loyalty")
        appendPath("theme")
    }.let { uri ->
        context.internalViewIntent(uri)
    }

    fun loyalty(context: Context, path: String? = null) = buildUri {
        scheme("kakaot")
        authority("loyalty")
        path?.let(::appendPath)
    }.let { uri ->
        context.internalViewIntent(uri)
    }

    fun tPoint(context: Context): Intent {
        return context.internalViewIntent(Uri.parse("kakaot://tpoint"))
    }

    fun account(context: Context): Intent {
        return context.internalViewIntent(Uri.parse("kakaot://account"))
    }

    fun accountEdit(context: Context): Intent {
        return context.internalViewIntent(Uri.parse("kakaot://account/edit"))
    }

    fun withdraw(context: Context): Intent {
        return context.internalViewIntent(Uri.parse("kakaot://withdraw"))
    }

    /**
     * appendQueryParameter encodes id, so reserved characters in it cannot break the uri.
     */
    fun promotion(context: Context, id: String): Intent {
        return context.internalViewIntent(
            buildUri("kakaot://promotion") {
                appendQueryParameter("id", id)
            }
        )
    }

    fun history(
        context: Context,
        productCode: String? = null,
        id: String? = null,
        path: String? = null
    ): Intent {
        // Each parameter is optional and only skipped when null; an empty string still adds
        // product=, id= or path=. Present ones are appended in the order product, id, path.
        return context.internalViewIntent(
            buildUri("kakaot://history") {
                if (productCode != null) {
                    appendQueryParameter("product", productCode)
                }
                if (id != null) {
                    appendQueryParameter("id", id)
                }
                if (path != null) {
                    appendQueryParameter("path", path)
                }
            }
        )
    }

    fun favorites(context: Context): Intent {
        return context.internalViewIntent(Uri.parse("kakaot://favorites"))
    }

    fun deposit(context: Context): Intent {
        return context.internalViewIntent(Uri.parse("kakaot://point/manage"))
    }

    fun pushSetup(context: Context): Intent {
        return context.internalViewIntent(Uri.parse("kakaot://event_notification"))
    }

    fun systemAppPermission(context: Context): Intent {
        // Opens the system app-details screen for this package. NEW_TASK and CLEAR_TASK are added
        // to whatever flags the new Intent has.
        return Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:${context.packageName}")
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    fun offerwall(context: Context, adId: Int?): Intent {
        return context.internalViewIntent(Uri.parse("kakaot://offerwall"))
            .putExtra("ad_id", adId)
    }

    fun testSettings(context: Context): Intent {
        return context.internalViewIntent(Uri.parse("kakaot://testsettings"))
    }

    fun languageSettings(context: Context): Intent {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent(
                Settings.ACTION_APP_LOCALE_SETTINGS,
                Uri.parse("package:${context.packageName}")
            )
        } else {
            context.internalViewIntent(Uri.parse("kakaot://language"))
        }
    }

    fun serviceMap(context: Context): Intent {
        return context.internalViewIntent(Uri.parse("kakaot://servicemap"))
    }

    fun collectDebt(context: Context, extra: DebtCollectContract.DebtCollectExtra): Intent {
        return context.internalViewIntent(Uri.parse("kakaot://debt_collect"))
            .putMavericksArgs(extra)
    }

    /**
     * The referrer enum itself is the Mavericks args payload. It defaults to BIZ_HOME when the
     * caller gives none.
     */
    fun zenriRa(context: Context, referrer: EntryPoint = EntryPoint.BIZ_HOME): Intent {
        return context.internalViewIntent(Uri.parse("kakaot://biz/profile"))
            .putMavericksArgs(referrer)
    }

    fun reportLocationEdit(context: Context, extra: ReportLocationExtra): Intent {
        return context.internalViewIntent(Uri.parse("kakaot://report_location_edit"))
            .putMavericksArgs(extra)
    }

    fun searchHistoryManager(context: Context, product: String, target: String?): Intent {
        return context.internalViewIntent(Uri.parse("kakaot://searchhistory/manage"))
            .putExtra("product", product)
            .putExtra("target", target)
    }

    fun pointmall(context: Context, queryString: String?): Intent {
        val uri = StringBuilder().apply {
            append("kakaot://pointmall")
            if (queryString != null) {
                append("?$queryString")
            }
        }
        return context.internalViewIntent(Uri.parse(uri.toString()))
    }

    fun coupon(context: Context, code: String? = null, sort: String? = null): Intent {
        val uri = buildUri("kakaot://coupon") {
            // Unlike history, blank values are skipped too, so code="" or " " adds no code
            // parameter.
            if (!code.isNullOrBlank()) {
                appendQueryParameter("code", code)
            }
            if (!sort.isNullOrBlank()) {
                appendQueryParameter("sort", sort)
            }
        }
        return context.internalViewIntent(uri)
    }

    fun membership(context: Context, subUrl: String? = null, ref: String? = null): Intent {
        // UrlConfig is looked up from Koin on each call, so Koin must be started first. subUrl is
        // concatenated directly onto membershipUrl, a null subUrl adds nothing, and ref becomes a
        // query parameter on the result.
        val urlConfig: UrlConfig = KoinManager.getKoin().get()
        val uri = buildUri("${urlConfig.membershipUrl}${subUrl.orEmpty()}") {
            if (ref != null) {
                appendQueryParameter("ref", ref)
            }
        }
        // The page opens in the user-aware webview with its toolbar hidden.
        return IntentFactory.userawareWebview(
            context,
            toolbarStatus = DismissAction.GONE,
            url = uri.toString()
        )
    }

    fun vehicle(
        context: Context,
        enterPoint: String? = null,
        id: String? = null,
        regType: String? = null,
        needAutoPayGuide: Boolean = false
    ): Intent {
        // The extra key is "entryPoint" while the parameter is named enterPoint. Null strings are
        // stored as null extras, and needAutoPayGuide is always written.
        val intent = context.internalViewIntent(Uri.parse("kakaot://vehicle"))
            .putExtra("entryPoint", enterPoint)
            .putExtra("id", id)
            .putExtra("regType", regType)
            .putExtra("needAutoPayGuide", needAutoPayGuide)
        return intent
    }

    fun terms(context: Context): Intent {
        return context.internalViewIntent(Uri.parse("kakaot://terms"))
    }

    fun versionInfo(context: Context): Intent {
        return context.internalViewIntent(Uri.parse("kakaot://version"))
    }

    fun phoneVerification(context: Context, onlyForUpdateNumber: Boolean = false): Intent {
        return context.internalViewIntent(Uri.parse("kakaot://phone_verification"))
            .putExtra("extraDataOnlyForUpdateNumber", onlyForUpdateNumber)
    }

    fun productWebview(
        context: Context,
        extra: ProductWebviewArgs,
        url: String? = null
    ): Intent {
        // containCarId is always true. url and categoryId are added only when non-null, so the
        // receiver sees them as absent otherwise.
        return context.internalViewIntent(Uri.parse("kakaot://product_webview"))
            .putExtra("productCode", extra.productCode)
            .putExtra("query", extra.query)
            .putExtra("toolbarTitle", extra.title)
            .putExtra("toolbarStatus", extra.toolbarStatus)
            .putExtra("containCarId", true)
            .apply {
                url?.let { putExtra("url", it) }
                extra.categoryId?.let { putExtra("categoryId", it) }
            }
    }

    fun openExternalBrowser(url: String): Intent {
        // Uri.parse does no validation, and no flags or target package are set, so any app able to
        // view the uri may handle it.
        return Intent(Intent.ACTION_VIEW, Uri.parse(url))
    }

    fun getUserAwareWebViewIntent(
        context: Context,
        webViewUrlType: Route
    ): Intent = when (webViewUrlType) {
        is Route.WebRoute -> {
            // hasToolbar chooses CLOSE_BUTTON when true and GONE when false; the ProductRoute
            // branch maps it the same way.
            IntentFactory.userawareWebview(
                context = context,
                title = webViewUrlType.title,
                toolbarStatus = if (webViewUrlType.hasToolbar) DismissAction.CLOSE_BUTTON else DismissAction.GONE,
                url = webViewUrlType.url,
            )
        }

        is Route.ProductRoute -> {
            // No url is passed here, so the resulting intent carries no "url" extra and relies on
            // productCode, query and categoryId.
            productWebview(
                context,
                extra = ProductWebviewArgs(
                    productCode = webViewUrlType.productCode,
                    query = webViewUrlType.query,
                    title = webViewUrlType.title,
                    toolbarStatus = if (webViewUrlType.hasToolbar) DismissAction.CLOSE_BUTTON else DismissAction.GONE,
                    categoryId = webViewUrlType.categoryId
                )
            )
        }
    }
}
