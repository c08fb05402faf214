package app.indicator.option

/**
 * Indicator sizes in px: each slider's width and the gap between two sliders.
 */
class IndicatorOptions(
    var sliderWidth: Float = 0f,
    var sliderGap: Float = 0f
)
