/*
 * Draws a four-character picture code and saves its text under the TPYZM key through XApplication.
 * newCode picks random characters, colours, tilts, noise lines and dots, and stores them in
 * fields. onDraw only reads those fields, so redraws show the same picture until a click calls
 * newCode again. Noise positions are kept as fractions from 0 to 1 and scaled by the current width
 * and height, so the picture fits any view size.
 */
package com.symevex.x.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.symevex.x.app.XApplication;

import java.util.Random;

/**
 * 图片验证码:画出4位随机字母数字(带干扰线和噪点),并把验证码存到 TPYZM 键下;点击换一张
 */
public class CustomView extends View implements View.OnClickListener {

    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final int LENGTH = 4;

    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String code;
    private int[] colors = new int[LENGTH];
    private float[] rotations = new float[LENGTH];
    /**
     * Four lines of four values each: start x, start y, end x, end y.
     */
    private float[] lines = new float[4 * 4];
    /**
     * Sixty points of two values each: x, then y.
     */
    private float[] dots = new float[2 * 60];

    public CustomView(Context context) {
        this(context, null);
    }

    public CustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        newCode();
    }

    /**
     * 生成新的验证码并保存
     */
    private void newCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
            // Each channel stays below 150, keeping the characters darker than the light grey
            // background.
            colors[i] = Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
            // A tilt from -20 to 19 degrees about the character's centre.
            rotations[i] = random.nextInt(40) - 20;
        }
        for (int i = 0; i < lines.length; i++) {
            lines[i] = random.nextFloat();
        }
        for (int i = 0; i < dots.length; i++) {
            dots[i] = random.nextFloat();
        }
        code = sb.toString();
        // The code is saved on every renewal, including the first one made in the constructor, so
        // the stored value matches what is drawn.
        XApplication.saveKeyString("TPYZM", code);
        invalidate();
    }

    @Override
    public void onClick(View v) {
        newCode();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(0xFFEEEEEE);
        float cell = (float) w / LENGTH;
        paint.setStyle(Paint.Style.FILL);
        paint.setFakeBoldText(true);
        // Text size is the smaller of 70% of the height and one cell width, so each character
        // roughly fits its quarter of the view.
        paint.setTextSize(Math.min(h * 0.7f, cell));
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so this baseline puts the vertical middle of the glyphs on the
        // view's centre line.
        float baseline = h / 2f - (paint.descent() + paint.ascent()) / 2f;
        for (int i = 0; i < code.length(); i++) {
            float cx = cell * i + cell / 2f;
            paint.setColor(colors[i]);
            canvas.save();
            canvas.rotate(rotations[i], cx, h / 2f);
            canvas.drawText(String.valueOf(code.charAt(i)), cx, baseline, paint);
            canvas.restore();
        }
        paint.setStrokeWidth(2);
        paint.setColor(0xFF888888);
        for (int i = 0; i < lines.length; i += 4) {
            canvas.drawLine(lines[i] * w, lines[i + 1] * h, lines[i + 2] * w, lines[i + 3] * h, paint);
        }
        paint.setStrokeWidth(3);
        for (int i = 0; i < dots.length; i += 2) {
            canvas.drawPoint(dots[i] * w, dots[i + 1] * h, paint);
        }
    }
}
