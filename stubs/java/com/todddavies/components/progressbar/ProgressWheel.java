// Stand-in for the ProgressWheel view, which is not served: shows the text it is given and its progress as an arc out of 360.
package com.todddavies.components.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressWheel extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress = 0;
    private boolean spinning = false;
    private String text = "";

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.rgb(0xE9, 0x1E, 0x63));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(20);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(60);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void spin() {
        // Only a flag here, so nothing moves, while the real wheel's spin() keeps a bar turning
        // until stopSpinning.
        spinning = true;
        invalidate();
    }

    public void stopSpinning() {
        spinning = false;
        progress = 0;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.min(progress, 360);
        invalidate();
    }

    public void incrementProgress() {
        setProgress(progress + 1);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight()) - barPaint.getStrokeWidth();
        RectF bounds = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        if (spinning) {
            canvas.drawArc(bounds, -90, progress, false, barPaint);
        }
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f + textPaint.getTextSize() / 3, textPaint);
    }
}
