/*
 * Maps mini game list row kinds to integer codes 0 through 6, including the rank grouping kinds.
 */
package app.enums

enum class MiniGameListType(val type: Int) {
    HISTORY_MINI_GAME_TYPE(0),
    HORIZONTAL_NEW_MINI_GAME_TYPE(1),
    HORIZONTAL_MINI_GAME_TYPE(2),
    RANK_MINI_GAME_TYPE(3),
    TYPE_NO_MORE_DATA(4),
    //排行榜分组类型
    RANK_MINI_HOT_GAME_TYPE(5),
    RANK_MINI_NEW_GAME_TYPE(6)
}
