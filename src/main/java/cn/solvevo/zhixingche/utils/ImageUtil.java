/*
 * Draws a map-marker bitmap in code: a white circle, the avatar painted as a smaller circle on top
 * of it through a scaled BitmapShader, and the name centred below. The canvas is sized to fit
 * both.
 */
package cn.solvevo.zhixingche.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import cn.solvevo.zhixingche.model.User;

public class ImageUtil {

    /**
     * Map marker for a nearby user: the avatar cut to a circle in a white ring, the user's name
     * below it.
     */
    public static Bitmap createMarkerBitmap(Bitmap avatar, User user) {
        int size = (int) DisplayMetricsUtils.dp2px(40);
        float ring = DisplayMetricsUtils.dp2px(2);
        String name = user.getName();

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(DisplayMetricsUtils.sp2px(11));
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);

        // Wide enough for the wider of the circle and the name, so long names are not cut; the
        // height is the circle plus one line of text.
        int width = Math.max(size, (int) Math.ceil(textPaint.measureText(name)));
        Bitmap marker = Bitmap.createBitmap(width, size + textHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(marker);
        float cx = width / 2f;
        float radius = size / 2f;

        Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, radius, ringPaint);

        // scale the avatar to cover the inner circle
        float inner = radius - ring;
        BitmapShader shader = new BitmapShader(avatar, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Scales the shorter side to the inner diameter, so the avatar covers the circle,
        // centre-cropped. E.g. at density 2 the size is 80px and inner is 36, so a 200x100 avatar
        // scales by 0.72 to 144x72.
        float scale = inner * 2 / Math.min(avatar.getWidth(), avatar.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(cx - avatar.getWidth() * scale / 2f, radius - avatar.getHeight() * scale / 2f);
        shader.setLocalMatrix(matrix);
        Paint avatarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        avatarPaint.setShader(shader);
        canvas.drawCircle(cx, radius, inner, avatarPaint);

        // ascent is negative, so the baseline sits one ascent below the circle and the top of the
        // text meets the circle's bottom.
        canvas.drawText(name, cx, size - fm.ascent, textPaint);
        return marker;
    }
}
