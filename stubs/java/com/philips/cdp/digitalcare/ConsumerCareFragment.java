// Stand-in for the consumer care component's home screen: a plain fragment, built in code, that
// shows the product (CTN, sector, catalog) it was launched for and one button per row of the main
// menu the app configures in its resources (array "cc_main_menu" of string resources). A tap hands
// the row's string resource name to the app's CcListener as the menu key.
package com.philips.cdp.digitalcare;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.philips.cdp.digitalcare.listeners.CcListener;

public class ConsumerCareFragment extends Fragment {

    public static final String TAG = "ConsumerCareFragment";
    static final String ARG_CTNS = "ctns";
    static final String ARG_SECTOR = "sector";
    static final String ARG_CATALOG = "catalog";

    private CcListener listener;

    void setListener(CcListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String[] ctns = args.getStringArray(ARG_CTNS);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, 0, 0, 32);
        text.setText("Support for " + (ctns != null ? TextUtils.join(", ", ctns) : "")
                + "\n" + args.getString(ARG_SECTOR, "") + " " + args.getString(ARG_CATALOG, ""));
        layout.addView(text);

        final Resources res = getResources();
        int menuId = res.getIdentifier("cc_main_menu", "array", getActivity().getPackageName());
        if (menuId != 0) {
            TypedArray menu = res.obtainTypedArray(menuId);
            for (int i = 0; i < menu.length(); i++) {
                final int rowId = menu.getResourceId(i, 0);
                Button row = new Button(getActivity());
                row.setText(rowId);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onMainMenuItemClicked(res.getResourceEntryName(rowId));
                        }
                    }
                });
                layout.addView(row);
            }
            menu.recycle();
        }
        return layout;
    }
}
