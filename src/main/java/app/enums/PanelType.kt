/*
 * Maps panel kinds to integer codes 0, 1 and 3; no constant uses 2.
 */
package app.enums

/*视图类型*/
enum class PanelType(val value: Int) {
    gameDetail(0),
    downingManager(1),
    floatDialog(3)
}
