/*
 * Maps card kinds to integer codes 0, 1 and 2 through type.
 */
package app.enums

enum class CardType(val type: Int) {
    gameType(0),
    footType(1),
    emptyType(2)
}
