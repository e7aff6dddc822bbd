/*
 * Inflates a fixed search-bar layout into this frame and gives callers one setter for its text.
 * The text view is made non-focusable, so it only displays text and does not take keyboard focus
 * or input.
 */
package cn.calsaza.uikit.ui.widget.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public class HomeDSearchView extends FrameLayout {

    /**
     * Kept only so initView can build the inflater; it is the same context handed to the
     * superclass.
     */
    private Context context;

    private TextView searchHint;

    public HomeDSearchView(@NonNull Context context) {
        this(context, null);
    }

    public HomeDSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeDSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Passing this view as the root attaches the inflated layout to this FrameLayout, so the
        // returned view is this frame and the lookup below searches the inflated children.
        View parent = inflater.inflate(LayoutIds.view_home_d_search, this);

        searchHint = parent.findViewById(ViewIds.search_text);
        searchHint.setFocusable(false);
    }

    public void setSearchText(String str){

        // Guards against the lookup having found no view with that id.
        if(null != searchHint){

            searchHint.setText(str);
        }
    }
}
