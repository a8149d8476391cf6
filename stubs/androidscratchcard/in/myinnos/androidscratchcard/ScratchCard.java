// Stand-in for in.myinnos.androidscratchcard.ScratchCard (com.github.myinnos:AndroidScratchCard, JitPack only, not
// served): a silver cover over what lies beneath it that the finger scratches away; after each stroke the listener
// gets the uncovered fraction (0 to 1).
package in.myinnos.androidscratchcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScratchCard extends View {
    public interface OnScratchListener {
        void onScratch(ScratchCard scratchCard, float visiblePercent);
    }

    private final Paint scratchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap cover;
    private Canvas coverCanvas;
    private OnScratchListener onScratchListener;

    public ScratchCard(Context context) {
        this(context, null);
    }

    /**
     * This stub passes the attribute set only to View and reads no scratch attributes, so every
     * card gets a flat silver cover and a stroke 25 dp wide, unlike the library, which takes the
     * cover drawable and the stroke width from the layout's scratchDrawable and scratchWidth
     * attributes.
     */
    public ScratchCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        scratchPaint.setStyle(Paint.Style.STROKE);
        scratchPaint.setStrokeCap(Paint.Cap.ROUND);
        scratchPaint.setStrokeJoin(Paint.Join.ROUND);
        scratchPaint.setStrokeWidth(25 * getResources().getDisplayMetrics().density);
        scratchPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setOnScratchListener(OnScratchListener onScratchListener) {
        this.onScratchListener = onScratchListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            coverCanvas = new Canvas(cover);
            coverCanvas.drawColor(Color.parseColor("#C0C0C0"));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cover != null) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (coverCanvas == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                if (onScratchListener != null) {
                    coverCanvas.drawPath(path, scratchPaint);
                    onScratchListener.onScratch(this, visiblePercent());
                }
                break;
            default:
                return false;
        }
        coverCanvas.drawPath(path, scratchPaint);
        invalidate();
        return true;
    }

    private float visiblePercent() {
        int step = 4;
        int cleared = 0;
        int total = 0;
        for (int x = 0; x < cover.getWidth(); x += step) {
            for (int y = 0; y < cover.getHeight(); y += step) {
                total++;
                if (Color.alpha(cover.getPixel(x, y)) == 0) {
                    cleared++;
                }
            }
        }
        return total == 0 ? 0 : cleared / (float) total;
    }
}
