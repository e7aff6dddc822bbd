/*
 * Pairs a view with its title; only the title can change after construction, and the no-arg form
 * leaves both null.
 */
package app.ui.tabs;

import android.view.View;

public class TitledView {

    private String title;
    private View view;

    public TitledView() {
    }

    public TitledView(String title, View view) {
        this.title = title;
        this.view = view;
    }

    public String getTitle() {
        return title;
    }

    public View getView() {
        return view;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
