package helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.callback2.ResultCallback;

import cn.calsaza.nativeui.server.resp.PositionCategoryResp;

/**
 * The position intentions chosen on the recruit home, kept for the app's run, and whether the
 * first-intention guide was already shown (kept across runs).
 */
public class PositionCategoryStore {

    private static final String PREFS = "recruit_position_category";
    private static final String KEY_FIRST_SHOWN = "first_shown_";
    private static final PositionCategoryStore INSTANCE = new PositionCategoryStore();

    private final List<PositionCategoryResp> categories = new ArrayList<>();

    public static PositionCategoryStore getInstance() {
        return INSTANCE;
    }

    public synchronized void save(List<PositionCategoryResp> list) {
        categories.clear();
        if (list != null) {
            categories.addAll(list);
        }
    }

    /**
     * Hands a copy of the stored intentions (empty when none) to the callback.
     */
    public void load(ResultCallback<List<PositionCategoryResp>> callback) {
        List<PositionCategoryResp> copy;
        synchronized (this) {
            copy = new ArrayList<>(categories);
        }
        callback.onResult(Collections.unmodifiableList(copy));
    }

    /**
     * Tells true the first time it is asked for this user key, false afterwards.
     */
    public void isFirstShow(Context context, String userKey, ResultCallback<Boolean> callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = KEY_FIRST_SHOWN + (userKey == null ? "" : userKey);
        boolean first = !prefs.getBoolean(key, false);
        if (first) {
            prefs.edit().putBoolean(key, true).apply();
        }
        callback.onResult(first);
    }
}
