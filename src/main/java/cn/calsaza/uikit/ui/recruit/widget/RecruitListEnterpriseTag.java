package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.util.DensityUtil;

/**
 * Welfare chip of an enterprise in the enterprise lists: small grey text on a light rounded
 * background, hidden when its text is empty.
 */
public class RecruitListEnterpriseTag extends AppCompatTextView {

    public RecruitListEnterpriseTag(@NonNull Context context) {
        // Chains to the two-argument constructor, where all the styling lives, so both
        // constructors produce the same chip.
        this(context, null);
    }

    public RecruitListEnterpriseTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setTextColor(Color.parseColor("#FF666666"));
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        int horizontal = DensityUtil.dp2px(context, 6f);
        int vertical = DensityUtil.dp2px(context, 2f);
        setPadding(horizontal, vertical, horizontal, vertical);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FFF5F6F8"));
        // GradientDrawable takes the corner radius in pixels, hence the dp conversion.
        background.setCornerRadius(DensityUtil.dp2px(context, 3f));
        setBackground(background);
    }

    /**
     * Creates a chip for a welfare text, laid out for a horizontal LinearLayout with a 4dp gap
     * after it.
     */
    public static RecruitListEnterpriseTag createTag(@NonNull Context context, String text) {
        RecruitListEnterpriseTag tag = new RecruitListEnterpriseTag(context);
        tag.setTagContent(text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the right margin is set, so the last chip in a row also has the 4dp gap after it.
        params.setMargins(0, 0, DensityUtil.dp2px(context, 4f), 0);
        tag.setLayoutParams(params);
        return tag;
    }

    public void setTagContent(String text) {
        // Null or empty text only hides the chip and keeps the old text; a later non-empty call
        // shows it again.
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
        } else {
            setText(text);
            setVisibility(VISIBLE);
        }
    }
}
