package pageview

/** The keys of a page view's metas (see PageViewProxy.setPageViewMetas). */
object PageViewKeys {
    const val ID = "id"
    const val TYPE = "type"
}
