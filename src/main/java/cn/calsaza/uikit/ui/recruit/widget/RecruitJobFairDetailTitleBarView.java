/*
 * Provides a detail-page title bar with back and share buttons that cross-fades between a
 * transparent and an opaque style as the caller passes an alpha from 0 to 1. initView inflates the
 * layout and wires both icons; each tap passes a fast-double-click check and then goes to the
 * listener, if one is set. setTitleBarAlpha swaps the icon drawables only at the two end values
 * and otherwise just blends alphas, and it remembers the last value so repeated calls are skipped.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitJobFairDetailtTitleBarBinding;

import app.recruit.res.DrawableIds;

public class RecruitJobFairDetailTitleBarView extends BaseView{
    public interface OnClickTitleBarListener{
        void onBackClick();
        void onMoreClick();
    }
    private ViewRecruitJobFairDetailtTitleBarBinding binding;
    /**
     * Stays null until setOnClickTitleBarListener is called; taps before that are ignored.
     */
    private OnClickTitleBarListener clickListener;
    /**
     * Last alpha applied. As a float field it starts at 0, so a first call with exactly 0 returns
     * early and does not set the transparent drawables.
     */
    private float titleBarAlpha;

    public RecruitJobFairDetailTitleBarView(@NonNull Context context) {
        super(context);
    }

    public RecruitJobFairDetailTitleBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitJobFairDetailTitleBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        binding = ViewRecruitJobFairDetailtTitleBarBinding.inflate(LayoutInflater.from(context), this, true);

        binding.backIcon.setOnClickListener(v -> {
            onBackClicked(v);
        });
        binding.shareIcon.setOnClickListener( v -> {
            onMoreClicked(v);
        });
    }

    public void setOnClickTitleBarListener(OnClickTitleBarListener clickListener){
        this.clickListener = clickListener;
    }
    
    public void setTitle(String title){
        binding.titleText.setText(title);
    }

    // Fades between the transparent bar (0) and the opaque bar (1)
    public void setTitleBarAlpha(float alpha){
        // Exact float comparison: any value that differs even slightly is reapplied.
        if (titleBarAlpha == alpha){return;}

        titleBarAlpha = alpha;

        // At exactly 1 the icons switch to their opaque drawables, the circle areas behind them
        // vanish, and the title is fully shown.
        if (alpha == 1){
            binding.backIcon.setAlpha(1f);
            binding.backIcon.setImageResource(DrawableIds.backIconOpaque);
            binding.backArea.setAlpha(0f);

            binding.titleText.setAlpha(1f);

            binding.shareIcon.setAlpha(1f);
            binding.shareIcon.setImageResource(DrawableIds.shareIconOpaque);
            binding.shareArea.setAlpha(0f);
        }else if(alpha == 0){
            binding.backIcon.setAlpha(1f);
            binding.backIcon.setImageResource(DrawableIds.backIconTransparent);
            binding.backArea.setAlpha(1f);

            binding.titleText.setAlpha(0f);

            binding.shareIcon.setAlpha(1f);
            binding.shareIcon.setImageResource(DrawableIds.shareIconTransparent);
            binding.shareArea.setAlpha(1f);
        }else {
            binding.backIcon.setAlpha(alpha);
            binding.backArea.setAlpha(1 - alpha);
            binding.shareIcon.setAlpha(alpha);
            binding.shareArea.setAlpha(1 - alpha);
            binding.titleText.setAlpha(alpha);
        }
    }

    private void onBackClicked(View view){
        // Debounced on backIcon, so a quick double tap reports one onBackClick.
        if (CommonUtil.isFastDoubleClick(binding.backIcon)){return;}
        if (clickListener != null){clickListener.onBackClick();}
    }

    private void onMoreClicked(View view){
        // A tap on the share icon is reported as onMoreClick.
        if (CommonUtil.isFastDoubleClick(binding.shareIcon)){return;}
        if (clickListener != null){clickListener.onMoreClick();}
    }
}
