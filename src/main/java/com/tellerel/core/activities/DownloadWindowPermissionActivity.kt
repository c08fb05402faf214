/*
 * Guides the user to grant the draw-over-other-apps permission with an auto-advancing two-image
 * tip carousel and a button that opens system settings. It finishes through finishWithResult,
 * which returns RESULT_OK or RESULT_CANCELED depending on whether the permission is held at that
 * moment. DownloadTipsHelper drives the carousel: each tick advances one page, and every page
 * scroll calls its reset. The helper is started in setupViewPager and stopped in onDestroy. Each
 * creation records the current time under SHOW_PERMISSION_TIME_KEY.
 */
package com.tellerel.core.activities

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.tellerel.core.R
import com.tellerel.core.adapters.TipsPagerAdapter
import com.tellerel.core.databinding.ActivityDownloadWindowPermissionBinding
import com.tellerel.core.helpers.DownloadTipsHelper
import com.tellerel.core.helpers.DownloadWindowHelper
import com.tellerel.core.utils.DensityUtils
import com.tellerel.core.utils.SpUtils
import java.util.Locale

/**
 * 引导用户开启悬浮窗权限的界面
 */
class DownloadWindowPermissionActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_GAME_ID = "GAMEID"
        const val EXTRA_GAME_NAME = "GAME_NAME"

        //悬浮窗权限显示时间
        const val SHOW_PERMISSION_TIME_KEY = "key_show_permission_time"
    }

    private val binding by lazy { ActivityDownloadWindowPermissionBinding.inflate(layoutInflater) }
    private val gameId by lazy { intent?.getStringExtra(EXTRA_GAME_ID) ?: "" }
    private val gameName by lazy { intent?.getStringExtra(EXTRA_GAME_NAME) ?: "" }
    private val helper by lazy { DownloadTipsHelper(lifecycleScope) }
    /**
     * Adapter position last reported by the pager; the helper tick pre-increments it to move
     * forward one page.
     */
    private var currentPage = 0

    /**
     * 打开授权界面返回，检查授权结果
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onPermissionResult(it)
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViewPager()
        binding.btnOpen.setOnClickListener { onOpenSettingsClick() }
        binding.btnClose.setOnClickListener { onCloseClick() }
        // Written on every onCreate, including recreation after a configuration change.
        SpUtils.put(SHOW_PERMISSION_TIME_KEY, System.currentTimeMillis())
    }

    override fun onDestroy() {
        super.onDestroy()
        helper.stop()
    }
    private fun setupViewPager() {
        val adapter = TipsPagerAdapter(
            listOf(
                R.mipmap.ic_download_window_tips_1,
                R.mipmap.ic_download_window_tips_2
            )
        )
        binding.viewPager.adapter = adapter
        binding.viewPager.setPageTransformer(MarginPageTransformer(DensityUtils.dp2px(this, 10)))
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Calls helper.reset on every scroll callback, whether the scroll came from a
                // swipe or from the tick below.
                currentPage = position
                helper.reset()
                // Even positions stand for the first tip and odd ones for the second; for example,
                // 1073741824 is even, so the indicator starts with zero margin.
                updateMarginStart(position % 2 == 0)
            }
        })
        // The page set here is replaced by the real position once onPageScrolled fires.
        // Mid-way, so the pager can loop both ways; an even page starts on the first tip.
        currentPage = Int.MAX_VALUE / 2 + 1
        binding.viewPager.setCurrentItem(currentPage, false)

        helper.setOnTick {
            // Pre-increment, so currentPage already holds the target page before onPageScrolled
            // reports it.
            binding.viewPager.setCurrentItem(++currentPage, true)

        }
        helper.start()
    }

    private fun onPermissionResult(result: ActivityResult) {
        finishWithResult()
    }

    private fun onOpenSettingsClick() {
        //检查权限是否已经授权了
        if (!DownloadWindowHelper.canDrawOverlays(this)) {
            //未授权，跳转到权限设置界面
            val lowerCaseBrand = Build.BRAND.lowercase(Locale.ROOT)
            // Huawei and vivo devices go straight to the overlay permission screen for this
            // package; other brands get the app details page.
            if (lowerCaseBrand.contains("huawei") || lowerCaseBrand.contains("vivo")) {
                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                    .setData(Uri.parse("package:$packageName"))
                settingsLauncher.launch(intent)
            } else {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.setData(Uri.parse("package:${packageName}"))
                settingsLauncher.launch(intent)
            }
        } else {
            // Already granted, so this finishes at once with RESULT_OK.
            finishWithResult()
        }
    }

    private fun onCloseClick() {
        finishWithResult()
    }

    private fun updateMarginStart(isFirst: Boolean) {
        // 0 for the first tip and 18dp for the second; the indicator is moved only when its layout
        // params carry margins.
        val margin = (if (isFirst) 0 else 1) * DensityUtils.dp2px(this, 18)
        val layoutParams = binding.indicator.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.marginStart = margin
            binding.indicator.layoutParams = layoutParams
        }
    }


    /**
     * 设置返回结果并结束界面
     */
    fun finishWithResult() {
        // The result reflects the permission at finish time, so closing with the close button
        // after granting still returns RESULT_OK.
        val result = if (DownloadWindowHelper.canDrawOverlays(this)) RESULT_OK else RESULT_CANCELED
        setResult(result)
        finish()
    }

}
