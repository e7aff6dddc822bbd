/*
 * Shows a bargain notice of fullText followed by a "bargained just now" suffix, taken from the
 * site config or a bundled string. When both do not fit in 180dp, fullText is cut and "***" is
 * inserted before the suffix.
 */
package app.home.items;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import app.core.BaseAdItem;
import app.res3.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;
import app.util.DensityUtil;
import app.util.LanguageStorage;

public class BargainNoticeView extends BaseAdItem {

    private final Context context;
    private String fullText;
    private String suffix;

    public BargainNoticeView(@NonNull Context context, String fullText) {
        this.context = context;
        this.fullText = fullText;
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
        this.suffix = config == null ? context.getString(StringIds.bargainSuccessJustNow) : config.getTextBargainSuccessJustNow();
    }

    public View createView() {
        View view = View.inflate(context, LayoutIds.bargainNotice, null);
        TextView noticeText = view.findViewById(ViewIds.noticeText);
        // 字符串像素宽度
        Paint paint = noticeText.getPaint();
        float fullTextWidth = paint.measureText(fullText);
        // ***符号的像素宽度
        float asteriskWidth = paint.measureText("***");
        // 可用宽度：180dp减去后缀宽度
        float maxSurplusSpace = DensityUtil.dpToPx(context, 180) -
                (TextUtils.isEmpty(suffix) ? 0 : paint.measureText(suffix));
        // Example: if 180dp is 540px and the suffix measures 120px, 420px remains. A 500px
        // fullText is then truncated, and a 400px one is shown whole.
        if (maxSurplusSpace < fullTextWidth) { // 超出最大剩余可用宽度
            float needActiveSpace = maxSurplusSpace - asteriskWidth;
            // 找到第一个超出宽度的截取长度，去掉最后一个字符后拼接***
            for (int i = 1; i <= fullText.length(); i++) {
                if (paint.measureText(fullText.substring(0, i)) > needActiveSpace) {
                    noticeText.setText(fullText.substring(0, i - 1) + "***" + suffix);
                    break;
                }
            }
        } else {
            noticeText.setText(fullText + suffix);
        }
        return view;
    }
}
