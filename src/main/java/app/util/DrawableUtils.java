/*
 * Static helpers that build, convert and recolor drawables and bitmaps. They convert between
 * Drawable and Bitmap and build rectangle GradientDrawable backgrounds, with stroke widths and
 * corner radii given in dp and turned into pixels by DensityUtil.dp2px. They also tint drawables,
 * views and bitmaps, blend a gradient over a bitmap, decode bitmaps from a Uri or a file path, and
 * report the most populous Palette swatch of a bitmap. Every method that takes a color as a string
 * passes a non-empty string to Color.parseColor, which throws IllegalArgumentException for text it
 * cannot parse. The class keeps no state; the Drawable tint methods change the drawable they are
 * given and return it.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

import cn.calsaza.function.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.callback2.ResultCallback;

/**
 * Holds only static methods; nothing here reads or writes instance state.
 */
public class DrawableUtils {

    /**
     * ================================================================================================================
     * Bitmap, Drawable 相关
     * ================================================================================================================
     */

    /**
     * Bitmap 转 Drawable
     *
     * @param context 上下文
     * @param bitmap  Bitmap 对象 不能为空
     * @return Drawable
     */
    public static Drawable toDrawable(Context context, @NonNull Bitmap bitmap) {
        // Passing the context's Resources makes the drawable scale the bitmap for the display
        // density when it reports its intrinsic size, instead of treating its pixels as
        // density-independent.
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Drawable 转 Bitmap
     *
     * @param drawable Drawable 对象 不能为空
     * @return bitmap
     */
    public static Bitmap toBitmap(@NonNull Drawable drawable) {
        // Three paths. A BitmapDrawable that holds a bitmap returns that same bitmap object, not a
        // copy. A GradientDrawable is drawn into a new bitmap of fixed size. Any other drawable,
        // or a BitmapDrawable whose bitmap is null, falls through and is drawn at its intrinsic
        // size.
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {  //位图图像的可绘制对象。
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        } else if (drawable instanceof GradientDrawable) { //渐变图像的可绘制对象
            GradientDrawable d = ((GradientDrawable) drawable);
            // A shape drawable with no size set reports -1 as its intrinsic width and height,
            // which the general path below would turn into a 1 by 1 bitmap; here every gradient
            // becomes 140 by 140 pixels, whatever its own proportions.
            bitmap = Bitmap.createBitmap(140, 140, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // setBounds changes the bounds of the caller's drawable, not a copy, so a drawable
            // already shown elsewhere keeps these bounds afterwards.
            d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            d.draw(canvas);
            return bitmap;
        }
        // Drawables with no intrinsic size, such as a ColorDrawable that reports -1, get a 1 by 1
        // bitmap, because createBitmap throws for a zero or negative width or height.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // A drawable paints only inside its bounds, so they must be set to the full bitmap before
        // draw or nothing lands on the canvas.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 获取颜色的兼容方法
     *
     * @param context
     * @param colorRes
     * @return
     */
    public static int getColor(@NonNull Context context, @ColorRes int colorRes) {
        // ContextCompat picks the call that suits the platform level and resolves theme-dependent
        // colors; an unknown id throws Resources.NotFoundException.
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * 获取Drawable的兼容方法
     *
     * @param context     上下文
     * @param drawableRes Drawable 资源 Id
     * @return Drawable 对象
     */
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int drawableRes) {
        // May return null. Drawables loaded from one resource share their constant state until
        // mutate() is called, so changing this result can show up in other copies of the same
        // resource.
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * 创建 一个纯色的实体背景
     *
     * @param context     上下文
     * @param bgColor     背景颜色
     * @param strokeW     边框宽度  dp
     * @param strokeColor 边框颜色
     * @param shadeRadius 边框圆角  dp
     * @return
     */
    public static GradientDrawable createSolidDrawable(@NonNull Context context,
                                                       int bgColor,
                                                       float strokeW,
                                                       int strokeColor,
                                                       float shadeRadius) {
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        bgDrawable.setColor(bgColor);
        // A width of zero or less adds no stroke, and strokeColor is then ignored; a positive
        // width is converted from dp to whole pixels.
        if (strokeW > 0) {
            bgDrawable.setStroke(DensityUtil.dp2px(context, strokeW), strokeColor);
        }
        // The one radius applies to all four corners; zero gives square corners.
        bgDrawable.setCornerRadius(DensityUtil.dp2px(context, shadeRadius));
        return bgDrawable;
    }

    /**
     * 创建 一个纯色的分别可以设置每个角的圆角边框
     *
     * @param context      上下文
     * @param bgColor      背景颜色
     * @param strokeW      边框宽度  dp
     * @param strokeColor  边框颜色
     * @param leftTopR     左上角 的圆角  dp
     * @param rightTopR    右上角 的圆角  dp
     * @param rightBottomR 右下角 的圆角  dp
     * @param leftBottomR  左下角 的圆角  dp
     * @return
     */
    public static GradientDrawable createRoundedDrawable(@NonNull Context context,
                                                         int bgColor,
                                                         float strokeW,
                                                         int strokeColor,
                                                         float leftTopR,
                                                         float rightTopR,
                                                         float rightBottomR,
                                                         float leftBottomR

    ) {
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        bgDrawable.setColor(bgColor);
        if (strokeW > 0) {
            bgDrawable.setStroke(DensityUtil.dp2px(context, strokeW), strokeColor);
        }
        // setCornerRadii takes eight values, an x and a y radius for each corner in the order
        // top-left, top-right, bottom-right, bottom-left. Each corner gets the same value twice,
        // so its curve is circular rather than elliptical.
        float[] radius = new float[]{
                DensityUtil.dp2px(context, leftTopR), DensityUtil.dp2px(context, leftTopR),
                DensityUtil.dp2px(context, rightTopR), DensityUtil.dp2px(context, rightTopR),
                DensityUtil.dp2px(context, rightBottomR), DensityUtil.dp2px(context, rightBottomR),
                DensityUtil.dp2px(context, leftBottomR), DensityUtil.dp2px(context, leftBottomR)
        };
        bgDrawable.setCornerRadii(radius);
        bgDrawable.setCornerRadii(radius);
        return bgDrawable;
    }

    /**
     * 创建 一个纯色的实体背景
     *
     * @param context     上下文
     * @param bgColor     背景颜色
     * @param strokeW     边框宽度  dp
     * @param strokeColor 边框颜色
     * @param shadeRadius 边框圆角  dp
     * @return
     */
    public static GradientDrawable createColorDrawable(@NonNull Context context,
                                                       String bgColor,
                                                       float strokeW,
                                                       String strokeColor,
                                                       float shadeRadius) {
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        // A null or empty bgColor falls back to white; otherwise the string must be in a form
        // Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB".
        bgDrawable.setColor(TextUtils.isEmpty(bgColor) ? Color.WHITE : Color.parseColor(bgColor));
        // The stroke is drawn only when there is both a color string and a positive width; either
        // one missing leaves the shape without a border.
        if (!TextUtils.isEmpty(strokeColor) && strokeW > 0) {
            bgDrawable.setStroke(DensityUtil.dp2px(context, strokeW), Color.parseColor(strokeColor));
        }
        bgDrawable.setCornerRadius(DensityUtil.dp2px(context, shadeRadius));
        return bgDrawable;
    }

    /**
     * 创建 一个纯色的分别可以设置每个角的圆角边框
     *
     * @param context      上下文
     * @param bgColor      背景颜色
     * @param strokeW      边框宽度  dp
     * @param strokeColor  边框颜色
     * @param leftTopR     左上角 的圆角  dp
     * @param rightTopR    右上角 的圆角  dp
     * @param rightBottomR 右下角 的圆角  dp
     * @param leftBottomR  左下角 的圆角  dp
     * @return
     */
    public static GradientDrawable createColorCornerDrawable(@NonNull Context context,
                                                         String bgColor,
                                                         float strokeW,
                                                         String strokeColor,
                                                         float leftTopR,
                                                         float rightTopR,
                                                         float rightBottomR,
                                                         float leftBottomR

    ) {
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        bgDrawable.setColor(TextUtils.isEmpty(bgColor) ? Color.WHITE : Color.parseColor(bgColor));
        if (!TextUtils.isEmpty(strokeColor) && strokeW > 0) {
            bgDrawable.setStroke(DensityUtil.dp2px(context, strokeW), Color.parseColor(strokeColor));
        }
        // Same eight-value corner layout as in createRoundedDrawable.
        float[] radius = new float[]{
                DensityUtil.dp2px(context, leftTopR), DensityUtil.dp2px(context, leftTopR),
                DensityUtil.dp2px(context, rightTopR), DensityUtil.dp2px(context, rightTopR),
                DensityUtil.dp2px(context, rightBottomR), DensityUtil.dp2px(context, rightBottomR),
                DensityUtil.dp2px(context, leftBottomR), DensityUtil.dp2px(context, leftBottomR)
        };
        bgDrawable.setCornerRadii(radius);
        return bgDrawable;
    }

    /**
     * 创建渐变色的分别可以设置每个角的圆角边框
     *
     * @param context      上下文
     * @param bgColors     背景色，必须提供的是一个颜色数组，一个的话自己填充相同色值
     * @param orientation  渐变方向
     * @param strokeW      边框宽度  dp
     * @param strokeColor  边框颜色
     * @param leftTopR     左上角 的圆角  dp
     * @param rightTopR    右上角 的圆角  dp
     * @param rightBottomR 右下角 的圆角  dp
     * @param leftBottomR  左下角 的圆角  dp
     * @return
     */
    public static GradientDrawable createGradientDrawable(@NonNull Context context,
                                                          int[] bgColors,
                                                          GradientDrawable.Orientation orientation,
                                                          float strokeW,
                                                          int strokeColor,
                                                          float leftTopR,
                                                          float rightTopR,
                                                          float rightBottomR,
                                                          float leftBottomR

    ) {
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        bgDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        bgDrawable.setOrientation(orientation);
        // The platform expects two or more entries here. Colors are spaced evenly along the
        // direction set by orientation; for example, TOP_BOTTOM puts bgColors[0] at the top and
        // the last entry at the bottom.
        bgDrawable.setColors(bgColors);

        if (strokeW > 0) {
            bgDrawable.setStroke(DensityUtil.dp2px(context, strokeW), strokeColor);
        }
        float[] radius = new float[]{
                DensityUtil.dp2px(context, leftTopR), DensityUtil.dp2px(context, leftTopR),
                DensityUtil.dp2px(context, rightTopR), DensityUtil.dp2px(context, rightTopR),
                DensityUtil.dp2px(context, rightBottomR), DensityUtil.dp2px(context, rightBottomR),
                DensityUtil.dp2px(context, leftBottomR), DensityUtil.dp2px(context, leftBottomR)
        };
        bgDrawable.setCornerRadii(radius);
        return bgDrawable;
    }

    /**
     * 取得图片的主体色
     *
     * @param bitmap   图片的 bitmap 格式
     * @param callback 回调
     */
    public static void extractDominantColor(Bitmap bitmap, final ResultCallback<Integer> callback) {
        // A null bitmap gets white at once, on the calling thread, and no Palette is built.
        if (bitmap == null) {
            if (callback != null) {
                callback.onResult(Color.WHITE);
            }
            return;
        }
        // generate with a listener runs the analysis on a background task and delivers onGenerated
        // on the main thread, so the callback always fires after this method returns. The palette
        // is limited to five quantized colors.
        Palette.from(bitmap)
                .maximumColorCount(5)
                .generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(Palette palette) {
                        pickSwatchColor(callback, palette);
                    }
                });
    }

    /**
     * 此方法是对颜色值进行透明了换色的操作
     * @param value 0-1
     * @param val 颜色值val 1
     * @return
     */
    public static int applyAlpha(float value, int val){
        // value is scaled to 0-255 and truncated: 0.5 gives 127 and 1.0 gives 255.
        // setAlphaComponent throws for a result outside 0-255, so value must stay within 0 to 1.
        // The old alpha of val is replaced, not multiplied.
        int alpha = (int) (value * 255.0f);
        return ColorUtils.setAlphaComponent(val,alpha);

    }

    /**
     * 此方法是颜色值和透明度合成的一个颜色
     * @param value 0-1
     * @param color 颜色字符串
     * @return
     */
    public static  int colorWithAlpha(float value, String color){
        // An empty or null string yields fully transparent. Otherwise the scaling is the same as
        // in applyAlpha; for example, 0.2 with "#FF0000" gives alpha 51 on red.
        if(TextUtils.isEmpty(color)){
            return Color.TRANSPARENT;
        }
        int alpha = (int) (value * 255.0f);
        return  ColorUtils.setAlphaComponent(Color.parseColor(color),alpha);
    }

    /**
     * 更新drawable 的 色值，边框尺寸，圆角
     *
     * @return 更新后的新 Drawable
     */
    public static GradientDrawable updateDrawableStyle(@NonNull Context context,
                                                       int resID,
                                                       String color,
                                                       float stroke,
                                                       String strokeColor,
                                                       float round) {
        // The cast fails if resID is not a shape drawable. The drawable is mutated first, so
        // changes do not reach other drawables loaded from the same resource through their shared
        // constant state.
        GradientDrawable bgShape = (GradientDrawable) DrawableUtils.getDrawable(context, resID);
        // A resource that loads as null is returned as null, before mutate is reached.
        if (bgShape == null) {
            return bgShape;
        }
        bgShape = (GradientDrawable) bgShape.mutate();
        // Each setting is optional. An empty color keeps the shape's fill, an empty strokeColor or
        // a negative stroke keeps its border, and a negative round keeps its radius. Zero is
        // accepted for stroke and round; a round of zero gives square corners.
        if (!TextUtils.isEmpty(color)) {
            bgShape.setColor(Color.parseColor(color));
        }
        if (!TextUtils.isEmpty(strokeColor) && stroke >= 0) {
            bgShape.setStroke(DensityUtil.dp2px(context, stroke), Color.parseColor(strokeColor));
        }
        if (round >= 0) {
            bgShape.setCornerRadius(DensityUtil.dp2px(context, round));
        }
        return bgShape;
    }

    /**
     * 获取字符串，兼容方法
     *
     * @param context      上下文
     * @param stringResID  字符串资源 Id
     * @return
     */
    public static String getString(@NonNull Context context, @StringRes int stringResID) {
        // An unknown id throws Resources.NotFoundException.
        return context.getString(stringResID);
    }

    /**
     * 获取字符串，兼容方法
     *
     * @param context      上下文
     * @param stringResID  字符串资源 Id
     * @param formatArg    填充字符串
     * @return
     */
    public static String getStringWithArg(@NonNull Context context, @StringRes int stringResID, String formatArg) {
        // formatArg fills the format specifiers in the resource as String.format does; if the
        // resource has no specifier, the argument is ignored.
        return context.getString(stringResID,formatArg);
    }

    /**
     * 获取字符串，兼容方法
     *
     * @param context      上下文
     * @param stringResID  字符串资源 Id
     * @param formatArgs   填充字符串列表
     * @return
     */
    public static String getStringWithArgs(@NonNull Context context, @StringRes int stringResID, Object... formatArgs) {
        // The varargs array is passed on as it is, so each element fills one placeholder in order;
        // for example, "%1$s has %2$d" with "A" and 3 gives "A has 3".
        return context.getString(stringResID, formatArgs);
    }

    /**
     * 选取像素数量最多的色块，回调其颜色
     */
    private static void pickSwatchColor(ResultCallback callback,Palette palette) {
        if (palette == null) {
            return;
        }
        List<Palette.Swatch> swatchList = palette.getSwatches();
        Palette.Swatch swatchResult = null; //最后获取到的主体色
        // Keeps the swatch with the largest population and skips null entries. A later swatch wins
        // only when it is strictly larger, so ties keep the earlier one: populations 40, 90, 90
        // pick the second. A swatch with population 0 is never chosen.
        for (Palette.Swatch swt : swatchList) {
            if (swt != null) {
                int population = swt.getPopulation();
                int tempMax = (swatchResult == null ? 0 : swatchResult.getPopulation());
                if (tempMax < population) {
                    swatchResult = swt;
                }
            }
        }
        // The callback is called only when a swatch was chosen.
        if (swatchResult != null) {
            int colorResult = swatchResult.getRgb();
            if (callback != null) {
                callback.onResult(colorResult);
            }
        }
    }


    /**
     * Works in two passes and leaves the original bitmap unchanged. First, a vertical gradient
     * from startColor at the top to endColor at the bottom fills a new bitmap of the original's
     * size. Then that overlay is drawn over a copy of the original. Both new bitmaps use the
     * original's config.
     */
    public static Bitmap applyGradientOverlay(Bitmap originalBitmap, int startColor, int endColor) {
        Bitmap gradientOverlay = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(),
                originalBitmap.getConfig());
        Canvas overlayCanvas = new Canvas(gradientOverlay);
        Paint paint = new Paint();
        // 设置渐变效果
        paint.setShader(new LinearGradient(0, 0, 0, originalBitmap.getHeight(),
                new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP));
        // The shader is given no stop positions, so the two colors are spread evenly from y = 0 to
        // the bitmap's height.
        overlayCanvas.drawRect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), paint);

