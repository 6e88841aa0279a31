package scene

/**
 * What the operation screen shows; ShareInfo carries the trip link that the share action sends.
 */
sealed class OperationSceneState {
    data class ShareInfo(val shareUrl: String) : OperationSceneState()
}
