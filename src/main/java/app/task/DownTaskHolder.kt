/*
 * Wraps a single download task bean in a read-only property.
 */
package app.task

import com.tellerel.core.beans.DownTaskBean

class DownTaskHolder(val task: DownTaskBean)
