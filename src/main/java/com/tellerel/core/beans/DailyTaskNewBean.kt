package com.tellerel.core.beans

/**
 * yiwancheng tasks of all are done. A Jichu status of "0" means not done yet.
 */
data class DailyTaskNewBean(
    var yiwancheng: Int = 0,
    var all: Int = 0,
    var plGid: String = "",
    var newData: NewData = NewData()
) {
    data class NewData(
        var jichu: MutableList<Jichu> = mutableListOf(),
        var renzheng: MutableList<Jichu> = mutableListOf()
    ) {
        data class Jichu(
            var title: String = "",
            var desc: String = "",
            var reward: String = "",
            var status: String = "0"
        )
    }
}
