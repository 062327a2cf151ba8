/*
 * Shows the given strings as a one-column list in a dialog. A tap passes the chosen string to the
 * listener set through setOnClickView, if there is one, and then closes the dialog.
 */
package com.za.rescue.dealer.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 故障选择: a plain list of the given fault names; tapping one hands it on and closes the dialog.
 */
public class FaultSelectionDialog extends Dialog {

    private Context context;
    private List<String> items;
    private OnClickView onClickView;

    public FaultSelectionDialog(@NonNull Context context, List<String> items) {
        super(context);
        this.context = context;
        this.items = items;
    }

    /**
     * The click handler reads this field at tap time, so the listener may be set before or after
     * the dialog is shown.
     */
    public void setOnClickView(OnClickView onClickView) {
        this.onClickView = onClickView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (onClickView != null) {
                // The position indexes items directly because the adapter shows that same list in
                // the same order.
                onClickView.onClick(items.get(position));
            }
            // The dialog closes on every tap, whether or not a listener is set.
            dismiss();
        });
        setContentView(listView);
    }

    public interface OnClickView {
        void onClick(String s);
    }
}
