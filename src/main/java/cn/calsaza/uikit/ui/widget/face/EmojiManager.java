/*
 * Builds, once per process, two fixed tables of FaceEmoji objects, each pairing a display text
 * with a drawable resource id. One table is keyed by image paths wrapped in △ and the other by
 * Unicode emoji strings. The private constructor zips each text array with its resource-id array
 * into a SparseArray keyed 0..n-1, and getInstance hands out the one shared instance. Callers look
 * up a path emoji by its bare path with findBaiduEmoji, or page through the Unicode set with
 * getUnicodeCount and getUnicodeRange. No method here changes the tables after construction.
 */
package cn.calsaza.uikit.ui.widget.face;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import emoji.FaceEmoji;
import resource.DrawableRes;

public class EmojiManager {

    /**
     * Lazily created shared instance; it stays null until the first getInstance call.
     */
    private static EmojiManager instance;

    /**
     * Checks for null outside the lock so later calls skip synchronization, then checks again
     * inside it so two threads that both pass the first check still create only one manager.
     */
    public static EmojiManager getInstance() {
        if (instance == null) {
            synchronized (EmojiManager.class) {
                if (instance == null) {
                    instance = new EmojiManager();
                }
            }
        }
        return instance;
    }

    /**
     * Parallel to baiduPaths: entry i here is the drawable for entry i there, and both arrays are
     * set only in the constructor.
     */
    private final int[] baiduResIds;
    private final String[] baiduPaths;
    /**
     * Keys run 0..39 without gaps, and findBaiduEmoji relies on key i sitting at position i.
     */
    private final SparseArray<FaceEmoji> baiduEmojis;

    /**
     * Display strings for the Unicode set, paired by index with unicodeResIds; both arrays hold 96
     * entries, and adding, removing or reordering one without the other shifts every later pairing
     * or throws ArrayIndexOutOfBoundsException in the constructor.
     */
    private static final String[] unicodeStrings = {
            "😄", "😝", "😜", "😪", "😞", "😚", "😏", "😎", "😌", "😋",
            "😊", "😍", "😷", "😘", "😖", "😳", "😲", "😱", "😰", "😩",
            "😨", "😭", "😥", "😤", "😣", "😢", "😡", "😠", "😆", "😅",
            "😃", "😂", "😔", "😓", "😒", "😫", "😐", "😉", "😈", "😇",
            "😁", "👽", "🙊", "🐻", "🚗", "🎵", "❤", "💔", "👻", "🎁",
            "🎉", "🎂", "👀", "🙋", "🙏", "🌹", "🐴", "🐶", "🐠", "🐔",
            "🐼", "🐺", "🐭", "🐌", "🐷", "🐯", "🐍", "🐮", "🐝", "⚽",
            "💊", "🍔", "🍊", "🍎", "🍉", "☕", "🍜", "🍚", "🍞", "🍺",
            "☀", "⛅", "☁", "☔", "⚡", "⛄", "💰", "💕", "💏", "💎",
            "💍", "✌", "👍", "👎", "👏", "👌"
    };

