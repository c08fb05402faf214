/*
 * Single callback that hands a piece of text to its receiver.
 */
package app.download

interface StringListener {
    fun onText(text: String)
}
