/*
 * Renders the first host unit of a job fair detail response as a card: its title, a bold label
 * followed by its description, a thumbnail of the first venue image with a count badge when there
 * are several, and three tappable areas. bindHostUnit hides the whole view when there are no host
 * units, and otherwise fills every child from the response. The label loaded in initData is
 * prepended to the description and used to bound the styled spans, so binding relies on initData
 * having run. Taps pass a fast-double-click check and then go to the single listener; with no
 * listener set they do nothing.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitJobFairDetailHostUnitInfoBinding;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.recruit.res.StringResIds;

import app.util.GlideImageLoader;

public class RecruitJobFairDetailHostUnitInfoView extends BaseBindingView<ViewRecruitJobFairDetailHostUnitInfoBinding> {
    /**
     * Receives all three tap callbacks; while it is null, taps are swallowed after the
     * double-click check.
     */
    private OnClickHostUnitInfoListener clickListener;
    /**
     * Label text read from string resources in initData; its length marks where the bold, colored
     * styling ends.
     */
    private String hostUnitLabel;

    public RecruitJobFairDetailHostUnitInfoView(@NonNull Context context) {
        super(context);
    }

    public RecruitJobFairDetailHostUnitInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitJobFairDetailHostUnitInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        hostUnitLabel = context.getString(StringResIds.hostUnitInfoPrefix);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected ViewRecruitJobFairDetailHostUnitInfoBinding createBinding() {
        return ViewRecruitJobFairDetailHostUnitInfoBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * May be called again with a new response; each call rebinds text, image and click listeners,
     * so earlier lambdas that captured an older response are replaced.
     */
    public void bindHostUnit(RecruitJobFairDetailResp detailResp){
        if (getBinding() == null) {
            return;
        }

        // A null response, a null list or an empty list all hide the whole card rather than
        // showing empty fields.
        if (detailResp == null || detailResp.getHostUnitList() == null || detailResp.getHostUnitList().isEmpty()){
            setVisibility(GONE);
            return;
        }

        // Only the first host unit is displayed; the element itself may be null, which the next
        // lines handle.
        RecruitJobFairDetailResp.HostUnit hostUnit = detailResp.getHostUnitList().get(0);

        setVisibility(VISIBLE);

        getBinding().levelText.setText(hostUnit == null ? null : hostUnit.getTitle());

        // Bold, dark label prefix followed by the HTML description
        String content = hostUnit == null ? "" : hostUnit.getDescription();
        // Concatenating with the label keeps only the plain text of the parsed HTML, so the spans
        // below are the only styling. For a label of 5 characters they cover indices 0 to 5.
        SpannableString spannableString = new SpannableString(hostUnitLabel + Html.fromHtml(content));
        ForegroundColorSpan colorSpan =new ForegroundColorSpan(Color.parseColor("#333333"));
        // The true flag makes 13 a density-independent size rather than raw pixels.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(13, true);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // INCLUSIVE_EXCLUSIVE means text inserted right after the label would not pick up the
        // label styling.
        spannableString.setSpan(colorSpan, 0, hostUnitLabel.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(absoluteSizeSpan, 0, hostUnitLabel.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(styleSpan, 0, hostUnitLabel.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        getBinding().nameText.setText(spannableString);

        getBinding().logoContainer.setOnClickListener( v ->{
            onHostUnitCardClick(detailResp, v);
        });

        List<String> imageList = detailResp.getFairVenueImageList();
        if (imageList != null && !imageList.isEmpty()){
            getBinding().logo.setVisibility(VISIBLE);
            // Only the first venue image is loaded into logo; the remaining arguments are passed
            // to GlideImageLoader as given.
            GlideImageLoader.loadUrlSized(
                    context,
                    imageList.get(0),
                    100,
                    74,
                    6.0F,
                    RoundedCornersTransformation.CornerType.ALL,
                    22,
                    -1,
                    getBinding().logo
            );
            // The badge shows the total image count, so 3 images show "3". With a single image the
            // badge is hidden, so a count left over from an earlier bind does not stay visible.
            if (imageList.size() > 1){
                getBinding().scaleText.setText(String.valueOf(imageList.size()));
                getBinding().scaleText.setVisibility(VISIBLE);
            }else{
                getBinding().scaleText.setVisibility(GONE);
            }
        }else {
            getBinding().logo.setVisibility(GONE);
            getBinding().scaleText.setVisibility(GONE);
        }

        // The phone text tap is routed through its own handler, with its own double-click key.
        getBinding().phoneText.setOnClickListener( v ->{
            onHostUnitMoreClick(detailResp, v);
        });

        getBinding().avatarContainer.setOnClickListener( v -> {
            onVenueMapClick(detailResp, v);
        });
    }

    /**
     * The card tap is debounced on logoContainer, so rapid repeats never reach the listener.
     */
    private void onHostUnitCardClick(RecruitJobFairDetailResp detailResp, View view){
        if (getBinding() == null){return;}
        if (CommonUtil.isFastDoubleClick(getBinding().logoContainer)){return;}
        if (clickListener != null){
            clickListener.onHostUnitClick(detailResp);
        }
    }

    /**
     * Reports through the same onHostUnitClick callback as the card tap, so the listener cannot
     * tell the two taps apart.
     */
    private void onHostUnitMoreClick(RecruitJobFairDetailResp detailResp, View view){
        if (getBinding() == null){return;}
        if (CommonUtil.isFastDoubleClick(getBinding().phoneText)){return;}
        if (clickListener != null){
            clickListener.onHostUnitClick(detailResp);
        }
    }

    /**
     * Passes only the venue placeholder map image string to the listener, not the whole response.
     */
    private void onVenueMapClick(RecruitJobFairDetailResp detailResp, View view){
        if (getBinding() == null){return;}
        if (CommonUtil.isFastDoubleClick(getBinding().avatarContainer)){return;}
        if (clickListener != null){
            clickListener.onVenueMapImageClick(detailResp.getVenuePlaceholderMapImage());
        }
    }

    public interface OnClickHostUnitInfoListener{
        public void onHostUnitClick(RecruitJobFairDetailResp detailResp);
        public void onVenueMapImageClick(String mapImage);
    }

    public void setOnClickHostUnitInfoListener(OnClickHostUnitInfoListener clickListener){
        this.clickListener = clickListener;
    }
}