    /**
     * As an instance field initializer, this array is filled before the constructor body runs,
     * which is why the constructor loop can already read its length.
     */
    private final int[] unicodeResIds = {
            DrawableRes.emoji1f604, DrawableRes.emoji1f61d, DrawableRes.emoji1f61c, DrawableRes.emoji1f62a, DrawableRes.emoji1f61e, DrawableRes.emoji1f61a,
            DrawableRes.emoji1f60f, DrawableRes.emoji1f60e, DrawableRes.emoji1f60c, DrawableRes.emoji1f60b, DrawableRes.emoji1f60a, DrawableRes.emoji1f60d,
            DrawableRes.emoji1f637, DrawableRes.emoji1f618, DrawableRes.emoji1f616, DrawableRes.emoji1f633, DrawableRes.emoji1f632, DrawableRes.emoji1f631,
            DrawableRes.emoji1f630, DrawableRes.emoji1f629, DrawableRes.emoji1f628, DrawableRes.emoji1f62d, DrawableRes.emoji1f625, DrawableRes.emoji1f624,
            DrawableRes.emoji1f623, DrawableRes.emoji1f622, DrawableRes.emoji1f621, DrawableRes.emoji1f620, DrawableRes.emoji1f606, DrawableRes.emoji1f605,
            DrawableRes.emoji1f603, DrawableRes.emoji1f602, DrawableRes.emoji1f614, DrawableRes.emoji1f613, DrawableRes.emoji1f612, DrawableRes.emoji1f62b,
            DrawableRes.emoji1f610, DrawableRes.emoji1f609, DrawableRes.emoji1f608, DrawableRes.emoji1f607, DrawableRes.emoji1f601, DrawableRes.emoji1f47d,
            DrawableRes.emoji1f64a, DrawableRes.emoji1f43b, DrawableRes.emoji1f697, DrawableRes.emoji1f3b5, DrawableRes.emoji2764, DrawableRes.emoji1f494,
            DrawableRes.emoji1f47b, DrawableRes.emoji1f381, DrawableRes.emoji1f389, DrawableRes.emoji1f382, DrawableRes.emoji1f440, DrawableRes.emoji1f64b,
            DrawableRes.emoji1f64f, DrawableRes.emoji1f339, DrawableRes.emoji1f434, DrawableRes.emoji1f436, DrawableRes.emoji1f420, DrawableRes.emoji1f414,
            DrawableRes.emoji1f43c, DrawableRes.emoji1f43a, DrawableRes.emoji1f42d, DrawableRes.emoji1f40c, DrawableRes.emoji1f437, DrawableRes.emoji1f42f,
            DrawableRes.emoji1f40d, DrawableRes.emoji1f42e, DrawableRes.emoji1f41d, DrawableRes.emoji26bd, DrawableRes.emoji1f48a, DrawableRes.emoji1f354,
            DrawableRes.emoji1f34a, DrawableRes.emoji1f34e, DrawableRes.emoji1f349, DrawableRes.emoji2615, DrawableRes.emoji1f35c, DrawableRes.emoji1f35a,
            DrawableRes.emoji1f35e, DrawableRes.emoji1f37a, DrawableRes.emoji2600, DrawableRes.emoji26c5, DrawableRes.emoji2601, DrawableRes.emoji2614,
            DrawableRes.emoji26a1, DrawableRes.emoji26c4, DrawableRes.emoji1f4b0, DrawableRes.emoji1f495, DrawableRes.emoji1f48f, DrawableRes.emoji1f48e,
            DrawableRes.emoji1f48d, DrawableRes.emoji270c, DrawableRes.emoji1f44d, DrawableRes.emoji1f44e, DrawableRes.emoji1f44f, DrawableRes.emoji1f44c
    };


    /**
     * Keys 0..95 in the order of unicodeStrings; getUnicodeRange reads it by key.
     */
    private final SparseArray<FaceEmoji> unicodeEmojis;

