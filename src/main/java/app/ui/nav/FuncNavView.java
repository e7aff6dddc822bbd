/*
 * Builds a five-column grid of function entries. createView inflates a view binding, and setupGrid
 * gives its RecyclerView a GridLayoutManager, transparent dividers and a FuncAdapter loaded with
 * the list. A tapped entry is cast to FuncResp and passed, with its position, to the
 * FuncSelectListener set through setListener.
 */
package app.ui.nav;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.ui.home.adapter.FuncAdapter;
import cn.calsaza.uikit.ui.post.databinding.ViewTiebaHomeNavPresenterBinding;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.core.BaseAdItem;

import app.util.PaintFactory;

public class FuncNavView extends BaseAdItem {
    private final Context context;
    private final List<FuncResp> funcs;
    private FuncSelectListener listener;

    public FuncNavView(Context context, List<FuncResp> funcs) {
        this.context = context;
        this.funcs = funcs;
    }

    private void setupGrid(ViewTiebaHomeNavPresenterBinding binding) {
        if(binding==null){
            return;
        }
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        // Both paints are transparent, so the dividers draw nothing visible, and showLastDivider
        // adds one after the last column.
        VerticalDividerItemDecoration divider = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaint(Color.TRANSPARENT, 0))
                .edgePaint(PaintFactory.createStrokePaint(Color.TRANSPARENT, 5))
                .showLastDivider(true)
                .build();

        binding.recyclerView.addItemDecoration(divider);

        FuncAdapter adapter = new FuncAdapter(context , 16);
        binding.recyclerView.setAdapter(adapter);
        // A null list leaves the adapter without items instead of passing null to setItems.
        if(funcs!=null){
            adapter.setItems(funcs);
        }
        adapter.setOnItemClickListener((position, sub, item) -> onFuncClick(position, sub, item));
    }

    private void onFuncClick(int position, int sub, Object item) {
        if(listener!=null){
            // The adapter's sub value is dropped, and item must be a FuncResp or the cast throws
            // ClassCastException.
            listener.onFuncSelected(position , (FuncResp) item);
        }
    }

    @Override
    public View createView() {
        ViewTiebaHomeNavPresenterBinding binding = ViewTiebaHomeNavPresenterBinding.inflate(LayoutInflater.from(context));
        setupGrid(binding);
        return binding.getRoot();
    }

    public void setListener(FuncSelectListener listener) {
        this.listener = listener;
    }

    public interface FuncSelectListener {
        void onFuncSelected(int position , FuncResp func);
    }
}
