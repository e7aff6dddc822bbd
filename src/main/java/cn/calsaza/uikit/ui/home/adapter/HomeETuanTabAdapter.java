/*
 * Shows a row of tab titles with one tab selected, playing select and deselect animator resources
 * on the title views. selectedIndex starts at 0 and previousIndex at -1. onTabClick updates both,
 * animates the tapped holder directly, and calls notifyItemChanged on the old index; the rebind in
 * onBindViewHolder then plays the deselect animation there. Each holder records in
 * animatedSelected whether its last animation was a select, so a recycled holder bound to an
 * unselected position is reset. The listener receives the new index and title only after this
 * state has changed.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.resource.AnimatorIds;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import cn.calsaza.function.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 团购Tab菜单数据适配器
 */
public class HomeETuanTabAdapter
        extends RecyclerView.Adapter<HomeETuanTabAdapter.TabHolder> {

    private final List<String> tabs = new ArrayList<>();
    private final Context context;
    private int selectedIndex = 0;
    /**
     * Stays -1 until the first tab change, so before then no position matches it.
     */
    private int previousIndex = -1;
    private DataCallback<String> clickListener;

    public HomeETuanTabAdapter(Context context) {
        this.context = context;
    }

    public void setOnTabClickListener(DataCallback<String> clickListener) {
        this.clickListener = clickListener;
    }

    private void onTabClick(TabHolder holder, int index, String title, View view) {
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        // Tapping the tab that is already selected does nothing and does not notify the listener.
        if (index == this.selectedIndex) {
            return;
        }
        // Order matters: previousIndex must take the old selection before selectedIndex moves,
        // because the rebind triggered below compares positions against both. For example, with 0
        // selected, tapping 2 gives previous 0 and selected 2; holder 2 animates now, and item 0
        // rebinds and plays the deselect animation.
        this.previousIndex = this.selectedIndex;
        this.selectedIndex = index;
        holder.playSelectAnimation(this.context);
        notifyItemChanged(this.previousIndex);
        if (this.clickListener != null) {
            this.clickListener.onData(index, 0, title);
        }
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TabHolder holder, int position) {
        String tab = tabs.get(position);
        holder.bind(position, tab);
        // The selected position replays the select animation on every bind. Other positions play
        // the deselect animation only if they were the last selection or this holder was last
        // animated as selected, so untouched tabs are not animated.
        if (this.selectedIndex == position) {
            holder.playSelectAnimation(this.context);
        } else if (this.previousIndex == position || holder.animatedSelected) {
            holder.playDeselectAnimation(this.context);
        }
        // The lambda captures the bound position and title; a rebind replaces it.
        holder.itemView.setOnClickListener(view -> onTabClick(holder, position, tab, view));
    }

    @NonNull
    @Override
    public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(this.context).inflate(LayoutIds.itemETuanTab, parent, false);
        return new TabHolder(this.context, layout);
    }

    /**
     * Clears and refreshes only when tabs exist, then appends. selectedIndex is kept, so after a
     * replace the tab at the old index shows as selected.
     */
    public void setTabs(List<String> items) {
        if (!tabs.isEmpty()) {
            tabs.clear();
            notifyDataSetChanged();
        }
        appendTabs(items);
    }

    public void appendTabs(List<String> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // An empty list gets a full refresh; otherwise only the new range is inserted, starting at
        // the old size.
        if (tabs.isEmpty()) {
            tabs.addAll(items);
            notifyDataSetChanged();
        } else {
            tabs.addAll(items);
            notifyItemRangeInserted(this.tabs.size() - items.size(), items.size());
        }
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final TextView titleView;
        private final Drawable defaultBackground;
        private boolean animatedSelected;

        TabHolder(Context context, View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = itemView.findViewById(ViewIds.tabTitleText);
            // Captured before bind ever changes the background, so positions from 4 onward can
            // restore the layout's own background on a holder that earlier showed one of the first
            // four.
            defaultBackground = titleView.getBackground();
        }

        /**
         * Only the first four positions get a background of their own; later ones get the
         * background the layout gave this view.
         */
        void bind(int position, String text) {
            switch (position) {
                case 0:
                    titleView.setBackgroundResource(DrawableRes2.tabBgFirst);
                    break;
                case 1:
                    titleView.setBackgroundResource(DrawableRes2.tabBgSecond);
                    break;
                case 2:
                    titleView.setBackgroundResource(DrawableRes2.tabBgThird);
                    break;
                case 3:
                    titleView.setBackgroundResource(DrawableRes2.tabBgFourth);
                    break;
                default:
                    titleView.setBackground(defaultBackground);
                    break;
            }
            titleView.setText(text);
        }

        void playSelectAnimation(Context context) {
            // Set so that onBindViewHolder knows this holder needs a deselect if it is later bound
            // to an unselected position.
            animatedSelected = true;
            // Each call inflates a new AnimatorSet from the resource and targets this holder's
            // title view.
            AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(context, AnimatorIds.tabSelect);
            set.setTarget(titleView);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    set.pause();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            set.start();
        }

        void playDeselectAnimation(Context context) {
            // Cleared so a later bind of this holder to an unselected position does not replay the
            // deselect animation.
            animatedSelected = false;
            AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(context, AnimatorIds.tabDeselect);
            set.setTarget(this.titleView);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    set.pause();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            set.start();
        }
    }
}
