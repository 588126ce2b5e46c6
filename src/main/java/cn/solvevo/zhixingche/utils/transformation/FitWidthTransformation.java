/*
 * Scales each image Picasso hands it to the display width minus 16 dp of margin, keeping the
 * aspect ratio, and recycles the source once a separate scaled bitmap exists.
 */
package cn.solvevo.zhixingche.utils.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.WindowManager;

import cn.solvevo.zhixingche.utils.Utils;

import com.squareup.picasso.Transformation;

public class FitWidthTransformation implements Transformation {

    private Context context;

    public FitWidthTransformation(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap transform(Bitmap source) {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int targetWidth = wm.getDefaultDisplay().getWidth() - Utils.dip2px(context, 16);

        // Height uses the same factor. With a 1032 px target, a 516x300 source gets factor 2.0 and
        // becomes 1032x600. A zero height or width falls through to returning the source
        // unchanged.
        float resize = (float) (targetWidth * 1.0 / source.getWidth());
        int targetHeight = (int) (source.getHeight() * resize);

        if (targetHeight > 0 && targetWidth > 0) {
            Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
            if (result != source && !source.isRecycled()) {
                source.recycle();
            }
            return result;
        }
        else {
            return source;
        }
    }

    @Override
    public String key() {
        return "width-image";
    }
}
