/*
 * Declares typed observables for app-wide events on LiveEventBus. Each method's annotation binds
 * it to a string key and a payload type. In every method, the annotation's type argument matches
 * the Observable's type parameter. Boolean events carry on/off state, such as whether paging may
 * slide, and String events carry a text payload.
 */
package app.event

import com.jeremyliao.liveeventbus.core.Observable
import com.tellerel.core.eventbus.annotation.BusObserve

interface EventObservables {
    @BusObserve(key = "main_sort_load_data_finish", type = Boolean::class)
    fun mainSortLoadDataFinish(): Observable<Boolean>

    /**
     * This key is separate from the game detail slide status key, so the two pagers are toggled
     * independently.
     */
    @BusObserve(key = "change_pager_slide_status", type = Boolean::class)
    fun changePagerSlideStatus(): Observable<Boolean>

    @BusObserve(key = "comment_reply_list_change", type = String::class)
    fun commentReplyListChange(): Observable<String>

    //评论点赞点击
    @BusObserve(key = "comment_detail_like_click", type = String::class)
    fun commentDetailLikeClick(): Observable<String>
    //排序迷你游戏
    @BusObserve(key = "sort_mini_game", type = Boolean::class)
    fun sortMiniGame(): Observable<Boolean>
    //更新最新迷你游戏列表
    @BusObserve(key = "history_mini_game_change", type = Boolean::class)
    fun historyMiniGameChange(): Observable<Boolean>

    //游戏详情切换ViewPager滑动状态
    @BusObserve(key = "game_detail_change_pager_slide_status", type = Boolean::class)
    fun gameDetailChangePagerSlideStatus(): Observable<Boolean>

    //列表横向滑动
    @BusObserve(key = "slide_horizontal", type = Boolean::class)
    fun slideHorizontal(): Observable<Boolean>
}
