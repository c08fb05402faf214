/*
 * Supplies an integer position on request to whoever holds this provider.
 */
package app.download

interface PositionProvider {
    fun getPosition(): Int
}
