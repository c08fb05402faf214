/*
 * Pairs a selected id with a special topic id, both integers.
 */
package com.tellerel.core.beans

data class ChannelConfigItem(
    val selected_id: Int,
    val special_topic_id: Int
)
