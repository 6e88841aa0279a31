package app.electro8

import app.retry2.RetryHelper
import electro.api2.ElectroService

/**
 * Registered in the electro domain module beside its sibling use cases; no screen of the tree
 * calls it yet, so it only holds the service it would call.
 */
class PassDetailUseCase(
    private val electroRepository: ElectroService
) : RetryHelper()
