// Stand-in for com.rengwuxian.materialedittext.MaterialEditText (com.rengwuxian.materialedittext:library 2.1.4:
// served, but built on the support library, whose appcompat-v7 22.2.0 is not served). An EditText that, once it
// holds text, shows its hint as a small floating label above the text.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialEditText(Context context) {
        this(context, null);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        setPadding(getPaddingLeft(), getPaddingTop() + (int) labelPaint.getTextSize(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getHint() != null && getText() != null && getText().length() > 0) {
            labelPaint.setColor(getCurrentHintTextColor());
            canvas.drawText(getHint().toString(), getScrollX() + getPaddingLeft(), labelPaint.getTextSize(), labelPaint);
        }
    }
}
