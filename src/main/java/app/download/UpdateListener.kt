/*
 * Argument-less signal telling the receiver that it should update.
 */
package app.download

interface UpdateListener {
    fun onUpdate()
}