        // 将渐变效果与原始图片合并
        Bitmap result = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(),
                originalBitmap.getConfig());
        Canvas resultCanvas = new Canvas(result);
        Paint resultPaint = new Paint();
        // SRC_ATOP keeps the alpha of what is already drawn and mixes in the overlay's color by
        // the overlay's own alpha. An opaque gradient replaces the colors inside the image, a
        // translucent one tints them, and transparent areas of the original stay transparent.
        resultPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        // The original must be drawn first: SRC_ATOP on an empty canvas would leave nothing, since
        // there would be no pixels to sit atop.
        resultCanvas.drawBitmap(originalBitmap, 0, 0, null);
        resultCanvas.drawBitmap(gradientOverlay, 0, 0, resultPaint);

        return result;
    }

    /**
     * 根据 uri 获取 bitmap
     */
    public static  Bitmap decodeUriBitmap(Context context, Uri uri) {
        // Returns null when the context or uri is null, when the uri cannot be opened, or when the
        // stream cannot be decoded. The opened stream is closed before returning.
        Bitmap bitmap = null;
        if (context == null || uri == null) {
            return bitmap;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // decodeStream reads the image at its stored size with no sampling, so a large photo
            // yields a bitmap with the same pixel count.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            Logger.i("resolveUriForBitmap exception:" + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Same flow as decodeUriBitmap, but for a path. FileUtils.getFile gives a File, which is
     * wrapped as a file Uri and opened through the ContentResolver. Returns null for a null
     * context, an empty path, a file that cannot be opened or data that cannot be decoded.
     */
    public static  Bitmap decodeFileBitmap(Context context, String uri) {
        Bitmap bitmap = null;
        if (context == null || TextUtils.isEmpty(uri)) {
            return bitmap;
        }
        try (InputStream in = context.getContentResolver().openInputStream( Uri.fromFile(FileUtils.getFile(uri)))) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            Logger.i("resolveUriForBitmap exception:" + e.getMessage());
        }
        return bitmap;
    }


    public static Drawable getTintedDrawable(@NonNull Context context, @DrawableRes int resId, String color){
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        // An empty color clears any filter, so the drawable's own colors show again. Otherwise
        // SRC_IN replaces every pixel's color with the given one and keeps its alpha, scaled by
        // the color's alpha, so an icon's shape is filled with one flat color.
        if(TextUtils.isEmpty(color)){
            drawable.setColorFilter(null);
        }else{
            drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN));
        }
        return drawable;
    }

    public static Drawable setTintColor(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        // Unlike SRC_IN, SRC_ATOP mixes the color over the existing pixels by the color's own
        // alpha. An opaque color fills the shape, a translucent one tints it, and the shape's
        // alpha is kept.
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        return drawable;
    }

    public static Drawable setTintAndAlpha(Drawable drawable, int alpha, int color) {
        if (drawable == null) {
            return null;
        }
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        // alpha is the opacity of the whole drawable, in 0-255, applied on top of the color's own
        // alpha; 128 draws it about half transparent.
        drawable.setAlpha(alpha);
        return drawable;
    }

    /**
     * Returns a copy of the bitmap on backgroundColor with every opaque pixel painted in color
     * (its alpha included); the source bitmap is left as it is.
     */
    public static Bitmap setTintAndAlpha(Bitmap bitmap, int backgroundColor, int color) {
        if (bitmap == null) {
            return null;
        }
        // The copy is always ARGB_8888, whatever the config of the source.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Filling first means transparent parts of the source show backgroundColor in the result
        // rather than staying clear.
        canvas.drawColor(backgroundColor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    public static void setImageTint(ImageView view, int tintColor) {
        if (view == null) return;
        // Replaces any earlier color filter on the view; the ImageView applies it to its current
        // image and to images set later.
        view.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP));
    }

    public static void setImageTintHex(ImageView view, String hexTint) {
        if (view == null) return;
        // An empty string gives a fully transparent color, which under SRC_ATOP leaves the image
        // unchanged while still installing a filter.
        view.setColorFilter(new PorterDuffColorFilter(TextUtils.isEmpty(hexTint) ? Color.TRANSPARENT : Color.parseColor(hexTint), PorterDuff.Mode.SRC_ATOP));
    }
}
