/*
 * Game name, package name and id to report; all default to empty.
 */
package com.tellerel.core.beans

data class ReportGameDataBean(
        var gameName:String="",
        var packageName:String="",
        var gameId:String=""
)
