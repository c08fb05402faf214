/*
 * Shows one comment with its rating, images and a paged list of replies, and lets the user like
 * the comment or its replies, reply to either, and delete replies. onCreate binds the layout and
 * runs setupViews, which builds the reply list and click handlers, and then loadComment, which
 * reads the ids from the intent, fetches the comment and subscribes to the view model's replies
 * before asking for the first page. Likes, sends and deletes go through CommentViewModel or
 * GameApi and update the beans' observable fields in their success callbacks. A repliesChanged
 * flag is set after a reply is sent or deleted, and onStop turns it into one reply-list-change
 * event for commentId.
 */
package com.tellerel.core.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.GridLayoutManager
import app.download.CommentActionListener
import app.download.CommentReplyActionListener
import app.download.LoadMoreListener
import app.event.EventObservables
import com.tellerel.core.R
import com.tellerel.core.adapters.CommentImageAdapter
import com.tellerel.core.adapters.CommentReplyAdapter
import com.tellerel.core.beans.CommentReplyVo
import com.tellerel.core.beans.CommentVo
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.databinding.ActCommentDetailBinding
import com.tellerel.core.dialog.ConfirmDialogs
import com.tellerel.core.dialog.ReplyInputDialog
import com.tellerel.core.eventbus.manager.BusProxyFactory
import com.tellerel.core.ext.NoOpProxy
import com.tellerel.core.fragments.viewmodels.CommentViewModel
import com.tellerel.core.impls.GameApi
import com.tellerel.core.utils.DensityUtils
import com.tellerel.core.utils.LoginUtils
import decoration.LoadMoreSpacingDecoration
import spacing.ItemSpaceDecoration
import java.lang.reflect.Proxy

class NewCommentDetailActivity : BaseActivity() {

    private var binding: ActCommentDetailBinding? = null
    /**
     * Volatile, so that a write made in a send or delete callback is visible when onStop reads the
     * flag.
     */
    @Volatile
    private var repliesChanged = false
    private var replyAdapter: CommentReplyAdapter? = null
    private var comment: CommentVo? = null
    private var commentId: String = ""
    private var gameId: String = ""

    /**
     * Starts empty and is set to the author's name once the comment loads. The same field is given
     * to CommentReplyAdapter.
     */
    private val userNameObservable = ObservableField("")

    private val viewModel by lazy { CommentViewModel() }


    companion object{


        private const val COMMENT_ID_KEY = "commentId"

        private const val GAME_ID_KEY = "gameId"

        /**
         * loadComment reads both extras back, and a missing extra becomes "".
         */
        fun start(activity: Activity, commentId: String, gameId: String){
            val intent = Intent(activity, NewCommentDetailActivity::class.java)
                .putExtra(COMMENT_ID_KEY, commentId).putExtra(GAME_ID_KEY, gameId)
            activity.startActivity(intent)
        }
    }

    /**
     * Returns quietly when the user is not logged in or the comment has not loaded yet. Only after
     * toggleLike succeeds are the flag and the count flipped and the commenter's uid posted on the
     * detail-like event.
     */
    private fun onLikeClick(view: View) {
        if (!LoginUtils.isLoggedIn(this)) return
        val commentVo = comment ?: return

        viewModel.toggleLike(commentVo.pinglun_id) {
            // Example: not liked with "5" likes becomes liked with "6". Pressing again gives "5".
            val isLiked = commentVo.likeCommentObservable.get() ?: false
            commentVo.likeCommentObservable.set(!isLiked)
            val currentNum = commentVo.likeNumberObservable.get() ?: "0"
            commentVo.likeNumberObservable.set(computeLikeNumber(currentNum, !isLiked))
            BusProxyFactory.getInstance().create(EventObservables::class.java)
                .commentDetailLikeClick()
                .post(commentVo.uid)
        }
    }
    private fun onReplyClick(view: View) {
        val commentVo = comment ?: return
        // A missing pinglun_id becomes "0". The same id is passed as both pid and ppid for a reply
        // to the top-level comment.
        val pid = commentVo.pinglun_id?:"0"
        showReplyDialog(getString(R.string.string_input_reply_content_tips), commentVo.gid, commentVo.uid, pid, pid)
    }
    private fun onBottomReplyClick(view: View) {
        onReplyClick(view)
    }

    private fun onCloseClick(view: View) = finish()


    /**
     * Checks login before the dialog opens. After a send succeeds, the first page of replies is
     * reloaded using the gid passed in and the loaded comment's id ("" if none), and the change is
     * flagged for onStop.
     */
    private fun showReplyDialog(hintText: String, gid: String, uid: String, pid: String, ppid: String) {
        if (!LoginUtils.isLoggedIn(this)) return

        ReplyInputDialog.showSendMessageDialog(this, hintText) {
            // receiver is the entered reply text
            viewModel.sendReply(
              gid, pid, ppid,  AppStorage.getUserId(), uid, "0.5", "",ArrayList(), this
            ) {
                val id = comment?.pinglun_id?:""
                viewModel.loadReplies(gid, id, true)
                repliesChanged = true
            }
        }
    }



