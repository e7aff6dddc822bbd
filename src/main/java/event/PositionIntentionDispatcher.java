package event;

import java.util.ArrayList;
import java.util.List;

import cn.calsaza.nativeui.server.resp.PositionCategoryResp;

import helper.PositionCategoryStore;

/**
 * Takes the position intentions confirmed in the category panel and stores them, from where the
 * recruit home reads them when the panel reports a change.
 */
public class PositionIntentionDispatcher {

    private static final PositionIntentionDispatcher INSTANCE = new PositionIntentionDispatcher();

    public static PositionIntentionDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(List<PositionCategoryResp> intentions) {
        PositionCategoryStore.getInstance().save(intentions == null ? null : new ArrayList<>(intentions));
    }
}
