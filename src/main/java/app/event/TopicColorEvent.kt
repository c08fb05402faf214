/*
 * Data holder for a mutable height and y value.
 */
package app.event

data class TopicColorEvent(var height: Int, var y: Int)
