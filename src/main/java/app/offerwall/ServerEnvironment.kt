/*
 * Lists the four server environments used by setServer and currentServer.
 */
package app.offerwall

enum class ServerEnvironment {
    Development,

    Staging,

    Production,

    Test
}
