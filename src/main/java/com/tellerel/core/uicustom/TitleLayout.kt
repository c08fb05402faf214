/*
 * A title bar built by inflating LayoutTitleBinding into this FrameLayout. Clicks on the back
 * button, the centred title and both right views go to one TitleListener. Clicks made before
 * setOnTitleListener is called do nothing. The right button is either a text view or an image
 * view, and each setter chooses which one is visible. setTittleStyle can swap the centred title
 * for a left-aligned title with an optional coloured label.
 */
package com.tellerel.core.uicustom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.tellerel.core.beans.WebLeftTitleStyle
import com.tellerel.core.databinding.LayoutTitleBinding
import com.tellerel.core.utils.image.ImageLoader

/** A title bar: back button, title, and a right button shown as text or as an image. */
class TitleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Passing true attaches the inflated views to this layout when it is constructed.
     */
    private val binding = LayoutTitleBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: TitleListener? = null

    interface TitleListener {
        fun onRightClick()
        fun onLeftClick()
        fun onCenterClick()
    }

    /**
     * Both right views call onRightClick, so the listener cannot tell whether the text or the
     * image was tapped.
     */
    init {
        binding.backButton.setOnClickListener { listener?.onLeftClick() }
        binding.titleText.setOnClickListener { listener?.onCenterClick() }
        binding.rightText.setOnClickListener { listener?.onRightClick() }
        binding.rightImage.setOnClickListener { listener?.onRightClick() }
    }

    fun getLayoutTitleBinding(): LayoutTitleBinding = binding

    fun setTitleText(title: String) {
        binding.titleText.text = title
    }

    fun setOnTitleListener(listener: TitleListener) {
        this.listener = listener
    }

    /**
     * This replaces the back button's click handler, so onLeftClick no longer fires for that
     * button afterwards.
     */
    fun setBackListener(back: () -> Unit) {
        binding.backButton.setOnClickListener { back() }
    }

    /** An icon when [icon] is not 0, else the text. */
    fun setRightButton(@DrawableRes icon: Int, text: String) {
        binding.rightImage.isVisible = icon != 0
        binding.rightText.isVisible = icon == 0
        if (icon != 0) binding.rightImage.setImageResource(icon)
        binding.rightText.text = text
    }

    /**
     * Switches to image mode, hiding the text, and loads [url] into the right image view.
     */
    fun setRight1ImageStyle(url: String) {
        binding.rightText.isVisible = false
        binding.rightImage.isVisible = true
        ImageLoader.loadIntoView(binding.rightImage, url)
    }

    fun setRightTextColor(color: Int) = binding.rightText.setTextColor(color)

    fun setRightTitleBgColor(color: Int) = binding.rightText.setBackgroundColor(color)

    /** Status 1 puts the title at the left with its label; any other status keeps the centred title. */
    fun setTittleStyle(style: WebLeftTitleStyle) {
        // The title goes into leftTitle even in centred mode, where leftTitle is hidden. The
        // centred titleText is never changed here.
        val left = style.status == 1
        binding.leftTitle.isVisible = left
        binding.titleText.isVisible = !left
        binding.leftTitle.text = style.title
        // The label is visible only in left mode and only when its text is not empty.
        binding.label.isVisible = left && style.label.isNotEmpty()
        binding.label.text = style.label
        // parseColor throws on a malformed colour. runCatching swallows that, and the label keeps
        // its previous background.
        runCatching { binding.label.setBackgroundColor(Color.parseColor(style.labelBgColor)) }
    }
}
