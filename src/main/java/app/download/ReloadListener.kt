/*
 * Single callback asking the receiver to load its content again.
 */
package app.download

interface ReloadListener {
    fun reload()
}
