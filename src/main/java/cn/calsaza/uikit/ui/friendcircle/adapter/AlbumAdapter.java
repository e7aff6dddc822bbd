/*
 * Shows a grid of media where index 0 is a synthetic add placeholder inserted by setAlbums,
 * followed by video items (view type 1) and image items (view type 2), and tracks either a
 * numbered multi-image selection or a single video. Click handlers change the SelectAlbum flags,
 * the shared selectedCount and mode, then recompute which items are dimmed by a shadow through the
 * refresh and show/hide helpers. Every per-item change goes through notifyItemUpdate, whose Bundle
 * payload makes the payload-aware onBindViewHolder rebind only check state, order number and
 * shadow instead of reloading the thumbnail. Results go to an OnAlbumSelectListener and
 * placeholder taps to an OnPlaceholderClickListener, and setAlbums must run before any method that
 * touches index 0.
 */
package cn.calsaza.uikit.ui.friendcircle.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.Album;
import cn.calsaza.uikit.model.SelectAlbum;

import java.util.LinkedList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private final Context context;
    /**
     * Adapter-level type, separate from each item's type: when it is 2, video rows are bound
     * disabled without listeners, image mode dims every video, and resetSelection clears only
     * images.
     */
    private int type;
    /**
     * Number of slots still free when the adapter is created; the constructor and resetSelection
     * turn it into a starting count of maxCount - reserveCount.
     */
    private final int reserveCount;

    /**
     * Upper bound for selectedCount; setMaxCount keeps the number of free slots when it changes
     * this, while a direct write to the public field does not.
     */
    public int maxCount = 9;
    /**
     * Counts reserved slots as already used, so with maxCount 9 and reserveCount 3 it starts at 6
     * and only three more images fit; image select orders continue from it, so the first pick
     * shows 7.
     */
    private int selectedCount;

    /**
     * True only for an adapter of type 2 with exactly one free slot; then item taps pick a single
     * image instead of previewing, and the check areas are hidden.
     */
    boolean singleSelect;

    //选择模式：0无 1视频模式 2图片模式
    private int mode;

    /**
     * After setAlbums, index 0 always holds the placeholder, which is why showFirstShadow and
     * hideFirstShadow address index 0 directly.
     */
    private final List<SelectAlbum> albums = new LinkedList<>();

    /**
     * Bundle key marking a payload from notifyItemUpdate; the payload bind path acts only when it
     * finds this key.
     */
    private String refreshKey = "refreshStatus";

    /**
     * The starting count is computed against the default maxCount of 9; a later setMaxCount shifts
     * it by the same amount as the limit.
     */
    public AlbumAdapter(Context context, int type, int reserveCount) {
        this.context = context;
        this.type = type;
        this.reserveCount = reserveCount;
        this.selectedCount = maxCount - reserveCount;
        singleSelect = 2 == type && reserveCount == 1;
    }


    /**
     * Recomputes every item's shadow from the current type, mode and selectedCount. With a type
     * other than 2, image mode dims unselected items only once the limit is reached, while any
     * other mode dims every unselected item as soon as the count is above zero, placeholder
     * included. Example: type 1, mode 2, maxCount 9, selectedCount 9 leaves only the nine chosen
     * items undimmed.
     */
    private void refreshAllShadows() {
        if (2 != type) {
            for (int i = 0; i < albums.size(); i++) {
                SelectAlbum selectAlbum = albums.get(i);
                if (selectAlbum == null) {
                    continue;
                }
                if (2 == mode) { //图片模式
                    selectAlbum.setShowShadow(selectedCount > 0 && selectedCount == maxCount && !selectAlbum.isAlbumSelected());
                } else {
                    selectAlbum.setShowShadow(selectedCount > 0 && !selectAlbum.isAlbumSelected());
                }
                notifyItemUpdate(i);
            }
        } else {
            if (2 == mode) { //图片模式
                for (int i = 0; i < albums.size(); i++) {
                    SelectAlbum selectAlbum = albums.get(i);
                    if (selectAlbum == null) {
                        continue;
                    }
                    // Type 2 adapters dim every video in image mode and never dim the placeholder
                    // here; callers dim it separately with showFirstShadow.
                    if (2 == selectAlbum.getAlbum().getType()) {
                        selectAlbum.setShowShadow(selectedCount > 0 && selectedCount == maxCount && !selectAlbum.isAlbumSelected());
                    } else if (1 == selectAlbum.getAlbum().getType()) {
                        selectAlbum.setShowShadow(true);
                    } else {
                        selectAlbum.setShowShadow(false);
                    }
                    notifyItemUpdate(i);
                }
            } else {
                // Outside image mode a type 2 adapter clears every shadow.
                for (int i = 0; i < albums.size(); i++) {
                    SelectAlbum selectAlbum = albums.get(i);
                    if (selectAlbum == null) {
                        continue;
                    }
                    selectAlbum.setShowShadow(false);
                    notifyItemUpdate(i);
                }
            }
        }
    }

    /**
     * Only turns video shadows on and never clears any flag, so after an image pick it blocks
     * videos without disturbing image shadows; it still notifies every row.
     */
    private void showVideoShadows() {
        for (int i = 0; i < albums.size(); i++) {
            SelectAlbum selectAlbum = albums.get(i);
            if (selectAlbum == null) {
                continue;
            }
            if (1 == selectAlbum.getAlbum().getType()) {
                selectAlbum.setShowShadow(true);
            }
            notifyItemUpdate(i);
        }
    }

    /**
     * Dims the placeholder, which makes onPlaceholderClick ignore taps; get(0) throws if setAlbums
     * has not added the placeholder yet.
     */
    private void showFirstShadow() {
        albums.get(0).setShowShadow(true);
        notifyItemUpdate(0);
    }

    /** 隐藏所有蒙版 */
    private void hideAllShadows() {
        for (int i = 0; i < albums.size(); i++) {
            SelectAlbum selectAlbum = albums.get(i);
            if (selectAlbum == null) {
                continue;
            }
            selectAlbum.setShowShadow(false);
            notifyItemUpdate(i);
        }
    }

    /**
     * Partial recompute used when leaving the full state or clearing a selection. Unlike
     * refreshAllShadows, with a type other than 2 and image mode it rewrites only image shadows,
     * leaving video and placeholder shadows as they were, and in any mode other than 1 or 2 it
     * does nothing. Example: in image mode with maxCount 9, dropping from 9 to 8 makes every
     * image's full-limit test false, so all image shadows lift while videos stay dimmed.
     */
    private void refreshLimitShadows() {
        if (2 != type) {
            if (2 == mode) { //图片模式
                for (int i = 0; i < albums.size(); i++) {
                    SelectAlbum selectAlbum = albums.get(i);
                    if (selectAlbum == null) {
                        continue;
                    }
                    if (2 == selectAlbum.getAlbum().getType()) {
                        selectAlbum.setShowShadow(selectedCount > 0 && selectedCount == maxCount && !selectAlbum.isAlbumSelected());
                    }
                    notifyItemUpdate(i);
                }
            } else if (1 == mode) { //选择了视频时，显示所有蒙版
                for (int i = 0; i < albums.size(); i++) {
                    SelectAlbum selectAlbum = albums.get(i);
                    if (selectAlbum == null) {
                        continue;
                    }
                    // With a count of 0 this clears every shadow, which onVideoCheckClick relies
                    // on after removing the only video.
                    selectAlbum.setShowShadow(selectedCount > 0 && !selectAlbum.isAlbumSelected());
                    notifyItemUpdate(i);
                }
            }
        } else {
            if (2 == mode) { //选择了图片时，显示视频的蒙版
                for (int i = 0; i < albums.size(); i++) {
                    SelectAlbum selectAlbum = albums.get(i);
                    if (selectAlbum == null) {
                        continue;
                    }
                    if (1 == selectAlbum.getAlbum().getType()) {
                        selectAlbum.setShowShadow(true);
                    } else if (2 == selectAlbum.getAlbum().getType()) {
                        selectAlbum.setShowShadow(selectedCount > 0 && selectedCount == maxCount && !selectAlbum.isAlbumSelected());
                    } else {
                        selectAlbum.setShowShadow(false);
                    }
                    notifyItemUpdate(i);
                }
            }  else { //选择了视频模式，不显示蒙版
                for (int i = 0; i < albums.size(); i++) {
                    SelectAlbum selectAlbum = albums.get(i);
                    if (selectAlbum == null) {
                        continue;
                    }
                    selectAlbum.setShowShadow(false);
                    notifyItemUpdate(i);
                }
            }
        }
    }

    /** 隐藏首项蒙版 */
    private void hideFirstShadow() {
        // Re-enables the placeholder; it has the same index-0 precondition as showFirstShadow.
        albums.get(0).setShowShadow(false);
        notifyItemUpdate(0);
    }

    @Override
    public int getItemViewType(int position) {
        // The album's own type doubles as the view type: 1 video, 2 image, 3 placeholder, matching
        // the cases in onCreateViewHolder and both bind methods.
        return albums.get(position).getAlbum().getType();
    }

    /**
     * 图片item点击事件
     */
    private void onImageItemClick(ImageViewHolder holder, SelectAlbum selectAlbum, int position, View view) {
        // Only single-select adapters select on item tap; otherwise the tap asks for a preview,
        // which is suppressed in video mode.
        if (singleSelect) {
            if (CommonUtil.isFastDoubleClick(holder.root)) { //防止快速重复点击
                return;
            }
            if (selectAlbum.isAlbumSelected()) { //已选状态下
                selectAlbum.setAlbumSelected(false);
                // The count is set directly to 0 or 1 rather than stepped, so the constructor's
                // reserve offset is replaced here.
                selectedCount = 0;
                notifyItemUpdate(position);
                // hideFirstShadow runs after the shadow refresh so the placeholder ends up
                // undimmed whatever the refresh set.
                refreshLimitShadows();
                hideFirstShadow();

                if (selectListener != null && mode != 1) {
                    selectListener.onAlbumDeselected(albums.get(position).getAlbum());
                }
            } else { //未选状态下
                // After a pick the count is 1, so a switch to another image is refused only when
                // maxCount is at most 1.
                if (selectedCount >= maxCount) {
                    return;
                }
                for (int i = 0; i < albums.size(); i++) { //取消上一次的选择
                    SelectAlbum previous = albums.get(i);
                    // Each earlier pick is cleared and reported as deselected before the new one
                    // is reported, so the listener sees the old deselection first.
                    if (previous != null && previous != selectAlbum && previous.isAlbumSelected()) {
                        previous.setAlbumSelected(false);
                        notifyItemUpdate(i);
                        if (selectListener != null && mode != 1) {
                            selectListener.onAlbumDeselected(previous.getAlbum());
                        }
                    }
                }
                selectAlbum.setAlbumSelected(true);
                selectedCount = 1;
                notifyItemUpdate(position);
                // showFirstShadow runs after refreshAllShadows so the placeholder stays dimmed
                // even when the type 2 rules clear it.
                refreshAllShadows();
                showFirstShadow();

                if (selectListener != null && mode != 1) {
                    selectListener.onAlbumSelected(albums.get(position).getAlbum());
                }
            }
        } else { //图片预览
            if (selectListener != null && mode != 1)
                selectListener.onAlbumPreview(position, selectAlbum);
        }
    }

    /**
     * Multi-select path for images: the first check locks the adapter into image mode, the count
     * returning to zero sets mode back to 0, and select orders are kept free of gaps.
     */
    private void onImageCheckClick(SelectAlbum selectAlbum, final int position, View view) {
        //处于视频模式时不允许点击
        if (mode == 3 || mode == 1) {
            return;
        }
        mode = 2; //图片模式

        if (selectAlbum.isAlbumSelected()) { //已选中
            // The item is unselected before the shift so the renumbering loop skips it.
            selectAlbum.setAlbumSelected(false);
            selectedCount--;

            //左移右侧的选择序列
            shiftSelectOrders(position);

            // Must follow shiftSelectOrders, which reads this item's old order to decide what to
            // renumber; the value written here is not displayed because the item is no longer
            // selected.
            selectAlbum.setSelectOrder(selectedCount);
            notifyItemUpdate(position);

            //刚从max降到max-1时
            if (selectedCount == maxCount -1) {
                // Leaving the full state, refreshLimitShadows lifts the dimming from unselected
                // images.
                refreshLimitShadows();
            }

            if (selectedCount == 0) { //已经全部没选了
                // Mode is still 2 during this refresh, so a type 2 adapter keeps its videos
                // dimmed; mode returns to 0 only afterwards.
                if (2 == type) {
                    refreshLimitShadows();
                } else {
                    hideAllShadows();
                }
                hideFirstShadow();
                this.mode = 0;
            }

            if (selectListener != null) {
                selectListener.onAlbumDeselected(albums.get(position).getAlbum());
            }
        } else { //未选中

            if (selectedCount >= maxCount) { //选满了
                return;
            }

            selectAlbum.setAlbumSelected(true);
            // The new item takes the order after the current count: with a count of 2 it gets
            // order 3 and the count becomes 3.
            selectAlbum.setSelectOrder(++selectedCount);
            notifyItemUpdate(position);
            // Any image pick dims all videos and the placeholder.
            showVideoShadows();
            showFirstShadow();

            //刚到达max时
            if (selectedCount == maxCount) {
                // Reaching the limit reapplies the image-mode rules to every item so unselected
                // images are dimmed.
                refreshAllShadows();
            }

            if (selectListener != null) {
                selectListener.onAlbumSelected(albums.get(position).getAlbum());
            }
        }
    }

    /**
     * Video taps never select: they preview or report an over-long clip, and do nothing while the
     * count is at least 1 or the adapter is in image mode.
     */
    private void onVideoItemClick(VideoViewHolder holder, SelectAlbum album, int position, View view) {
        if (CommonUtil.isFastDoubleClick(holder.root)) { //防止快速重复点击
            return;
        }
        // Because the count starts at maxCount - reserveCount, this passes only while nothing is
        // counted, for example with maxCount 9 and reserveCount 9.
        if (selectedCount >= 1) { //视频已选满
            return;
        }
        //回调视频预览界面
        if (selectListener != null && mode != 2) {
            // Durations are in milliseconds, so the limit is one minute: 60000 passes and 60001 is
            // too long.
            if (album.getAlbum().getVideoDuration() > 60 * 1000) { //视频超过最大时长
                selectListener.onVideoTooLong(album.getAlbum());
            } else {
                selectListener.onAlbumPreview(position, album);
            }
        }
    }

    /**
     * Selects at most one video and holds the adapter in video mode while it is selected.
     */
    private void onVideoCheckClick(SelectAlbum selectAlbum, final int position, View view) {
        //处于图片模式时不允许点击
        if (mode == 3 || mode == 2) {
            return;
        }

        // The length check runs before mode is set, so an over-long clip leaves the mode
        // unchanged.
        if (selectAlbum.getAlbum().getVideoDuration() > 60 * 1000) { //视频超过最大时长
            selectListener.onVideoTooLong(selectAlbum.getAlbum());
            return;
        }

        mode = 1; //视频模式

        if (selectAlbum.isAlbumSelected()) { //已选中
            selectAlbum.setAlbumSelected(false);
            selectedCount--;
            notifyItemUpdate(position);

            if (selectedCount == 0) { //已经全部没选了
                // Mode is still 1 here, so refreshLimitShadows with a zero count clears every
                // shadow before mode returns to 0.
                refreshLimitShadows();
                hideFirstShadow();
                this.mode = 0;
            }

            if (selectListener != null) {
                selectListener.onVideoDeselected(albums.get(position).getAlbum());
            }
        } else { //未选中
            // Only one video may be selected, whatever maxCount is.
            if (selectedCount >= 1) { //选满了
                return;
            }

            selectAlbum.setAlbumSelected(true);
            selectedCount++;
            notifyItemUpdate(position);

            //刚从0到1时
            if (selectedCount == 1) {
                // For adapters of a type other than 2, video mode dims every unselected item, so
                // all images and the placeholder become inactive.
                refreshAllShadows();
                showFirstShadow();
            }

            if (selectListener != null) {
                selectListener.onVideoSelected(albums.get(position).getAlbum());
            }
        }
    }

    /**
     * Taps are dropped while the placeholder is dimmed; otherwise the adapter-level type, not the
     * item's, is forwarded.
     */
    private void onPlaceholderClick(SelectAlbum album, View view) {
        if (album.isShowShadow()) { //显示蒙版时不响应
            return;
        }
        if (placeholderListener != null) {
            placeholderListener.onPlaceholderAdd(type);
        }
    }

    /** 左移右侧的选择序列
     * @param deselectIndex 取消选择的项位置
     */
    private void shiftSelectOrders(int deselectIndex) {
        SelectAlbum selectAlbum = albums.get(deselectIndex);
        // Closes the gap left by the removed order: with selected orders 1, 2, 3 and 4, removing
        // order 2 turns 3 and 4 into 2 and 3. Every row is notified even when its order did not
        // change.
        int deselectOrder = selectAlbum.getSelectOrder();

        for (int i = 0; i < albums.size(); i++) {
            SelectAlbum album = albums.get(i);
            if (album == null) {
                continue;
            }
            int order = album.getSelectOrder();
            if (album.isAlbumSelected() && order > deselectOrder) {
                album.setSelectOrder(--order);
            }
            notifyItemUpdate(i);
        }
    }

    /**
     * Clears selection and shadows and restores the constructor's starting count, so the free
     * slots return to reserveCount. A type 2 adapter leaves video items untouched, including their
     * shadows; the placeholder is cleared by the final hideFirstShadow, which also needs index 0
     * to exist.
     */
    public void resetSelection() {
        for (int i = 0; i < albums.size(); i++) {
            SelectAlbum selectAlbum = albums.get(i);
            if (selectAlbum == null) {
                continue;
            }
            if (2 != type) {
                selectAlbum.setShowShadow(false);
                selectAlbum.setAlbumSelected(false);
            } else if (2 == selectAlbum.getAlbum().getType()) { //仅重置图片
                selectAlbum.setShowShadow(false);
                selectAlbum.setAlbumSelected(false);
            }
            notifyItemUpdate(i);
        }
        selectedCount = maxCount - reserveCount;
        mode = 0;
        hideFirstShadow();
    }

    @Override
    public int getItemCount() {
        // Includes the placeholder, so it is one more than the size of the list passed to
        // setAlbums.
        return albums.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder itemViewHolder = null;
        // View types other than 1, 2 and 3 fall through and leave the holder null.
        switch (viewType) {
            case 2: //图片
                view = LayoutInflater.from(context).inflate(LayoutIds.v1, parent, false);
                itemViewHolder = new ImageViewHolder(view);
                break;
            case 1: //视频
                view = LayoutInflater.from(context).inflate(LayoutIds.A1, parent, false);
                itemViewHolder = new VideoViewHolder(view);
                break;
            case 3: //添加占位
                view = LayoutInflater.from(context).inflate(LayoutIds.t1, parent, false);
                itemViewHolder = new PlaceholderViewHolder(view);
                break;
        }
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Full bind: loads the thumbnail and wires click listeners; the listeners capture the
        // position from this bind, and payload rebinds keep them.
        final SelectAlbum selectAlbum = albums.get(position);
        if (selectAlbum == null) {
            return;
        }

        // This local shadows the field, so the adapter-level type is read as this.type below.
        int type = getItemViewType(position);

        switch (type) {
            case 2:
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                imageViewHolder.bindImage(context, selectAlbum, singleSelect);

                imageViewHolder.root.setOnClickListener(view -> onImageItemClick(imageViewHolder, selectAlbum, position, view));

                // The image check area drives multi-select; bindImage hides it in single-select
                // mode.
                imageViewHolder.selectArea.setOnClickListener(view -> onImageCheckClick(selectAlbum, position, view));
                break;
            case 1:
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                videoViewHolder.bindVideo(context, selectAlbum, singleSelect);

                // Type 2 adapters disable video rows and return before attaching listeners, so
                // those rows cannot be tapped.
                if (2 == this.type) {
                    videoViewHolder.root.setEnabled(false);
                    return;
                }

                videoViewHolder.root.setOnClickListener(view -> onVideoItemClick(videoViewHolder, selectAlbum, position, view));
                // The duration badge doubles as the video check control.
                videoViewHolder.durationContainer.setOnClickListener(view -> onVideoCheckClick(selectAlbum, position, view));

                break;
            case 3:
                PlaceholderViewHolder placeholderViewHolder = (PlaceholderViewHolder) holder;
                placeholderViewHolder.shadow.setVisibility(selectAlbum.isShowShadow() ? View.VISIBLE : View.GONE);
                placeholderViewHolder.itemView.setOnClickListener(view -> onPlaceholderClick(selectAlbum, view));
                break;
        }
    }

    /**
     * bindVideo is the full bind for a video cell, while bindChecked is the payload rebind that
     * skips the image load and duration text.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final ImageView thumbnail;
        private final View shadow;
        private final CheckBox checkBox;
        private final FrameLayout durationContainer;
        private final TextView durationText;

        VideoViewHolder(View root) {
            super(root);
            this.root = root;
            thumbnail = root.findViewById(ViewIds.w4);
            shadow = root.findViewById(ViewIds.Q3);
            checkBox = root.findViewById(ViewIds.H);
            durationContainer = root.findViewById(ViewIds.A7);
            durationText = root.findViewById(ViewIds.gl);
        }

        void bindChecked(SelectAlbum selectAlbum, boolean singleSelect) {
            durationContainer.setVisibility(singleSelect ? View.GONE : View.VISIBLE);
            checkBox.setChecked(selectAlbum.isAlbumSelected());
            shadow.setVisibility(selectAlbum.isShowShadow() ? View.VISIBLE : View.GONE);
        }

        void bindVideo(Context context, SelectAlbum selectAlbum, boolean singleSelect) {
            durationContainer.setVisibility(singleSelect ? View.GONE : View.VISIBLE);
            GlideImageLoader.loadUrl(context, selectAlbum.getAlbum().getPath(),
                    0.0F, RoundedCornersTransformation.CornerType.ALL,
                    22,
                    DrawableRes2.F3,
                    thumbnail
            );

            checkBox.setChecked(selectAlbum.isAlbumSelected());
            shadow.setVisibility(selectAlbum.isShowShadow() ? View.VISIBLE : View.GONE);

            // Milliseconds are rounded to whole seconds before splitting: 65400 ms becomes 65 s,
            // shown as 01 and 05, and 59600 ms rounds up to 60 s, shown as 01 and 00.
            int durationS = (int) Math.round(selectAlbum.getAlbum().getVideoDuration() / 1000.0);
            int minutes = durationS / 60;
            int seconds = durationS % 60;
            StringBuilder minuteSb = new StringBuilder();
            StringBuilder secondSb = new StringBuilder();

            // Both parts are zero-padded to two digits; minutes of 100 or more are printed in
            // full.
            if (minutes < 10) {
                minuteSb.append("0").append(minutes);
            } else {
                minuteSb.append(minutes);
            }
            if (seconds < 10) {
                secondSb.append("0").append(seconds);
            } else {
                secondSb.append(seconds);
            }
            String duration = DrawableUtils.getStringWithArgs(context, StringRes2.Z3, minuteSb.toString(), secondSb.toString());
            durationText.setText(duration);
        }
    }

    /**
     * bindImage also loads the thumbnail, while bindCheckedState, used for payload rebinds, only
     * refreshes selection and shadow.
     */
    static class ImageViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final ImageView thumbnail;
        private final View shadow;
        private final CheckBox checkBox;
        private final TextView orderText;
        private final FrameLayout selectArea;
        private final ImageView orderBadge;

        ImageViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            thumbnail = itemView.findViewById(ViewIds.o3);
            shadow = itemView.findViewById(ViewIds.Q3);
            checkBox = itemView.findViewById(ViewIds.H);
            orderText = itemView.findViewById(ViewIds.rh);
            selectArea = itemView.findViewById(ViewIds.A7);
            orderBadge = itemView.findViewById(ViewIds.W3);
        }

        void bindCheckedState(SelectAlbum selectAlbum, boolean singleSelect) {
            selectArea.setVisibility(singleSelect ? View.GONE : View.VISIBLE);

            // The badge appears only on the chosen image in single-select mode; the order text is
            // shown for any selected image.
            if (singleSelect && selectAlbum.isAlbumSelected()) {
                orderBadge.setVisibility(View.VISIBLE);
            } else {
                orderBadge.setVisibility(View.GONE);
            }

            if (selectAlbum.isAlbumSelected()) {
                checkBox.setChecked(true);
                orderText.setVisibility(View.VISIBLE);
                orderText.setText(String.valueOf(selectAlbum.getSelectOrder()));
            } else {
                checkBox.setChecked(false);
                orderText.setVisibility(View.GONE);
            }
            shadow.setVisibility(selectAlbum.isShowShadow() ? View.VISIBLE : View.GONE);
        }

        void bindImage(Context context, SelectAlbum selectAlbum, boolean singleSelect) {
            selectArea.setVisibility(singleSelect ? View.GONE : View.VISIBLE);

            if (singleSelect && selectAlbum.isAlbumSelected()) {
                orderBadge.setVisibility(View.VISIBLE);
            } else {
                orderBadge.setVisibility(View.GONE);
            }

            GlideImageLoader.loadUrl(context, selectAlbum.getAlbum().getPath(),
                    0.0F, RoundedCornersTransformation.CornerType.ALL,
                    22,
                    DrawableRes2.F3,
                    thumbnail
            );

            if (selectAlbum.isAlbumSelected()) {
                checkBox.setChecked(true);
                orderText.setVisibility(View.VISIBLE);
                // The number shown is the select order kept free of gaps by shiftSelectOrders.
                orderText.setText(String.valueOf(selectAlbum.getSelectOrder()));
            } else {
                checkBox.setChecked(false);
                orderText.setVisibility(View.GONE);
            }
            shadow.setVisibility(selectAlbum.isShowShadow() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The placeholder cell has only a shadow, whose visibility both bind methods set directly.
     */
    static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final View shadow;

        PlaceholderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            shadow = itemView.findViewById(ViewIds.Q3);
        }
    }

    /**
     * Restores a count and mode from outside and picks one shadow refresh by testing the count in
     * order: full, one below full, exactly 1, zero, anything else. The order matters for small
     * limits: with maxCount 2 a count of 1 counts as one below full, so the single-pick branch is
     * skipped. A count of 0 calls resetSelection, which replaces the given count and mode with
     * maxCount - reserveCount and 0.
     */
    public void setSelectedState(int selectedCount, int mode) {
        this.selectedCount = selectedCount;
        this.mode = mode;

        if (selectedCount == maxCount) {
            refreshAllShadows();
        } else if (selectedCount == maxCount -1) {
            refreshLimitShadows();
        } else if (selectedCount == 1) {
            if (mode == 1) { //已选视频
                refreshAllShadows();
                showFirstShadow();
            } else if (mode == 2) { //已选图片
                showVideoShadows();
                showFirstShadow();
            }
        } else if (selectedCount == 0) {
            resetSelection();
        } else {
            // Any other partial count only dims the placeholder; every other shadow keeps its
            // current flag.
            showFirstShadow();
        }
    }

    /**
     * Posts a partial change whose Bundle carries refreshKey, so RecyclerView routes it to the
     * payload bind below instead of a full rebind that would reload the thumbnail; the stored
     * position is not read, only the key's presence matters.
     */
    public void notifyItemUpdate(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(refreshKey, position);
        notifyItemChanged(position, bundle);
    }

    private OnPlaceholderClickListener placeholderListener;

    /**
     * Receives the adapter-level type when the undimmed placeholder is tapped.
     */
    public interface OnPlaceholderClickListener {
        void onPlaceholderAdd(int type);
    }

    private OnAlbumSelectListener selectListener;

    /**
     * Image and video selections use separate callbacks; onAlbumPreview receives the adapter
     * position, one past the index in the list given to setAlbums because of the placeholder.
     */
    public interface OnAlbumSelectListener {
        void onAlbumPreview(int index, SelectAlbum album);
        void onAlbumSelected(Album album);
        void onAlbumDeselected(Album album);

        void onVideoTooLong(Album album);
        void onVideoSelected(Album album);
        void onVideoDeselected(Album album);
    }

    /**
     * Shifts the count by the same delta as the limit, keeping the number of free slots: maxCount
     * 9 with count 6 becomes maxCount 4 with count 1, still three free. Shadows are not refreshed
     * here.
     */
    public void setMaxCount(int maxCount) {
        this.selectedCount += maxCount - this.maxCount;
        this.maxCount = maxCount;
    }

    public void setPlaceholderListener(OnPlaceholderClickListener listener) {
        this.placeholderListener = listener;
    }

    public void setSelectListener(OnAlbumSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Replaces the contents with a fresh placeholder at index 0 followed by the given items;
     * selection count and mode are not touched.
     */
    public void setAlbums(List<SelectAlbum> albums) {
        this.albums.clear();

        SelectAlbum placeholder = new SelectAlbum();
        Album placeholderAlbum = new Album();
        // Type 3 is the placeholder view type.
        placeholderAlbum.setType(3);
        placeholderAlbum.setPath("");
        placeholder.setAlbum(placeholderAlbum);

        this.albums.add(placeholder);
        this.albums.addAll(albums);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, placeholder included, so changes made through it skip the
     * notify calls.
     */
    public List<SelectAlbum> getAlbums() {
        return albums;
    }

    /**
     * Changes the mode and rebinds every row, but does not recompute shadows.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public int getMode() {
        return mode;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Payload-aware bind: when notifyItemUpdate's Bundle is present only the check state, order
     * and shadow are rebound; with no payload it falls back to the full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (!payloads.isEmpty()) {
            // Only the first payload is read; repeated updates for one row carry the same key and
            // rebind from the current model, so the rest add nothing.
            Bundle bundle = (Bundle) payloads.get(0);
            for (String key : bundle.keySet()) {
                if (refreshKey.equals(key)) {
                    SelectAlbum selectAlbum = albums.get(position);
                    if (selectAlbum == null) {
                        return;
                    }

                    int type = getItemViewType(position);

                    switch (type) {
                        case 2:
                            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                            imageViewHolder.bindCheckedState(selectAlbum, singleSelect);
                            break;
                        case 1:
                            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                            videoViewHolder.bindChecked(selectAlbum, singleSelect);

                            // Keeps video rows disabled for type 2 adapters on partial rebinds
                            // too.
                            if (2 == this.type) {
                                videoViewHolder.root.setEnabled(false);
                                return;
                            }

                            break;
                        case 3:
                            PlaceholderViewHolder placeholderViewHolder = (PlaceholderViewHolder) holder;
                            placeholderViewHolder.shadow.setVisibility(selectAlbum.isShowShadow() ? View.VISIBLE : View.GONE);
                            break;
                    }
                }
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }
}
