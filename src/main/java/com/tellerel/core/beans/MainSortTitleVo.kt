/*
 * One sort tab; isSelected is observable so bound views follow selection changes.
 */
package com.tellerel.core.beans

import androidx.databinding.ObservableField

data class MainSortTitleVo(
    var sortType: Int = 0,
    var sortTitle: String = "",
    var isSelected: ObservableField<Boolean> = ObservableField(false),
)
