/*
 * Turns a list of FuncResp entries into a tappable grid view and relays taps to one listener.
 * buildView inflates the layout and hands it to setupRecycler, which attaches a FuncAdapter, picks
 * the grid width, loads the entries and routes adapter clicks to onItemClicked. The listener is
 * read only when a tap happens, so it may be set before or after buildView.
 */
package app.home.section;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.BaseAdItem;

import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.ui.home.adapter.FuncAdapter;

import java.util.List;

public class FuncGridSection extends BaseAdItem {
    public interface OnFuncClickListener{
        void onFuncClick(int position, FuncResp funcResp);
    }

    private final Context context;
    private final List<FuncResp> funcs;
    private final int columns;
    private OnFuncClickListener listener;

    public FuncGridSection(Context context,
                           int columns,
                           List<FuncResp> funcs) {
        this.context = context;
        this.columns = columns;
        this.funcs = funcs;
    }

    private void setupRecycler(View view){
        RecyclerView funcRecycler = (RecyclerView) view.findViewById(app.resource.ViewIds.funcRecycler);
        // The raw columns value goes to the adapter unchanged even though the span count below may
        // differ: columns 5 gives the adapter 5 but a 4-span grid.
        FuncAdapter adapter = new FuncAdapter(context, columns);
        funcRecycler.setAdapter(adapter);
        // Values 5 and 14 use a four-column grid, all others five
        if (columns == 5 || columns == 14) {
            funcRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        } else {
            funcRecycler.setLayoutManager(new GridLayoutManager(context, 5));
        }

        // A null list leaves the adapter without items, so the grid shows nothing.
        if (funcs != null) {
            adapter.setItems(funcs);
        }

        adapter.setOnItemClickListener((position, viewType, item)->onItemClicked(position, viewType, item));
    }

    private void onItemClicked(int position, int viewType, Object item){
        if (listener != null) {
            listener.onFuncClick(position, (FuncResp) item);
        }
    }

    public View buildView() {
        View view = View.inflate(context, app.resource.LayoutIds.funcGridLayout, null);
        setupRecycler(view);
        return view;
    }

    public void setOnItemClickListener(OnFuncClickListener listener) {
        this.listener = listener;
    }
}
