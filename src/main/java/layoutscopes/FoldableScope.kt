package layoutscopes

/**
 * Receiver of the foldable slot of a bottom sheet: the content drawn above the sheet that folds
 * away as the sheet leaves its collapsed position. Its callers read no member of it.
 */
interface FoldableScope
