/*
 * Turns app deep-link URLs into ordered arrays of Intents to start together. resolveUrl checks the
 * scheme and host, then hands off to the launch-page table, the internal business-page table, a
 * fixed home route or the plugin lookup; each returns a RouteResult. canHandleUrl and getIntents
 * both run that same resolution. getIntents also decides, for plugin-handled links, whether to put
 * an agreements screen in front and whether to prepend the home screen. buildTaskStack is the
 * shared helper that builds a back stack and rewrites the flags on its first intent.
 */
package app.deeplink3

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.category.CategoryRepository
import app.endpoint.UrlConfig
import app.identity.AgreementsContract
import app.identity.AgreementsContract.AgreementsArgs
import app.identity.DismissAction
import app.identity.IntentFactory
import app.links.DeepLink
import app.navigation.AmlAuthContract
import app.navigation.Navigation
import app.resources8.StringIds
import com.kakao.t.library.core.model.Location
import com.kakao.t.presentation.home.HomeActivity
import deeplink2.DeepLinkHandler
import java.util.Locale
import java.util.concurrent.CancellationException
import plugin.router.PluginRouter
import timber.log.Timber

/**
 * stage supplies the base URLs for the webview routes, catalogRepository is read only in
 * getIntents, pluginInteractor only in resolvePluginLink, and analytics only in the coupon route.
 */
