// Stand-in for GSYVideoPlayer's GSYVideoManager (not rebuilt: no video player runs here, so there is nothing to release).
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {
    public static void releaseAllVideos() {
    }
}
