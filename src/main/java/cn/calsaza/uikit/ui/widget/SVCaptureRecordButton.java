/*
 * A capture button that switches between a record face and a pause face. initView inflates the
 * layout, keeps the icons and their containers, and loads one blink animation. setPhotoMode and
 * setVideoMode set the icon's selected state and then show the record face. showRecord and
 * showPause each leave one container visible and the other gone, and startBlink and stopBlink run
 * or cancel the blink on the pause icon. playAnimation plays a separately inflated animator on the
 * record icon.
 */
package cn.calsaza.uikit.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.resource.AnimIds;
import app.resource.AnimatorIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;

public class SVCaptureRecordButton extends LinearLayout {
    private final Context context;
    private ImageView icon;
    private FrameLayout recordLayout;
    private ImageView pauseIcon;
    private FrameLayout pauseLayout;
    /**
     * Loaded once and reused, so stopBlink cancels the same instance that startBlink started.
     */
    private Animation blinkAnimation;

    public SVCaptureRecordButton(Context context) {
        this(context, null);
    }

    public SVCaptureRecordButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVCaptureRecordButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View recordButton = inflater.inflate(LayoutIds.captureRecordButton, this);
        icon = recordButton.findViewById(ViewIds.recordIcon);
        recordLayout = recordButton.findViewById(ViewIds.recordLayout);
        pauseIcon = recordButton.findViewById(ViewIds.pauseIcon);
        pauseLayout = recordButton.findViewById(ViewIds.pauseLayout);
        blinkAnimation = AnimationUtils.loadAnimation(context, AnimIds.recordBlink);
    }

    public void playAnimation(@Nullable Animator.AnimatorListener listener) {
        // A new Animator is inflated on every call, so a listener added here is attached only to
        // this run.
        Animator animator = AnimatorInflater.loadAnimator(context, AnimatorIds.recordButtonAnimator);
        animator.setTarget(icon);
        // A null listener is allowed; the animation then runs with no callbacks.
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * Shutter for photos: the icon shows its unselected (photo) state.
     */
    public void setPhotoMode() {
        icon.setSelected(false);
        // Switching mode also hides the pause face, so a mode change always returns to the record
        // face.
        showRecord();
    }

    /**
     * Record button for videos: the icon shows its selected (video) state.
     */
    public void setVideoMode() {
        icon.setSelected(true);
        showRecord();
    }

    public void startBlink() {
        // Runs on pauseIcon, which is only visible after showPause.
        pauseIcon.startAnimation(blinkAnimation);
    }

    public void showRecord() {
        recordLayout.setVisibility(VISIBLE);
        pauseLayout.setVisibility(GONE);
    }

    public void showPause() {
        pauseLayout.setVisibility(VISIBLE);
        recordLayout.setVisibility(GONE);
    }

    public void stopBlink() {
        // Cancelling the shared Animation stops the blink started on pauseIcon.
        blinkAnimation.cancel();
    }
}
