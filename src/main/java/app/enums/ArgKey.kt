/*
 * Declares three argument keys as plain enum constants with no values.
 */
package app.enums

enum class ArgKey {
    type,
    jumpData,
    tansBean
}
