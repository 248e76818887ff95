package com.drasatix.player.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image (backdrop previews behind the EPG detail and full EPG) whose lower part fades out to
 * transparent, so the text placed under it blends in. The fade covers the bottom half of the view.
 */
public class FadingBottomImageView extends AppCompatImageView {
    private final Paint fadePaint = new Paint();

    public FadingBottomImageView(Context context) {
        this(context, null);
    }

    public FadingBottomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FadingBottomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Transparent at the middle (nothing removed), opaque black at the bottom (all removed).
        fadePaint.setShader(h > 0 ? new LinearGradient(0f, h / 2f, 0f, h, 0x00000000, 0xFF000000, Shader.TileMode.CLAMP) : null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.saveLayer(0f, 0f, width, height, null);
        super.onDraw(canvas);
        canvas.drawRect(0f, height / 2f, width, height, fadePaint);
        canvas.restoreToCount(save);
    }
}
