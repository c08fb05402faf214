/*
 * Each constant's integer code is exposed through type and matches its declaration order.
 */
package app.enums

//类型(0:默认,1:添加评论和评论cell,2:Footer视图)
enum class ListItemType(val type: Int) {
    empty(0),
    comment(1),
    foot(2)
}
