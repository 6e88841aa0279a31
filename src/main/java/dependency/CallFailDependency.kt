package dependency

/**
 * What the call-fail screen gets from its Koin scope.
 */
interface CallFailDependency