class DeepLinkRouter(
    private val catalogRepository: CategoryRepository,
    private val analytics: AnalyticsAdapter,
    private val pluginInteractor: PluginRouter,
    override val stage: UrlConfig
) : DeepLinkHandler {

    /**
     * NotApplicable means the URL is not routed here and getIntents yields an empty array;
     * Resolved carries the finished intents; Handled marks a plugin route whose intents still go
     * through the agreement check in getIntents.
     */
    sealed class RouteResult {
        data object NotApplicable : RouteResult()

        class Resolved(val intents: Array<Intent>) : RouteResult()
        /**
         * id is the plugin id; getIntents uses it both as the category code to look up and as the
         * product code for the agreements screen.
         */
        class Handled(val id: String, val intents: Array<Intent>) : RouteResult()
    }

    /**
     * Returns the builder's intent array with only its first element's flags rewritten; later
     * elements keep whatever flags their factories set.
     */
    private fun buildTaskStack(
        context: Context,
        intent: Intent,
        withParent: Boolean
    ): Array<Intent> {
        // Lazy so the home ComponentName is only built when there is a first intent to compare
        // against.
        val homeComponent = lazy {
            ComponentName(context, HomeActivity::class.java)
        }

        return TaskStackBuilder.create(context)
            .apply {
                // With a parent, the builder also adds the activities declared as parents of the
                // intent's target ahead of it; without one, the array holds just this intent.
                if (withParent) {
                    addNextIntentWithParentStack(intent)
                } else {
                    addNextIntent(intent)
                }
            }
            .intents
            .apply {
                (firstOrNull())?.apply {
                    // Assignment, not addFlags: any flag already on the first intent is dropped.
                    // If the stack starts at HomeActivity it gets NEW_TASK and CLEAR_TOP so an
                    // existing home instance is reused; any other first activity starts with no
                    // flags.
                    flags =
                        if(component == homeComponent.resolveHomeComponent()){
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        }else{
                            0
                        }

                    // Starting an activity from a non-Activity context needs NEW_TASK, so it is
                    // added back even after the reset to 0 above.
                    if (context !is Activity) {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                }
            }
    }

    /**
     * Reading value forces the lazy ComponentName to be created at the point of comparison.
     */
    private fun Lazy<ComponentName>.resolveHomeComponent():ComponentName{
        return value
    }


    /**
     * The agreements screen receives the original intents as its next intents, so the route
     * continues only after that screen passes them on.
     */
    private fun createProductIntent(context: Context, productCode: String, intents:Array<Intent>): Intent {
        return AgreementsContract().createIntent(
            context,
            AgreementsArgs(
                agreementType = AgreementsArgs.AgreementType.Vertical(productCode),
                nextIntents = arrayListOf(*intents),
            ),
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    private fun resolveUrl(
        context: Context,
        url: String,
        withParent: Boolean
    ): RouteResult {
        // Only hierarchical URIs in one of the two accepted schemes are routed; opaque URIs such
        // as scheme:data have no host or query to read.
        val uri = Uri.parse(url)
        if (
            !uri.isHierarchical ||
            uri.scheme !in listOf("kakaot", "kakaot-internal")
        ) {
            return RouteResult.NotApplicable
        }

        // The internal scheme is checked first, so its links never reach the launch, navigation or
        // plugin routes below.
        if (uri.scheme == "kakaot-internal") {
            return resolveBizPage(uri, context, withParent)
        }

        // Only the public scheme gets here, so a launch host always means the page table in
        // resolveLaunchPage.
        if (uri.host == "launch") {
            return resolveLaunchPage(uri, context, withParent)
        }

        // A navigation host opens home with no tab and ignores all query parameters.
        if (
            uri.scheme == "kakaot" &&
            uri.host == "navigation"
        ) {
            return RouteResult.Resolved(
                arrayOf(
                    Navigation.home(
                        context = context,
                    )
                )
            )
        }

        // Anything else in the public scheme is offered to the plugins, which may still return
        // NotApplicable.
        return resolvePluginLink(uri)
    }

    private fun resolveLaunchPage(
        uri: Uri,
        context: Context,
        withParent: Boolean
    ): RouteResult {
        // Null != false and true != false both hold, so a missing or empty page opens plain home;
        // any non-empty value falls through to the table below.
        if (uri.getQueryParameter("page")?.isEmpty() != false) {
            return RouteResult.Resolved(arrayOf(Navigation.home(context)))
        }

        // A page value with no matching branch ends at the NotApplicable after this block.
        when (uri.getQueryParameter("page")) {
            "aml_auth" -> {
                return RouteResult.Resolved(
                    buildTaskStack(context, AmlAuthContract().createIntent(context, false), withParent)
                )
            }

            "home" -> {
                // Routes that build a bare arrayOf skip buildTaskStack, so withParent and its flag
                // handling do not apply to them.
                return RouteResult.Resolved(
                    arrayOf(
                        Navigation.home(context, tab = Navigation.HomeTab.Home(uri))
                    )
                )
            }

            "vehicle" -> {
                return RouteResult.Resolved(
                    buildTaskStack(
                        context,
                        Navigation.vehicle(context),
                        withParent
                    )
                )
            }

            "order" -> {
                return RouteResult.Resolved(
                    arrayOf(
                        Navigation.home(
                            context,
                            tab = Navigation.HomeTab.Order2,
                        )
                    )
                )
            }

            "mygrade" -> {
                return RouteResult.Resolved(
                    buildTaskStack(
                        context,
                        Navigation.myGrade(context),
                        withParent
                    )
                )
            }

            "mybadge" -> {
                return RouteResult.Resolved(
                    buildTaskStack(
                        context,
                        Navigation.myBadge(context, uri.getQueryParameter("id")),
                        withParent
                    )
                )
            }

            "mytheme" -> {
                return RouteResult.Resolved(buildTaskStack(context, Navigation.myTheme(context), withParent))
            }

            "pointmall" -> {
                // The whole raw query string is forwarded, page parameter included, not a single
                // value.
                return RouteResult.Resolved(
                    buildTaskStack(
                        context,
                        Navigation.pointmall(context, uri.query),
                        withParent
                    )
                )
            }

            "offerwall" -> {
                // A non-numeric and_open_id becomes null rather than failing the route.
                return RouteResult.Resolved(
                    buildTaskStack(
                        context,
                        Navigation.offerwall(
                            context,
                            uri.getQueryParameter("and_open_id")?.toIntOrNull()
                        ),
                        withParent
                    )
                )
            }

            "coupon" -> {
                // Logged inside resolution, so canHandleUrl and getIntents each record this event
                // when they resolve a coupon link.
                analytics.logTiara(
                    AnalyticsEvent.TiaraEvent(
                        page = "홈_내정보_쿠폰함클릭",
                        parameters = mapOf("type" to "appscheme")
                    )
                )

                return RouteResult.Resolved(
                    buildTaskStack(
                        context,
                        Navigation.coupon(
                            context = context,
                            code = uri.getQueryParameter("code"),
                            sort = uri.getQueryParameter("sort")
                        ),
                        withParent
                    )
                )
            }

            "pushsetup" -> {
                return RouteResult.Resolved(buildTaskStack(context, Navigation.pushSetup(context), withParent))
            }

            "myaccount" -> {
                return RouteResult.Resolved(
                    buildTaskStack(
                        context,
                        Navigation.account(context),
                        withParent
                    )
                )
            }

            "b2bprofileProcess" -> {
                // Two activities started together: the business home tab sits below the bridge
                // webview, so backing out of the webview lands there.
                return RouteResult.Resolved(
                    arrayOf(
                        // BizHome을 먼저 띄운다.
                        Navigation.home(context, Navigation.HomeTab.BizHome),
                        IntentFactory.userawareWebview(
                            context,
                            toolbarStatus = DismissAction.GONE,
                            url = stage.zenriRaProcessBridgeUrl
                        )
                    )
                )
            }


            "b2bprofile" -> {
                return RouteResult.Resolved(buildTaskStack(context, Navigation.bizConnect(context), withParent))
            }

            "biz_notice" -> {
                return RouteResult.Resolved(
                    buildTaskStack(
                        context,
                        IntentFactory.bizNotice(context, uri.getQueryParameter("open_id")),
                        withParent
                    )
                )
            }

            "bizhome" -> {
                return RouteResult.Resolved(arrayOf(Navigation.home(context, Navigation.HomeTab.BizHome)))
            }

            "history" -> {
                return RouteResult.Resolved(
                    buildTaskStack(
                        context,
                        Navigation.history(
                            context,
                            productCode = uri.getQueryParameter("product"),
                            path = uri.getQueryParameter("tab"),
                        ),
                        withParent
                    )
                )
            }

            "historyDetail" -> {
                // Always built without a parent stack regardless of withParent; if DeepLink cannot
                // parse the URI the route is not handled.
                val intent = resolveHistoryIntent(context, uri)
                return if (intent != null) {
                    RouteResult.Resolved(buildTaskStack(context, intent, false))
                } else {
                    RouteResult.NotApplicable
                }
            }

            "promotion" -> {
                // Without an id the link is rejected rather than opening an empty promotion.
                val id = uri.getQueryParameter("id")

                return if (id != null) {
                    RouteResult.Resolved(buildTaskStack(context, Navigation.promotion(context, id), withParent))
                } else {
                    RouteResult.NotApplicable
                }
            }

            "tpoint" -> {
                return RouteResult.Resolved(
                    buildTaskStack(
                        context,
                        IntentFactory.tPoint(
                            context,
                            path = uri.getQueryParameter("tab"),
                            code = uri.getQueryParameter("code"),
                            filter = uri.getQueryParameter("filter")
                        ),
                        withParent
                    )
                )
            }


            "loyalty" -> {
                // The last path segment is used, not a query parameter; for a path of /launch it
                // is that segment itself.
                return RouteResult.Resolved(
                    buildTaskStack(
                        context,
                        Navigation.loyalty(
                            context,
                            uri.lastPathSegment
                        ),
                        withParent
                    )
                )
            }

            "servicemap" -> {
                return RouteResult.Resolved(
                    buildTaskStack(
                        context,
                        Navigation.serviceMap(
                            context
                        ),
                        withParent
                    )
                )
            }

            "unpaid" -> {
                return RouteResult.Resolved(
                    buildTaskStack(
                        context,
                        IntentFactory.unpaidForKakaoT(context, uri.getQueryParameter("product")),
                        withParent
                    )
                )
            }

            "review" -> {
                // open_id must parse as a Long: 42 gives the review URL suffix ?id=42, while 42a
                // or a missing value makes the link NotApplicable.
                val openId = uri.getQueryParameter("open_id")?.toLongOrNull()

                if (openId == null) {
                    return RouteResult.NotApplicable
                }

                return RouteResult.Resolved(
                    buildTaskStack(
                        context,
                        IntentFactory.userawareWebview(
                            context,
                            toolbarStatus = DismissAction.GONE,
                            url = stage.commonReviewUrl + "?id=" + openId
                        ),
                        withParent
                    )
                )
            }

            "notice" -> {
                return RouteResult.Resolved(
                    buildTaskStack(
                        context,
                        IntentFactory.notice(context, uri.getQueryParameter("open_id")),
                        withParent
                    )
                )
            }

            "payment" -> {
                // Two legacy names are mapped explicitly; any other tab is uppercased with the
                // root locale, so point becomes POINT and a missing tab stays null.
                val tab = when (uri.getQueryParameter("tab")) {
                    "cards" -> "CARD"
                    "cellphone" -> "PHONE"
                    else -> uri.getQueryParameter("tab")?.uppercase(Locale.ROOT)
                }

                return RouteResult.Resolved(
                    buildTaskStack(
                        context,
                        IntentFactory.paymentMethodManage(context, tab),
                        withParent
                    )
                )
            }

            "myinfo" -> {
                return RouteResult.Resolved(
                    arrayOf(
                        Navigation.home(context, Navigation.HomeTab.MyInfo)
                    )
                )
            }

            "search" -> {
                // The full URI string is passed on for the search screen to parse.
                return RouteResult.Resolved(
                    arrayOf(Navigation.belveRo(context, uri.toString()))
                )
            }

            "now_here_manage" -> {
                // A sub_url that is missing or that appendToBaseUrl rejects leaves only the manage
                // screen; an accepted one stacks a webview on top of it.
                return RouteResult.Resolved(
                    uri.getQueryParameter("sub_url")?.let {
                        appendToBaseUrl(stage.nowHereServiceDomainUrl, it)
                    }?.let {
                        arrayOf(
                            Navigation.nowHereManage(context),
                            IntentFactory.userawareWebview(context, toolbarStatus = DismissAction.GONE, url = it)
                        )
                    } ?: run {
                        arrayOf(
                            Navigation.nowHereManage(context)
                        )
                    }
                )
            }

            "now_here_thread" -> {
                val channelId = uri.getQueryParameter("poi")
                val currentPoiCode = uri.getQueryParameter("hcode")
                val sort = uri.getQueryParameter("sort")
                val centerLocation = try {
                    val lat = uri.getQueryParameter("lat")?.toDouble()
                    val lng = uri.getQueryParameter("lng")?.toDouble()

                    if (lat != null && lng != null) {
                        Location(lat, lng)
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }

                return RouteResult.Resolved(
                    buildTaskStack(
                        context,
                        Navigation.nowHereThread(
                            context,
                            centerLocation,
                            currentPoiCode,
                            channelId,
                            sort = sort,
                        ),
                        withParent
                    )
                )
            }

            "favorites" -> {
                return RouteResult.Resolved(buildTaskStack(context, Navigation.favorites(context), withParent))
            }


            "now_here_detail" -> {
                // id is required; the thread screen is placed under the detail screen so back
                // returns to the thread.
                val id = uri.getQueryParameter("id") ?: return RouteResult.NotApplicable
                val channelId = uri.getQueryParameter("poi")
                val lat = uri.getQueryParameter("lat")
                val lng = uri.getQueryParameter("lng")
                val currentPoiCode = uri.getQueryParameter("hcode")
                val centerLocation = try {
                    if (lat != null && lng != null) {
                        Location(lat.toDouble(), lng.toDouble())
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }

                return RouteResult.Resolved(
                    arrayOf(
                        Navigation.nowHereThread(context, centerLocation, currentPoiCode, channelId),
                        Navigation.nowHereDetail(context, id)
                    )
                )
            }

            "family" -> {
                // A rejected or missing sub_url falls to the else branch, which opens the base
                // family URL over home instead of the combined one.
                val familySubUrl = uri.getQueryParameter("sub_url")?.let {
                    appendToBaseUrl(stage.familyShareUrl, it)
                }
                return if (familySubUrl != null) {
                    RouteResult.Resolved(
                        buildTaskStack(
                            context,
                            IntentFactory.userawareWebview(
                                context,
                                toolbarStatus = DismissAction.GONE,
                                url = familySubUrl
                            ),
                            withParent
                        )
                    )
                } else {
                    RouteResult.Resolved(
                        arrayOf(
                            Navigation.home(context),
                            IntentFactory.userawareWebview(
                                context,
                                toolbarStatus = DismissAction.GONE,
                                url = stage.familyShareUrl
                            )
                        )
                    )
                }
            }

            "membership" -> {
                // sub_url is passed unchecked here, unlike the family and now-here routes, which
                // validate it with appendToBaseUrl.
                return RouteResult.Resolved(
                    buildTaskStack(
                        context,
                        Navigation.membership(
                            context,
                            uri.getQueryParameter("sub_url")
                        ),
                        withParent
                    )
                )
            }
        }

        // Reached for any page value the table does not name, including ones with different letter
        // case.
        return RouteResult.NotApplicable
    }

    private fun resolveBizPage(
        uri: Uri,
        context: Context,
        withParent: Boolean
    ): RouteResult {
        // Same empty-page rule as resolveLaunchPage: a missing or empty page opens plain home.
        if (uri.getQueryParameter("page")?.isEmpty() != false) {
            return RouteResult.Resolved(arrayOf(Navigation.home(context)))
        }

        when (uri.getQueryParameter("page")) {
            "biz_profile" -> {
                // The flag rewrite in buildTaskStack applies to its own first element, which here
                // sits second, after the My Info home intent.
                return RouteResult.Resolved(
                    mutableListOf(
                        // 내정보 탭 홈을 먼저 stack으로 깔아둔다
                        *arrayOf(
                            Navigation.home(
                                context = context,
                                tab = Navigation.HomeTab.MyInfo
                            )
                        ),
                        // 그후, zenrira activity 를 위로 쌓는다
                        *buildTaskStack(
                            context,
                            Navigation.zenriRa(context),
                            withParent
                        )
                    ).toTypedArray()
                )
            }
        }

        // Every internal page other than biz_profile is rejected.
        return RouteResult.NotApplicable
    }

    /**
     * Falls back step by step: the plugin's own handler result first, then its call-activity
     * intent, then NotApplicable. Both found results keep the plugin id for the agreement check.
     */
    private fun resolvePluginLink(uri: Uri): RouteResult {
        val deepLink = DeepLink.fromUri(uri) ?: return RouteResult.NotApplicable
        val target = pluginInteractor.getDeepLinkTargetPlugin(deepLink) ?: return RouteResult.NotApplicable
        val handledIntents = target.deepLinkHandler()
            ?.handle(deepLink)

        // An intent array from the plugin handler takes precedence even if the plugin also offers
        // a call-activity intent.
        return handledIntents?.let { RouteResult.Handled(target.id, it) }
            ?: target.getCreateCallActivityIntent()
                ?.let { RouteResult.Handled(target.id, arrayOf(it)) }
            ?: RouteResult.NotApplicable
    }

    private fun appendToBaseUrl(baseUrl: String, subUrl: String): String? {
        val base = Uri.parse(baseUrl)
        val combinedUrl = baseUrl + subUrl
        val combined = Uri.parse(combinedUrl)
        // Comparing encodedAuthority also catches a sub URL that adds user info or a port to the
        // base host.
        return if (
            combined.scheme == base.scheme &&
            combined.encodedAuthority == base.encodedAuthority
        ) {
            combinedUrl
        } else {
            null
        }
    }

    /**
     * Reads product and id through DeepLink's parsed query rather than Uri; null when DeepLink
     * cannot parse the URI.
     */
    private fun resolveHistoryIntent(context: Context, uri: Uri): Intent? {
        val deepLink = DeepLink.fromUri(uri) ?: return null
        return Navigation.history(
            context = context,
            productCode = deepLink.query["product"],
            id = deepLink.query["id"]
        )
    }

    /**
     * Runs the full resolution and discards the intents, so every side effect of resolution, such
     * as the coupon event, also happens here.
     */
    override fun canHandleUrl(context: Context, url: String): Boolean {
        return resolveUrl(context, url, false) !is RouteResult.NotApplicable
    }

    /**
     * NotApplicable yields an empty array, Resolved is returned as is, and only Handled goes
     * through the agreement check below.
     */
    override suspend fun getIntents(context: Context, url: String, withParent: Boolean): Array<Intent> {
        return when (val result = resolveUrl(context, url, withParent)) {
            is RouteResult.Resolved -> result.intents
            RouteResult.NotApplicable -> arrayOf()
            is RouteResult.Handled -> {
                // 카테고리가 없거나 동의한 카테고리가 있으면 약관 화면 없이 바로 이동 (조회 실패 시에도 바로 이동)
                val shouldShowReDirectActivity = try {
                    // True when the plugin's id matches no category or any matching category is
                    // agreed; either way the plugin intents start without the agreements screen.
                    Result.success(
                        catalogRepository.filterCategoryByCode(result.id).orEmpty()
                            .let { it.isEmpty() || it.any { category -> category.agreed } }
                    )
                } catch (e: CancellationException) {
                    // Rethrown so coroutine cancellation still propagates instead of being treated
                    // as a failed lookup.
                    throw e
                } catch (e: Throwable) {
                    // Any other failure is logged and getOrDefault(true) then treats it as agreed,
                    // so a lookup error never blocks the route.
                    Result.failure(e)
                }.onFailure {
                    Timber.e(it, "failed to find category")
                }.getOrDefault(true)

                // Home is prepended only when withParent is set and the last path segment is not a
                // parentless product code; the agreement choice is made the same way in both
                // branches.
                return if (!isParentlessProductUri(Uri.parse(url)) && withParent) {
                    if (shouldShowReDirectActivity) {
                        arrayOf(
                            Navigation.home(context)
                        ) + result.intents
                    } else {
                        arrayOf(
                            Navigation.home(context)
                        ) + createProductIntent(
                            context,
                            result.id,
                            result.intents
                        )
                    }
                } else {
                    // Without home in front, the result is either the plugin intents alone or the
                    // single agreements intent that carries them.
                    if (shouldShowReDirectActivity) {
                        result.intents
                    } else {
                        arrayOf(
                            createProductIntent(
                                context,
                                result.id,
                                result.intents
                            )
                        )
                    }
                }
            }
        }
    }


    /**
     * Matches on the last path segment only, so a URI ending in /rating counts as parentless and
     * never gets home prepended.
     */
    fun isParentlessProductUri(uri: Uri): Boolean = uri.lastPathSegment in parentlessProductCodes

    companion object {
        /**
         * Product codes whose plugin intents are never preceded by home, even when getIntents is
         * asked for a parent stack.
         */
        private val parentlessProductCodes = arrayOf("rating", "autopay_cancel", "commission_report", "parking_picture")
    }
}