    /**
     * Adds or removes one like and clamps the result at zero, so "0" unliked stays "0". Text that
     * is not an integer, such as "1.2k", fails to parse and is returned unchanged.
     */
    private fun computeLikeNumber(likeNumber: String, liked: Boolean): String {
        try {
            var number = Integer.parseInt(likeNumber)
            if (liked) {
                number++
            } else {
                number--
            }
            if (number < 0) {
                number = 0
            }
            return number.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return likeNumber
    }

    /**
     * A point value that does not parse as a float shows a rating of 0.
     */
    private fun parseRating(commentVo: CommentVo): Float {
        try {
            return commentVo.point.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return 0f
    }

    private fun loadComment() {
        commentId = intent.getStringExtra(COMMENT_ID_KEY) ?: ""
        gameId = intent.getStringExtra(GAME_ID_KEY) ?: ""
        // A null result still clears comment and the user name to "", but it leaves the bound
        // views as they were.
        viewModel.loadComment(commentId) { vo ->
            comment = vo
            userNameObservable.set(vo?.user_name ?: "")
            vo?.let {
                it.showImageTips = false
                binding?.body?.setComment(it)
                binding?.body?.images?.setComment(it)
                binding?.body?.ratingBar?.rating  = parseRating(it)
                bindComment(it)
            }
        }

        // Replies are loaded through ViewModel.
        viewModel.replies().observe(this) { replies ->
            onRepliesLoaded(replies)
        }

        // Load first page of replies
        viewModel.loadReplies(gameId, commentId, isRefresh = true)
    }


    /**
     * Scrolls to the top only for the first page. isFirstPage is also passed to the adapter with
     * the new list.
     */
    private fun onRepliesLoaded(replies: ArrayList<CommentReplyVo>) {
        if (viewModel.isFirstPage) {
            binding?.recyclerView?.scrollToTop()
        }
        binding?.recyclerView?.applyRefreshState(true, viewModel.hasMore())
        replyAdapter?.update(replies, viewModel.isFirstPage)
    }


    /**
     * Uses 2 columns for fewer than 3 images and 3 otherwise. For example, 2 images give 2 columns
     * and 5 give 3. The width is set first so that the grid lays out at its final size.
     */
    private fun bindComment(vo: CommentVo){
        val size = vo.images.size
        var cols = 3
        if (size < 3){
            cols = 2
        }
        setImageWidth(cols)

        val listener = CommentClickForwarder(this)
        val imageAdapter = CommentImageAdapter(vo.images, true, listener)
        val manager = GridLayoutManager(this, cols)
        manager.initialPrefetchItemCount = cols
        binding?.body?.images?.imageRecycler?.layoutManager = manager
        binding?.body?.images?.imageRecycler?.adapter = imageAdapter
        binding?.body?.images?.imageRecycler?.itemAnimator?.changeDuration = 0
        binding?.body?.images?.imageRecycler?.setItemViewCacheSize(cols) // 增加缓存
        // Clears the decorations already on the image list before adding spacing, so binding again
        // does not add another ItemSpaceDecoration.
        val count = binding?.body?.images?.imageRecycler?.itemDecorationCount?:0
        for (i in 0 until count) {
            binding?.body?.images?.imageRecycler?.removeItemDecorationAt(i)
        }
        val spacing = DensityUtils.dpToPx(this, 2)
        val top = DensityUtils.dpToPx(this, 4)
        binding?.body?.images?.imageRecycler?.addItemDecoration(
            ItemSpaceDecoration(spacing, spacing, top, cols)
        )
        // Only is_like == 1 counts as liked. Any other value shows as not liked.
        val isLike = vo.is_like == 1
        vo.likeCommentObservable.set(isLike)
        vo.likeNumberObservable.set(vo.like_num)
    }

    /**
     * For fewer than 3 columns the grid takes two thirds of the content width (screen minus 32dp),
     * minus 4dp. Integer division applies here: a content width of 1000px gives 333 * 2 = 666px
     * before the 4dp is taken off. With 3 or more columns it fills the parent.
     */
    private fun setImageWidth(column: Int) {
        val width = DensityUtils.screenWidth(this) - DensityUtils.dpToPx(this,32)
        var newWidth = width / 3 * 2 -  DensityUtils.dpToPx(this, 4)
        if (column >= 3) {
            newWidth = ViewGroup.LayoutParams.MATCH_PARENT
        }

        binding?.body?.images?.imageRecycler?.layoutParams?.width = newWidth
    }

    /**
     * Pull-to-refresh always reloads the first page. Load-more sends a request only while the view
     * model reports more pages.
     */
    private fun setupViews() {
        repliesChanged = false

        // 使用 LoadRecyclerView 统一设置刷新和加载更多
        binding?.recyclerView?.setupRefresh(enableRefresh = true, enableLoadMore = true, object : LoadMoreListener {
            override fun onRefresh() {
                viewModel.loadReplies(gameId, commentId, true)
            }
            override fun onLoadMore() {
                if (viewModel.hasMore()) {
                    viewModel.loadReplies(gameId, commentId, false)
                }
            }
        })
        val leftpx = DensityUtils.dpToPx(this, 74)
        val listener = object : CommentReplyActionListener {
            // Works like the comment like, but no event is posted for a reply.
            override fun onReplyLike(commentVo: CommentReplyVo, position: Int) {
                if (!LoginUtils.isLoggedIn(this@NewCommentDetailActivity)) return
                viewModel.toggleLike(commentVo.pinglun_id) {
                    val isLiked = commentVo.likeCommentObservable.get() ?: false
                    commentVo.likeCommentObservable.set(!isLiked)
                    val currentNum = commentVo.likeNumberObservable.get() ?: "0"
                    commentVo.likeNumberObservable.set(computeLikeNumber(currentNum, !isLiked))
                }

            }

            // Deletes only after the user confirms and the API reports success. Even then the
            // position is checked against the adapter's current count before the row is removed.
            override fun onReplyDelete(commentVo: CommentReplyVo, position: Int) {
                ConfirmDialogs.showDeleteConfirmDialog(this@NewCommentDetailActivity){
                    GameApi.deleteReply(commentVo.pinglun_id){ success ->
                        if (success && position >= 0 && position < (replyAdapter?.getItemCount() ?: 0)) {
                            replyAdapter?.removeItem(position)
                            repliesChanged = true
                        }
                    }
                }
            }

            override fun onReplyClick(commentVo: CommentReplyVo) {
                if (!LoginUtils.isLoggedIn(this@NewCommentDetailActivity)) return
                // The reply's ppid is passed as the pid argument and its pid as the ppid argument,
                // the reverse of its field names.
                val ppid = commentVo.pid
                showReplyDialog("回复 ${commentVo.user_name}:", commentVo.gid, commentVo.uid, commentVo.ppid, ppid)
            }
        }
        // The adapter starts with an empty list and is filled by onRepliesLoaded.
        replyAdapter = CommentReplyAdapter(this, ArrayList(), leftpx, userNameObservable,listener)
        binding?.recyclerView?.setAdapter(replyAdapter!!)
        val replyBottom = DensityUtils.dpToPx(this, 16)

        binding?.recyclerView?.replaceItemDecoration(LoadMoreSpacingDecoration(bottomMargin = replyBottom))




        binding?.body?.likeView?.setOnClickListener { onLikeClick(it) }
        binding?.replyButton?.setOnClickListener { onReplyClick(it) }
        binding?.body?.bottomReplyView?.setOnClickListener { onBottomReplyClick(it) }
        binding?.bottomBar?.closeView?.setOnClickListener {
            onCloseClick(it)
        }



    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupViews must run before loadComment. Otherwise replyAdapter is still null when
        // replies arrive, and the safe call skips update without showing them.
        binding = DataBindingUtil.setContentView(this, R.layout.act_comment_detail)
        setupViews()
        loadComment()
    }


    /**
     * Posts at most one change event for each stop and then clears the flag, so a later stop with
     * no new changes posts nothing.
     */
    override fun onStop() {
        if (repliesChanged){
            BusProxyFactory.getInstance().create(EventObservables::class.java)
                .commentReplyListChange()
                .post(commentId)
            repliesChanged = false
        }
        super.onStop()
    }

    /**
     * Like and reply calls from the image adapter go to a dynamic CommentActionListener proxy
     * whose handler comes from NoOpProxy.handler(). Image clicks open a preview of the list at the
     * tapped index.
     */
    class CommentClickForwarder(private val activity: NewCommentDetailActivity): CommentActionListener{
        private val proxy = Proxy.newProxyInstance(
            CommentActionListener::class.java.classLoader,
            arrayOf(CommentActionListener::class.java),
            NoOpProxy.handler()
        ) as CommentActionListener

        override fun onCommentLike(commentVo: CommentVo, position: Int) {
            proxy.onCommentLike(commentVo, position)
        }

        override fun onCommentReply(commentVo: CommentVo, position: Int) {
            proxy.onCommentReply(commentVo, position)
        }

        override fun onCommentImagesClick(images: ArrayList<String>, index: Int) {
            LoginUtils.previewImages(activity, images, index)
        }
    }


}
