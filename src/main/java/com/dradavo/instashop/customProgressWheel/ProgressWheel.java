/*
 * Draws a round progress indicator: an oval filled with backgroundColor, a stroked arc in
 * circleColor that starts at twelve o'clock and sweeps progress degrees, and the text centred in
 * circleColor. Each setter stores its value and calls invalidate so onDraw repaints with it.
 */
package com.dradavo.instashop.customProgressWheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Countdown wheel: a filled circle with an arc of {@link #getProgress()} degrees (0-360) and a
 * text in its centre.
 */
public class ProgressWheel extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int circleColor = Color.BLACK;
    private int backgroundColor = Color.LTGRAY;
    private int progress;
    private String text = "";

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 12sp, scaled by the user's font size setting.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /** Colour of the circle behind the arc. */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Does not call super, so the View's own background is left untouched; the value is used
        // only in onDraw.
        this.backgroundColor = backgroundColor;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // Null becomes empty so drawText always gets a string.
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a tenth of the shorter side and the bounds are inset by half of it so the
        // stroke stays inside the view: 100x80 gives stroke 8 and bounds 4,4,96,76, an oval rather
        // than a circle.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        bounds.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        circlePaint.setColor(backgroundColor);
        canvas.drawOval(bounds, circlePaint);
        barPaint.setColor(circleColor);
        barPaint.setStrokeWidth(stroke);
        // Starts at -90 degrees, the top, and sweeps clockwise; progress 90 draws a quarter.
        canvas.drawArc(bounds, -90, progress, false, barPaint);
        textPaint.setColor(circleColor);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // and centres the text vertically.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, getWidth() / 2f, y, textPaint);
    }
}
