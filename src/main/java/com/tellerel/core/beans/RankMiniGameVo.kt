/*
 * Holds a title, a hot-play flag and an observable selection that data-bound views follow.
 */
package com.tellerel.core.beans

import androidx.databinding.ObservableField

data class RankMiniGameVo(
        var isSelected:ObservableField<Boolean> =ObservableField(false),
        var isHotPlay:Boolean=false,
        var tvTitle:String=""
)
