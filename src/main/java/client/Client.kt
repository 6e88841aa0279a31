package client

/**
 * Client object built fresh on each request (ClientProvider).
 */
class Client
