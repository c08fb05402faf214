/*
 * Reports a switch's new checked state as a Boolean on each toggle.
 */
package app.download

interface ToggleListener {
    fun onToggle(isChecked: Boolean)
}
