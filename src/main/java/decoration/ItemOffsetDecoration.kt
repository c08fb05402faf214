package decoration

typealias ItemOffsetDecoration = GridSpacingDecoration
