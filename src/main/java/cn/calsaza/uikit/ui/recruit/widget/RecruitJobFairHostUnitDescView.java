/*
 * Shows a job fair's host units in a collapsible block: a collapsed summary in titleText inside
 * descContainer, and an expanded state made of a list in recyclerView plus contentText.
 * bindHostUnits fills the footer, the list adapter and the summary. After the next layout pass it
 * cuts the summary down and appends a colored expand hint. Tapping the summary hides descContainer
 * and shows the list, and tapping contentText reverses this. initView creates the adapter, so it
 * must run before bindHostUnits.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.uikit.base.BaseScrollBindingView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitJobFairHostUnitExpandAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitJobFairHostUnitDescBinding;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

import app.recruit.res.ColorResIds;
import app.recruit.res.StringResIds;

import app.util.PaintFactory;

public class RecruitJobFairHostUnitDescView extends BaseScrollBindingView<ViewRecruitJobFairHostUnitDescBinding> {
    /**
     * Created in initView. It holds the same host unit list that the summary text is built from.
     */
    private RecruitJobFairHostUnitExpandAdapter hostUnitAdapter;
    /**
     * Footer label from string resources, prepended to the host unit names.
     */
    private String hostUnitLabel;

    public RecruitJobFairHostUnitDescView(@NonNull Context context) {
        super(context);
    }

    public RecruitJobFairHostUnitDescView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitJobFairHostUnitDescView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        hostUnitLabel = context.getString(StringResIds.hostUnitNamesPrefix);
    }

    @Override
    public void initView() {
        super.initView();

        getBinding().titleText.setOnClickListener(v -> {
            onExpandClick(v);
        });

        getBinding().contentText.setOnClickListener(v -> {
            onCollapseClick(v);
        });

        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        hostUnitAdapter = new RecruitJobFairHostUnitExpandAdapter(context);
        // The divider paint comes from the divider color resource; the size argument is passed to
        // PaintFactory as given.
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 32.0f))
                .build();
        getBinding().recyclerView.addItemDecoration(divider);
        getBinding().recyclerView.setAdapter(hostUnitAdapter);
    }

    @Override
    protected ViewRecruitJobFairHostUnitDescBinding createBinding() {
        return ViewRecruitJobFairHostUnitDescBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Expanding hides the collapsed container and shows both the list and contentText, which then
     * acts as the collapse control.
     */
    private void onExpandClick(View view){
        if (CommonUtil.isFastDoubleClick(getBinding().titleText)){return;}

        getBinding().descContainer.setVisibility(GONE);
        getBinding().contentText.setVisibility(VISIBLE);
        getBinding().recyclerView.setVisibility(VISIBLE);
    }

    /**
     * Restores the collapsed state. A quick repeat is filtered by the double-click check keyed on
     * contentText.
     */
    private void onCollapseClick(View view){
        if (CommonUtil.isFastDoubleClick(getBinding().contentText)){return;}

        getBinding().recyclerView.setVisibility(GONE);
        getBinding().contentText.setVisibility(GONE);
        getBinding().descContainer.setVisibility(VISIBLE);

    }

    public void bindHostUnits(RecruitJobFairDetailResp detailResp){
        if (getBinding() == null) {
            return;
        }
        // A null response leaves whatever was bound before on screen, unlike an empty list, which
        // still rebinds.
        if (detailResp == null){return;}

        List<RecruitJobFairDetailResp.HostUnit> hostUnits = detailResp.getHostUnitList();
        getBinding().footerText.setText(hostUnitLabel + detailResp.getHostUnitNames());

        // The adapter receives the full list, including any null entries that the summary loop
        // skips.
        hostUnitAdapter.replaceItems(hostUnits);

        // With one unit only its description is used. With several, each unit becomes title,
        // full-width colon and description on its own line, so units A and B give
        // "A：descA\nB：descB\n". Null units are skipped but still count toward the size check.
        StringBuilder content = new StringBuilder();
        for (RecruitJobFairDetailResp.HostUnit unit : hostUnits) {
            if (unit == null){continue;}

            if (hostUnits.size() == 1){
                content.append(Html.fromHtml(unit.getDescription()));
            }else{
                content.append(unit.getTitle());
                content.append("：");
                content.append(Html.fromHtml(unit.getDescription()));
                content.append("\n");
            }
        }
        // The untruncated text is set first so that the next layout can measure where its lines
        // break.
        getBinding().titleText.setText(content);

        // After layout, cut the text at the fourth (or last) line and append a colored expand hint
        getBinding().titleText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback so truncation runs once per bind; setting the cut
                // text below would otherwise lay out again and cut it repeatedly.
                getBinding().titleText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (getBinding().titleText.getLineCount() > 4){
                    // Line index 3 is the fourth line, so the text is cut at the end of the fourth
                    // line.
                    int lineEnd = getBinding().titleText.getLayout().getLineEnd(3);
                    Logger.i("line3Width:"+getBinding().titleText.getLayout().getLineWidth(3) + " layoutWidth:"+ getBinding().titleText.getLayout().getWidth());
                    // Requiring more than 5 characters keeps the cut index positive; shorter text
                    // is left as it is.
                    if (lineEnd > 5){
                        // Five characters are dropped to make room for "..." and the two-character
                        // hint, so a lineEnd of 80 keeps 75 characters and the result is again 80
                        // long.
                        String newText = getBinding().titleText.getText().subSequence(0, lineEnd - 5) + "..." + "展开";
                        SpannableString spannableString = new SpannableString(newText);
                        ForegroundColorSpan colorSpan =new ForegroundColorSpan(Color.parseColor("#FF256CFA"));
                        // Only the last two characters, the hint, are colored.
                        spannableString.setSpan(colorSpan, newText.length() - 2, newText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        getBinding().titleText.setText(spannableString);
                    }
                }else{
                    // Text of four lines or fewer still gets the hint, cut at the end of its last
                    // line.
                    int lineCount = getBinding().titleText.getLineCount();
                    // Guards getLineEnd against an index of -1 when the layout has no lines.
                    if (lineCount >= 1){
                        int lineEnd = getBinding().titleText.getLayout().getLineEnd(lineCount - 1);
                        if (lineEnd > 5){
                            String newText = getBinding().titleText.getText().subSequence(0, lineEnd - 5) + "..." + "展开";
                            SpannableString spannableString = new SpannableString(newText);
                            ForegroundColorSpan colorSpan =new ForegroundColorSpan(Color.parseColor("#FF256CFA"));
                            spannableString.setSpan(colorSpan, newText.length() - 2, newText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            getBinding().titleText.setText(spannableString);
                        }
                    }
                }
            }
        });
    }

    // Logs the content and width of every laid-out line
    private void getLineContent(){
        if (getBinding() == null) {
            return;
        }
        Layout layout = getBinding().titleText.getLayout();
        String text = getBinding().titleText.getText().toString();
        int startIndex = 0;
        for (int i = 0 ; i < getBinding().titleText.getLineCount() ; i++){
            // Each line runs from the previous line's end to this line's end, so startIndex
            // carries over between iterations.
            int endIndex = layout.getLineEnd(i);
            String lineContent = text.substring(startIndex, endIndex);
            float lineWidth = layout.getLineWidth(i);
            Logger.i("getLineContent line:" + i + " lineContent:" + lineContent + " lineWidth:" + lineWidth);
            startIndex = endIndex;
        }
    }
}
