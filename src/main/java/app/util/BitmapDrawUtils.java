/*
 * Draws text, icons and rounded shapes onto bitmaps. Methods that change an existing bitmap copy
 * it as a mutable bitmap in its own config, or in ARGB_8888 when it has none. They draw on the
 * copy with a Canvas and return the copy. The two text methods size a Paint from dp, place the
 * baseline from its font metrics and pass the work to drawTextOnBitmap; drawTextInline then hands
 * that result to overlayBitmap to add an icon.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

public class BitmapDrawUtils {
    /**
     * Adds 0.5 before truncating, so positive values round to the nearest pixel: 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * width and height give the left and top position of newBitmap on the copy of origin, not a
     * size; newBitmap is drawn at its own pixel size.
     */
    public static Bitmap overlayBitmap(Context context, Bitmap origin, Bitmap newBitmap, Paint paint, int width, int height) {
        Bitmap.Config bitmapConfig = origin.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        paint.setDither(true);
        paint.setFilterBitmap(true);
        origin = origin.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(origin);
        canvas.drawBitmap(newBitmap, width, height, paint);
        return origin;
    }

    /**
     * The height argument is the x position where the text starts, and rightIcon follows the text:
     * height 10, text width 80 and gap 6 put the icon's left edge at 96 and its top at padding.
     */
    public static Bitmap drawTextInline(Context context, Bitmap src, String text, int pFontDp,
                                        int color, Typeface typeface, final int gap,
                                        int height, int padding, Bitmap rightIcon) {
        Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(color);
        mTextPaint.setTextSize(dpToPx(context, pFontDp));

        Rect bounds = new Rect();
        mTextPaint.getTextBounds(text, 0, text.length(), bounds);
        // Because it is set after getTextBounds, the typeface affects only the font metrics and
        // measureText calls below.
        mTextPaint.setTypeface(typeface);

        float fontTotalHeight = mTextPaint.getFontMetrics().bottom - mTextPaint.getFontMetrics().top;
        // Half the full font height minus the descent is how far below a centre line the baseline
        // must sit to centre the glyph box on that line: top -30 and bottom 8 give 19 - 8 = 11.
        int offY = (int) (fontTotalHeight / 2 - mTextPaint.getFontMetrics().bottom);
        int newImgHeight = src.getHeight() / 2 + offY;
        Bitmap bitmap = drawTextOnBitmap(context, src, text, mTextPaint, bounds, height, newImgHeight);

        return overlayBitmap(context, bitmap, rightIcon, mTextPaint,
                (int) (height + mTextPaint.measureText(text) + gap), padding);
    }

    public static Bitmap drawTextOnBitmap(Context context, Bitmap src, String text, Paint mPaint, Rect bounds, float xOff, float yOff) {
        Bitmap.Config bitmapConfig = src.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        mPaint.setDither(true);
        mPaint.setFilterBitmap(true);
        src = src.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(src);

        canvas.drawText(text, xOff, yOff, mPaint);
        return src;
    }

    public static Bitmap drawCenteredText(Context context, Bitmap src, String text, int pFontDp, int color,
                                           Typeface typeface) {
        Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(color);
        mTextPaint.setTextSize(dpToPx(context, pFontDp));

        Rect bounds = new Rect();
        mTextPaint.getTextBounds(text, 0, text.length(), bounds);
        mTextPaint.setTypeface(typeface);

        float fontTotalHeight = mTextPaint.getFontMetrics().bottom - mTextPaint.getFontMetrics().top;
        int offY = (int) (fontTotalHeight / 2 - mTextPaint.getFontMetrics().bottom);
        // Centres the text: a 200 px bitmap and 80 px of text give 60, and text wider than the
        // bitmap gives a negative start.
        float xOff = (src.getWidth() - mTextPaint.measureText(text)) / 2;
        float yOff = src.getHeight() / 2f + offY;
        return drawTextOnBitmap(context, src, text, mTextPaint, bounds, xOff, yOff);
    }

    public static Bitmap createRoundedRectBitmap(float radiusPx, float strokeWidthPx,
                                                 int fillColor, int strokeColor, int widthPx, int heightPx) {
        Bitmap output = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);

        final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidthPx);

        // The rectangle is inset by half the stroke width because a stroke straddles its path; a 4
        // px stroke on 100 x 40 gives (2, 2, 98, 38), so the border stays inside the bitmap.
        final RectF rectF = new RectF(strokeWidthPx / 2, strokeWidthPx / 2, widthPx - strokeWidthPx / 2,
                heightPx - strokeWidthPx / 2);

        canvas.drawRoundRect(rectF, radiusPx, radiusPx, paint);
        canvas.drawRoundRect(rectF, radiusPx, radiusPx, strokePaint);

        return output;
    }

    /**
     * The rounded rectangle is drawn as an opaque mask, and SRC_IN then keeps bitmap pixels only
     * where the mask is. The same rect is used as source and destination, so the bitmap's top-left
     * width by height pixels are used without scaling.
     */
    public static Bitmap createRoundedBitmap(Bitmap bitmap, float pixel, int width, int height) {
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = Color.parseColor("#000000");
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);

        final Rect rect = new Rect(0, 0, width, height);
        final RectF rectF = new RectF(rect);
        final float roundPx = pixel;

        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     *  图片按比例大小压缩方法
     * @param bitmap 源图片
     * @param w      期望的宽度，0为不变
     * @param h      期望的高度，0为不变
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, double w, double h){
        // Scales width and height independently, so the aspect ratio changes unless w and h match
        // it: 200 x 100 to 100 x 100 gives factors 0.5 and 1.0. If either target is 0 or bitmap is
        // null, the input comes back unchanged.
        if(w != 0 && h != 0 && bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            float scaleWidht = (float) (w / width);
            float scaleHeight = (float) (h / height);
            matrix.postScale(scaleWidht, scaleHeight);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        return bitmap;
    }

}
