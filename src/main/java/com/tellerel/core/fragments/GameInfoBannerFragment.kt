/*
 * Shows a horizontal, snapping banner of preloaded images with an optional video item, fed by
 * fragment results posted on the parent fragment manager. A REQUEST_KEY_DATA result rebuilds the
 * adapter around the shared drawables list, wires the image and video tabs and starts a background
 * preload whose drawables are appended on the main thread. Auto-scroll is decided in one place, on
 * resume, pause, each scroll callback and each REQUEST_KEY_SCROLLING result: it runs only while
 * resumed, with an image item first visible, a parent that allows it and the adapter's scroll lock
 * clear.
 */
package com.tellerel.core.fragments

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tellerel.core.MyApplication
import com.tellerel.core.adapters.BannerAdapter
import com.tellerel.core.databinding.FragmentGameInfoBannerBinding
import com.tellerel.core.ext.launchInContext
import com.tellerel.core.utils.LoginUtils
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GameInfoBannerFragment : Fragment() {

    companion object {
        const val REQUEST_KEY_SCROLLING = "GameInfoBannerFragment.REQUEST_KEY_SCROLLING"

        const val REQUEST_KEY_DATA = "GameInfoBannerFragment.REQUEST_KEY_DATA"
        const val BUNDLE_KEY_IMAGES = "BUNDLE_KEY_IMAGES"
        const val BUNDLE_KEY_VIDEO = "BUNDLE_KEY_VIDEO"
        const val BUNDLE_KEY_VIDEO_IMG = "BUNDLE_KEY_VIDEO_IMG"
    }

    /**
     * Looked up on the parent fragment first, then the activity; if neither implements it, the
     * parent does not block auto-scroll.
     */
    interface ScrollParent {
        fun canScroll(): Boolean
    }

    /**
     * Assigned in onCreateView; reading binding before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: FragmentGameInfoBannerBinding
    private val binding get() = _binding

    /**
     * URLs from the latest data result; a missing or wrongly typed extra becomes an empty list,
     * and the list is also handed to the image viewer on click.
     */
    private var images: List<String>? = null
    private var adapter: BannerAdapter? = null
    private var loadJob: Job? = null
    /**
     * Passed by reference to each BannerAdapter, so clearing or filling it changes what that
     * adapter shows.
     */
    private val drawables = arrayListOf<Drawable>()

    /**
     * Lazy so requireContext() runs only once the fragment is attached; the one instance serves
     * both layout and the visible-position lookups.
     */
    private val linearLayoutManager by lazy {
        LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Returns the holder of the first visible item, or null when nothing is laid out or that
     * position has no bound holder; snapping to START makes this the item the user is on.
     */
    private fun currentHolder(): RecyclerView.ViewHolder? {
        val position = linearLayoutManager.findFirstVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION) {
            return null
        }
        return binding.recyclerView.findViewHolderForAdapterPosition(position)
    }

    // Preloads the banner images in the background, then refreshes the adapter once the list is idle
    @Synchronized
    @SuppressLint("CheckResult")
    private fun loadImages() {
        try {
            // Glide's submit().get() blocks until each image loads, so the whole preload runs on
            // the IO dispatcher; a failed URL is logged and skipped, not added.
            // A preload still running for earlier data is dropped with that data.
            loadJob?.cancel()
            loadJob = lifecycleScope.launch(Dispatchers.IO) {
                val loaded = arrayListOf<Drawable>()
                // Empty URLs are filtered out before any Glide request is made.
                images?.filter {
                    it.isNotEmpty()
                }?.forEach {
                    try {
                        val drawable = Glide.with(MyApplication.instance)
                            .asDrawable()
                            .load(it)
                            .submit()
                            .get()
                        loaded.add(drawable)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Captures this coroutine's Job so the main-thread block can tell whether a later
                // loadImages call has replaced it.
                val job = coroutineContext[Job]
                launchInContext {
                    // RecyclerView rejects dataset changes while it computes layout; here the
                    // refresh is also skipped during scrolling and is not retried, and so are the
                    // images of a preload that newer data replaced.
                    if(loadJob !== job || binding.recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE || binding.recyclerView.isComputingLayout) {
                        return@launchInContext
                    }
                    // drawables is the same list handed to BannerAdapter, so it changes only here,
                    // on the main thread, together with the notification.
                    drawables.addAll(loaded)
                    adapter?.notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateAdapterState() {
        // Returns early until a data result has installed a BannerAdapter.
        val adapter = binding.recyclerView.adapter as BannerAdapter? ?: return
        // Only image items auto-scroll; a first visible video item, or no holder at all, stops it.
        val canScroll = currentHolder() is BannerAdapter.ImageViewHolder
        val parent = ((parentFragment ?: activity) as? ScrollParent)
        if (
            isResumed
            && canScroll
            && (parent?.canScroll() ?: true)
            && !adapter.scrollLock().get()) {
            adapter.startAutoScroll()
        } else {
            adapter.stopAutoScroll()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGameInfoBannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // Stops a preload that is still blocking on Glide once the fragment itself is destroyed.
        loadJob?.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (binding.recyclerView.adapter as BannerAdapter?)?.release()
    }

    override fun onPause() {
        super.onPause()
        // Called after super, so isResumed is already false here and auto-scroll stops.
        updateAdapterState()
    }

    override fun onResume() {
        super.onResume()
        // isResumed is already true here, so auto-scroll may restart if the other conditions hold.
        updateAdapterState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so the listener is removed with the view; each result
        // replaces images, clears drawables and builds a fresh adapter.
        parentFragmentManager.setFragmentResultListener(REQUEST_KEY_DATA, viewLifecycleOwner) { _, bundle ->
            try {
                viewLifecycleOwner.lifecycleScope.launch {
                    images = bundle.getSerializable(BUNDLE_KEY_IMAGES) as? ArrayList<String> ?: emptyList()
                    // Cleared before the new adapter is built, so images from earlier data are not
                    // shown; loadImages refills it.
                    drawables.clear()

                    val videoUrl = bundle.getString(BUNDLE_KEY_VIDEO)
                    val videoImg = bundle.getString(BUNDLE_KEY_VIDEO_IMG)
                    adapter = BannerAdapter(drawables, videoUrl, videoImg).apply {
                        setOnImageClickListener { _, position ->
                            LoginUtils.showImages(
                                this@GameInfoBannerFragment,
                                ArrayList(images ?: arrayListOf()),
                                position
                            )
                        }
                        // When the adapter invokes this, the list replaces the placeholder.
                        setOnShowListListener {
                            binding.recyclerView.visibility = View.VISIBLE
                            binding.placeholder.visibility = View.GONE
                        }
                    }
                    binding.recyclerView.adapter = adapter
                    // Snapping to START keeps the current item at the left edge, which
                    // currentHolder and the tab highlighting depend on.
                    GravitySnapHelper(Gravity.START).attachToRecyclerView(binding.recyclerView)

                    // Tabs appear only with both a video URL and at least one image URL; for
                    // example, an empty video URL with three images hides them.
                    binding.containerIndicator.visibility = if (
                        !videoUrl.isNullOrEmpty() && images!!.isNotEmpty()
                    ) View.VISIBLE else View.GONE
                    binding.imageTab.setOnClickListener {
                        adapter?.imagePosition()?.let {
                            binding.recyclerView.scrollToPosition(it)
                        }
                    }
                    binding.videoTab.setOnClickListener {
                        adapter?.videoPosition()?.let {
                            // An offset of 0 aligns the video item with the list's start edge,
                            // whereas scrollToPosition only brings it into view.
                            linearLayoutManager.scrollToPositionWithOffset(it, 0)
                        }
                    }

                    loadImages()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        parentFragmentManager.setFragmentResultListener(REQUEST_KEY_SCROLLING, viewLifecycleOwner) { _, _ ->
            updateAdapterState()
        }

        binding.recyclerView.layoutManager = linearLayoutManager
        // onScrolled also fires after layout passes, keeping tab selection and auto-scroll in step
        // with the first visible item even without user scrolling.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val holder = currentHolder()
                binding.imageTab.isSelected = holder is BannerAdapter.ImageViewHolder
                binding.videoTab.isSelected = holder is BannerAdapter.VideoViewHolder
                updateAdapterState()
            }
        })
    }

}
