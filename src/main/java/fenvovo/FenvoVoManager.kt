package fenvovo

/**
 * The ad manager the riding and waiting screens get from Koin.
 */
interface FenvoVoManager
