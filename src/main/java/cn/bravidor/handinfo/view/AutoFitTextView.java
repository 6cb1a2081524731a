/*
 * A TextView that shrinks its text size until the whole string fits on one line within its padded
 * width, down to a minimum read from the AutoFitTextView styleable. Each onDraw measures the
 * current text with a copy of the view's paint, lowers the size one pixel at a time, and applies
 * the result in pixels.
 */
package cn.bravidor.handinfo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.tools.XiangSuTranslated;

public class AutoFitTextView extends TextView {

    private static final float DEFULATSIZE = 10f;
    private static final String TAG = AutoFitTextView.class.getSimpleName();

    private Paint testPaint;
    /**
     * Text size in pixels being tried during refitText.
     */
    private float cTextSize;
    /**
     * Smallest size in pixels that refitText will go down to.
     */
    private float minFongSize;

    public AutoFitTextView(Context context) {
        this(context, null);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoFitTextView);
        // Index 0 of the AutoFitTextView styleable holds the minimum; without it, the default is
        // 10 sp converted to pixels.
        minFongSize = typedArray.getFloat(0,
                XiangSuTranslated.sp2px(getContext(), DEFULATSIZE));
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String str = getText().toString();
        // Width is 0 before layout, and refitText then returns without changes.
        refitText(str, getWidth());
    }


    private void refitText(String str, int width) {
        if (width <= 0)
            return;
        // Measuring a copy of the view's paint keeps trial sizes from touching the paint used for
        // drawing.
        testPaint = new Paint();
        testPaint.set(this.getPaint());
        int targetWidth = width - this.getPaddingLeft() - this.getPaddingRight();
        float[] no = new float[str.length()];
        Rect rect = new Rect();
        testPaint.getTextBounds(str, 0, str.length(), rect);

        float strLen = testPaint.measureText(str);

        // Starts from the current size, so refitText never raises it. With a 200 px width and 10
        // px padding on each side, the target is 180 px; text 190 px wide at 40 px drops to 39, 38
        // and so on until it measures 180 or less or the minimum is reached.
        cTextSize = this.getTextSize();
        while (strLen > targetWidth) {

            if (cTextSize > minFongSize) {
                cTextSize--;
                testPaint.setTextSize(cTextSize);
                strLen = testPaint.measureText(str);
            } else {
                break;
            }
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, cTextSize);
    }
}
