package webservice

/**
 * The web view's service that the older user-aware web view screen asks Koin for
 * (WebViewServiceProvider). Nothing is read from it yet.
 */
interface WebViewService
