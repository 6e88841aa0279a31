package webcomponent

/**
 * The web view's component that the older user-aware web view screen asks Koin for
 * (WebViewComponentProvider). Nothing is read from it yet.
 */
interface WebViewComponent
