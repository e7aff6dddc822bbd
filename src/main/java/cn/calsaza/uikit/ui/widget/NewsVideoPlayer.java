package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * Video player of the news list: the standard player, whose poster, start and fullscreen buttons
 * the list styles.
 */
public class NewsVideoPlayer extends JzvdStd {

    public NewsVideoPlayer(Context context) {
        super(context);
    }

    public NewsVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
