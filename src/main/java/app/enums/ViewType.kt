/*
 * Maps view kinds to integer codes, but type is var and can be reassigned at runtime.
 */
package app.enums

enum class ViewType(var type: Int) {
    game(0),
    empty(1),
    bottom(2)
}
