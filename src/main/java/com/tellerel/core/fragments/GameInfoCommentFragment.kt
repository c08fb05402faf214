/*
 * Shows a game's comments inside the game detail screen and routes taps to comment detail, image
 * preview or the host's close callback. The view model loads comments by a game id read from the
 * hosting activity's intent. Loading starts in onViewCreated and repeats on every onResume. Each
 * list the view model emits decides whether the comment block is visible.
 */
package com.tellerel.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.tellerel.core.activities.GameDetailActivity
import com.tellerel.core.activities.NewCommentDetailActivity
import com.tellerel.core.adapters.CommentAdapter
import com.tellerel.core.beans.GameInfoCommentData
import com.tellerel.core.databinding.FragmentGameInfoCommentBinding
import com.tellerel.core.fragments.viewmodels.CommentViewModel2
import com.tellerel.core.utils.LoginUtils

class GameInfoCommentFragment : Fragment() {

    /**
     * Set only in onCreateView; reading binding before that throws, because the property is
     * lateinit.
     */
    private lateinit var _binding: FragmentGameInfoCommentBinding
    private val binding get() = _binding
    private lateinit var _vm: CommentViewModel2
    private val viewModel get() = _vm

    private val commentAdapter = CommentAdapter()

    /**
     * The hosting activity implements this to learn that the back button was pressed; a host that
     * does not implement it gets no call.
     */
    interface OnCommentCloseListener {
        fun onClose()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGameInfoCommentBinding.inflate(inflater, container, false)
        _vm = ViewModelProvider(this)[CommentViewModel2::class.java]
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeComments()
    }

    override fun onResume() {
        super.onResume()
        loadComments()
    }

    private fun initView() {
        binding.rvComment.apply {
            adapter = commentAdapter
            // The list sits inside a scrolling parent, so it does not scroll itself
            layoutManager = object : LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false) {
                override fun canScrollVertically() = false
                override fun canScrollHorizontally() = false
            }
        }

        // Opens comment detail only when the item has a comment id; in that case item.gid must be
        // non-null, or the !! throws.
        commentAdapter.setOnItemClick { item ->
            item.pinglun_id?.let { id ->
                NewCommentDetailActivity.start(requireActivity(), id, item.gid!!)
            }
        }

        commentAdapter.setOnImageClick { images, position ->
            LoginUtils.openImagePreview(this, ArrayList(images), position)
        }

        binding.btnBack.setOnClickListener {
            (requireActivity() as? OnCommentCloseListener)?.onClose()
        }
    }

    private fun observeComments() {
        // The observer is bound to the view lifecycle, so it is removed when the view is destroyed
        // and added again with the next view.
        viewModel.commentList().observe(viewLifecycleOwner) { comments ->
            updateCommentVisibility(comments)
        }
        loadComments()
    }

    private fun loadComments() {
        // An id is found only when the host is a GameDetailActivity whose intent has a gid extra;
        // otherwise nothing is requested and the list stays as it is.
        val gid = (activity as? GameDetailActivity)
            ?.intent?.getStringExtra("gid")
        gid?.let { viewModel.loadComments(it) }
    }

    private fun updateCommentVisibility(comments: List<GameInfoCommentData.ListBean>) {
        // An empty result hides the block but leaves the adapter's previous items in place.
        if (comments.isEmpty()) {
            binding.llCommentRoot.isVisible = false
        } else {
            binding.llCommentRoot.isVisible = true
            commentAdapter.setList(comments)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
