// Stand-in for BannerViewPager (com.zhpan.bannerview, not served): the banner view type that
// BannerItemListener hands on; the home feed's banner gives it its members.
package com.zhpan.bannerview

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

open class BannerViewPager<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs)
