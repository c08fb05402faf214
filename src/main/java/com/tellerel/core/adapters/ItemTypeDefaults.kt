package com.tellerel.core.adapters

/** The mini-game list adapter (MoreMiniGameActivity): here the row types that MiniGameVo takes by default. */
class ItemTypeDefaults {
    object ItemTypes {
        const val END_LINE = 1

        fun defaultItemType(): Int = 0
    }
}