    private EmojiManager() {
        baiduResIds = new int[]{
                DrawableRes.baiduF01, DrawableRes.baiduF02, DrawableRes.baiduF03, DrawableRes.baiduF04, DrawableRes.baiduF05,
                DrawableRes.baiduF06, DrawableRes.baiduF07, DrawableRes.baiduF08, DrawableRes.baiduF09, DrawableRes.baiduF10,
                DrawableRes.baiduF11, DrawableRes.baiduF12, DrawableRes.baiduF13, DrawableRes.baiduF14, DrawableRes.baiduF15,
                DrawableRes.baiduF16, DrawableRes.baiduF17, DrawableRes.baiduF18, DrawableRes.baiduF19, DrawableRes.baiduF20,
                DrawableRes.baiduF21, DrawableRes.baiduF22, DrawableRes.baiduF23, DrawableRes.baiduF24, DrawableRes.baiduF25,
                DrawableRes.baiduF26, DrawableRes.baiduF27, DrawableRes.baiduF28, DrawableRes.baiduF29, DrawableRes.baiduF30,
                DrawableRes.baiduF31, DrawableRes.baiduF32, DrawableRes.baiduF33, DrawableRes.baiduF34, DrawableRes.baiduF35,
                DrawableRes.baiduF36, DrawableRes.baiduF37, DrawableRes.baiduF38, DrawableRes.baiduF39, DrawableRes.baiduF40
        };

        // Each path is stored between a leading and a trailing △, which findBaiduEmoji strips
        // before comparing.
        baiduPaths = new String[]{
                "△/static/images/ui/emot/baidu/i_f01.png△",
                "△/static/images/ui/emot/baidu/i_f02.png△",
                "△/static/images/ui/emot/baidu/i_f03.png△",
                "△/static/images/ui/emot/baidu/i_f04.png△",
                "△/static/images/ui/emot/baidu/i_f05.png△",
                "△/static/images/ui/emot/baidu/i_f06.png△",
                "△/static/images/ui/emot/baidu/i_f07.png△",
                "△/static/images/ui/emot/baidu/i_f08.png△",
                "△/static/images/ui/emot/baidu/i_f09.png△",
                "△/static/images/ui/emot/baidu/i_f10.png△",
                "△/static/images/ui/emot/baidu/i_f11.png△",
                "△/static/images/ui/emot/baidu/i_f12.png△",
                "△/static/images/ui/emot/baidu/i_f13.png△",
                "△/static/images/ui/emot/baidu/i_f14.png△",
                "△/static/images/ui/emot/baidu/i_f15.png△",
                "△/static/images/ui/emot/baidu/i_f16.png△",
                "△/static/images/ui/emot/baidu/i_f17.png△",
                "△/static/images/ui/emot/baidu/i_f18.png△",
                "△/static/images/ui/emot/baidu/i_f19.png△",
                "△/static/images/ui/emot/baidu/i_f20.png△",
                "△/static/images/ui/emot/baidu/i_f21.png△",
                "△/static/images/ui/emot/baidu/i_f22.png△",
                "△/static/images/ui/emot/baidu/i_f23.png△",
                "△/static/images/ui/emot/baidu/i_f24.png△",
                "△/static/images/ui/emot/baidu/i_f25.png△",
                "△/static/images/ui/emot/baidu/i_f26.png△",
                "△/static/images/ui/emot/baidu/i_f27.png△",
                "△/static/images/ui/emot/baidu/i_f28.png△",
                "△/static/images/ui/emot/baidu/i_f29.png△",
                "△/static/images/ui/emot/baidu/i_f30.png△",
                "△/static/images/ui/emot/baidu/i_f31.png△",
                "△/static/images/ui/emot/baidu/i_f32.png△",
                "△/static/images/ui/emot/baidu/i_f33.png△",
                "△/static/images/ui/emot/baidu/i_f34.png△",
                "△/static/images/ui/emot/baidu/i_f35.png△",
                "△/static/images/ui/emot/baidu/i_f36.png△",
                "△/static/images/ui/emot/baidu/i_f37.png△",
                "△/static/images/ui/emot/baidu/i_f38.png△",
                "△/static/images/ui/emot/baidu/i_f39.png△",
                "△/static/images/ui/emot/baidu/i_f40.png△"
        };

        baiduEmojis = new SparseArray<>();
        // The loop bound comes from baiduResIds, so baiduPaths must be at least as long; both
        // arrays hold 40 entries.
        for (int i = 0; i < baiduResIds.length; i++) {
            FaceEmoji e = new FaceEmoji();
            e.setText(baiduPaths[i]);
            e.setResId(baiduResIds[i]);
            // The key is the array index, so entries are put in ascending order and key i equals
            // position i.
            baiduEmojis.put(i, e);
        }

        unicodeEmojis = new SparseArray<>();
        // Same zip as above: i runs over unicodeResIds and also indexes unicodeStrings, so the two
        // arrays must have equal length.
        for (int i = 0; i < unicodeResIds.length; i++) {
            FaceEmoji e = new FaceEmoji();
            e.setText(unicodeStrings[i]);
            e.setResId(unicodeResIds[i]);
            unicodeEmojis.put(i, e);
        }
    }

    /** 按文本匹配百度图片表情（去掉△符号） */
    public FaceEmoji findBaiduEmoji(String raw) {
        // Linear scan of all 40 entries on every call; size() and get(i) line up only because the
        // keys run 0..size-1 without gaps.
        for (int i = 0; i < baiduEmojis.size(); i++) {
            FaceEmoji e = baiduEmojis.get(i);
            // Removes every △, so "△/static/images/ui/emot/baidu/i_f03.png△" becomes
            // "/static/images/ui/emot/baidu/i_f03.png", and a raw argument equal to that bare path
            // returns the entry at key 2.
            String text = e.getText().replace("△", "");
            // Exact, case-sensitive match; a null raw throws NullPointerException here, and a raw
            // that still carries the △ markers never matches.
            if (raw.equals(text)) return e;
        }
        // Nothing matched, so callers must handle a null result.
        return null;
    }

    /** 返回 unicode 表情数量 */
    int getUnicodeCount() {
        // Always 96 for the table built in the constructor, which makes it the natural end bound
        // for getUnicodeRange.
        return unicodeEmojis.size();
    }

    /** 从 [start, end) 截取 unicode 表情列表 */
    List<FaceEmoji> getUnicodeRange(int start, int end) {
        // A new list is built on every call, so callers may modify it without touching the table;
        // when start >= end the loop never runs and the list is empty.
        List<FaceEmoji> out = new ArrayList<>();
        for (int i = start; i < end; i++) {
            // SparseArray.get returns null for a missing key, so an end past getUnicodeCount adds
            // nulls instead of throwing; for example, start 90 and end 100 yield six emojis
            // followed by four nulls.
            out.add(unicodeEmojis.get(i));
        }
        return out;
    }
}
