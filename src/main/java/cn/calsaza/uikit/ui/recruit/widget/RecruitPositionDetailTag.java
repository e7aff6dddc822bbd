/*
 * Builds a single welfare label view. Each constructor inflates a layout into this FrameLayout and
 * keeps its text view. The static factory fills in the text and attaches LinearLayout parameters
 * with 5dp right and bottom margins, so labels added in a row sit apart. Empty text hides the
 * label.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

import app.util.DensityUtil;

/**
 * 企业福利标签
 */
public class RecruitPositionDetailTag extends FrameLayout {

    /**
     * Bound by initViews, which every constructor chain reaches, so setEnterpriseWelfareTag can
     * rely on it being set.
     */
    private TextView welfareText;

    public RecruitPositionDetailTag(@NonNull Context context) {
        this(context, null);
    }

    public static RecruitPositionDetailTag create(@NonNull Context context, String enterpriseWelfare){
        RecruitPositionDetailTag tag = new RecruitPositionDetailTag(context);
        tag.setEnterpriseWelfareTag(enterpriseWelfare);

        // Margins are set on a MarginLayoutParams and then copied into LinearLayout params, so the
        // tag is laid out for a LinearLayout parent; at density 3, 5dp gives 15px on the right and
        // bottom.
        ViewGroup.MarginLayoutParams temp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        temp.setMargins(0, 0, DensityUtil.dp2px(context, 5.0F), DensityUtil.dp2px(context, 5.0F));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(temp);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tag.setLayoutParams(params);
        return tag;
    }

    public RecruitPositionDetailTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitPositionDetailTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context){
        // Passing this as root attaches the inflated layout as a child, so the lookup below
        // searches inside this tag.
        View contentView = LayoutInflater.from(context).inflate(IdResIds.recruitPositionDetailTag, this);
        welfareText = contentView.findViewById(ViewIds.welfareTag);
    }

    public void setEnterpriseWelfareTag(String text){
        // Null or empty text hides the tag with GONE so it takes no space in the row; a later
        // non-empty call makes it visible again.
        if(TextUtils.isEmpty(text)){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        welfareText.setText(text);
    }
}
