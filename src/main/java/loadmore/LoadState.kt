package loadmore

/**
 * Declaration order fixes each value's ordinal.
 */
enum class LoadState {
     /** 加载完成 */
    Complete,
     /** 加载中 */
     Loading,
     /** 加载失败 */
     Fail,
     /** 加载到底了 没有更多数据了 */
     End
}
