/*
 * Trusts a URL string only when its scheme exactly matches a listed scheme and its host equals a
 * listed host or is a subdomain of one.
 */
package app.webview2

import android.net.Uri

fun String.isSameOrSubDomainOf(target: String): Boolean {
  if (this == target) return true

  val targetParts = target.split(".")
  val thisParts = this.split(".")

  // Matching compares whole dot-separated labels at the end, so "a.example.com" matches
  // "example.com" but "badexample.com" does not.
  if (thisParts.size < targetParts.size) return false

  val subDomains = thisParts.takeLast(targetParts.size)
  return subDomains == targetParts
}

fun String.isTrustedUrl(trustedHosts: List<String>, trustedScheme: List<String>): Boolean {
  val uri = Uri.parse(this)

  val scheme = uri.scheme
  if (trustedScheme.none { it == scheme }) return false

  // Strings that parse without a host, such as relative paths, are rejected.
  val host = uri.host ?: return false
  return trustedHosts.any { host.isSameOrSubDomainOf(it) }
}
