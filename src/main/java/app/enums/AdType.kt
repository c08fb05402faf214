/*
 * Maps each ad layout kind to an integer code, running 1 through 9.
 */
package app.enums

enum class AdType(val type: Int) {
    BANNER(1),
    KONG(2),
    ADVERT(3),
    KEY_GAME(4),
    GAME_COLLECTION_HEADER(5),
    GAME_COLLECTION_BODY(6),
    HOT_SORT(7),
    FOOT_TYPE(8),
    EMPTY_TYPE(9)
}
