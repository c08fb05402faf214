// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (the video player is not rebuilt here): a view that
// shows the cover it is given; starting playback plays nothing.
package com.shuyu.gsyvideoplayer.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

open class StandardGSYVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var url: String? = null
        private set

    fun setUp(url: String?, cacheWithPlay: Boolean, title: String?): Boolean {
        this.url = url
        return true
    }

    fun setThumbImageView(view: View) {
        removeAllViews()
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun startPlayLogic() {}

    fun release() {}
}
