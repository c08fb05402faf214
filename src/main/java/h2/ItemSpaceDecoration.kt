package h2

typealias ItemSpaceDecoration = spacing.ItemSpaceDecoration
