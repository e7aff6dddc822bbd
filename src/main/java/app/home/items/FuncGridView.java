package app.home.items;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.ui.home.adapter.FuncAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.core.BaseAdItem;
import app.res3.ColorIds;
import app.res3.LayoutIds;
import app.res3.ViewIds;
import app.util.PaintFactory;

/**
 * Shows function entries in a five-column RecyclerView grid with dividers and forwards item taps,
 * with the item cast to FuncResp, to an optional listener.
 */
public class FuncGridView extends BaseAdItem {

    private final Context context;
    private final List<FuncResp> funcs;
    private FuncClickListener listener;

    public FuncGridView(Context context, List<FuncResp> funcs) {
        this.context = context;
        this.funcs = funcs;
    }

    private void setupGrid(View view) {
        RecyclerView funcRecycler = view.findViewById(ViewIds.funcRecycler);
        // The column count 5 is also passed to FuncAdapter below; the two must match.
        funcRecycler.setLayoutManager(new GridLayoutManager(context, 5));
        // 加分割线
        funcRecycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorIds.dividerColor, 0))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorIds.dividerColor, 6))
                .showLastDivider(true).build());
        FuncAdapter adapter = new FuncAdapter(context, 5);
        funcRecycler.setAdapter(adapter);
        // A null list leaves the adapter empty rather than failing.
        if (funcs != null) {
            adapter.setItems(funcs);
        }
        adapter.setOnItemClickListener(this::onFuncClick);
    }

    private void onFuncClick(int pos, int viewType, Object item) {
        if (listener != null) {
            // The cast holds because the adapter is only given the funcs list.
            listener.onClick(pos, (FuncResp) item);
        }
    }

    public View createView() {
        View view = View.inflate(context, LayoutIds.funcGrid, null);
        setupGrid(view);
        return view;
    }

    /**
     * Read at click time, so it may be set after createView.
     */
    public void setListener(FuncClickListener listener) {
        this.listener = listener;
    }

    public interface FuncClickListener {
        void onClick(int pos, FuncResp resp);
    }
}
