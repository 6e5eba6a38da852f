/*
 * Keeps a gray off-screen bitmap over the view, erases it along the finger's path and reports the
 * erased share of pixels after every move. onSizeChanged must run before any draw or touch,
 * because it creates the bitmap and its canvas. Each new size starts a fresh, fully covered layer.
 * On touch down a new path starts. Each move extends the path, redraws the whole path with the
 * clearing brush, then counts the transparent pixels.
 */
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

import in.myinnos.androidscratchcard.utils.DensityUtils;

/**
 * Covers what lies under it with a solid layer that touch strokes clear. After each move the
 * listener gets the share of the layer cleared so far, from 0 to 1.
 */
public class ScratchCard extends View {

    private Bitmap layer;
    private Canvas layerCanvas;
    private final Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path stroke = new Path();
    private OnScratchListener listener;

    public ScratchCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CLEAR mode makes every pixel under the stroke fully transparent, and transparent pixels
        // are exactly what clearedShare counts as scratched.
        brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeCap(Paint.Cap.ROUND);
        brush.setStrokeJoin(Paint.Join.ROUND);
        // The 30 dp width is turned into pixels, so one pass clears the same physical width on any
        // screen density.
        brush.setStrokeWidth(DensityUtils.dpToPx(context, 30));
    }

    public void setOnScratchListener(OnScratchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(layer);
        layerCanvas.drawColor(Color.GRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(layer, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            stroke.reset();
            stroke.moveTo(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            stroke.lineTo(event.getX(), event.getY());
            // The whole path since ACTION_DOWN is redrawn on each move, and clearing pixels that
            // are already clear changes nothing.
            layerCanvas.drawPath(stroke, brush);
            invalidate();
            if (listener != null) {
                listener.onScratch(this, clearedShare());
            }
        }
        // Returning true for every action keeps the later MOVE events of the gesture coming to
        // this view.
        return true;
    }

    private float clearedShare() {
        // Copies every pixel on each move, so the cost grows with the view's area: a 300 by 200
        // card copies 60,000 ints per move.
        int[] pixels = new int[layer.getWidth() * layer.getHeight()];
        layer.getPixels(pixels, 0, layer.getWidth(), 0, 0, layer.getWidth(), layer.getHeight());
        int cleared = 0;
        for (int pixel : pixels) {
            if (Color.alpha(pixel) == 0) {
                cleared++;
            }
        }
        // Example: 45,000 transparent pixels out of 60,000 gives 0.75.
        return (float) cleared / pixels.length;
    }

    public interface OnScratchListener {
        void onScratch(ScratchCard scratchCard, float visiblePercent);
    }
}
