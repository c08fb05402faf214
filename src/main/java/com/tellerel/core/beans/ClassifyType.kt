/*
 * Selectable category; isSelect is an ObservableField, so data-bound views refresh when it is set.
 */
package com.tellerel.core.beans

import androidx.databinding.ObservableField

data class ClassifyType(
    var id: Int = 0,
    var name: String = "",
    var isChoice: Boolean = false,
    var isSelect: ObservableField<Boolean> = ObservableField<Boolean>(false)
)
