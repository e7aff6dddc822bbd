package h5;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The player engine that the video views are given for ".mov" files. It plays them through the
 * platform MediaPlayer, which reads the QuickTime container of such files.
 */
public class MovPlayer extends JZMediaSystem {

    public MovPlayer(Jzvd jzvd) {
        super(jzvd);
    }
}
