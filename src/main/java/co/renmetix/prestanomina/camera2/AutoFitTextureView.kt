package co.renmetix.prestanomina.camera2

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.view.View

class AutoFitTextureView
/**
 * Creates a new [TextureView].
 */
constructor(context: Context, attrs: AttributeSet?) : TextureView(context, attrs, 0) {

    var aspectWidth: Int = 0

    var aspectHeight: Int = 0

    /**
     * Sets the aspect ratio for this view. The size of the view will be measured based on the ratio
     * calculated from the parameters. Note that the actual sizes of parameters don't matter, that is,
     * calling setAspectRatio(2, 3) and setAspectRatio(4, 6) make the same result.
     *
     * @param width  Relative horizontal size
     * @param height Relative vertical size
     */
    fun setAspectRatio(width: Int, height: Int) {
        // Zero is accepted and means "no ratio": onMeasure then keeps the full measured size. Only
        // negative values are rejected.
        if (width < 0 || height < 0) {
            throw IllegalArgumentException("Size cannot be negative.")
        }
        aspectWidth = width
        aspectHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        if (0 == aspectWidth || 0 == aspectHeight) {
            setMeasuredDimension(width, height)
        } else {
            // This fits the ratio inside the available box. For example, with 1080x1920 and 3:4,
            // 1920*3/4 = 1440 is more than 1080. So the width stays 1080 and the height becomes
            // 1080*4/3 = 1440. Integer division truncates.
            if (width < height * aspectWidth / aspectHeight) {
                setMeasuredDimension(width, width * aspectHeight / aspectWidth)

            } else {
                setMeasuredDimension(height * aspectWidth / aspectHeight, height)
            }
        }
    }
}
