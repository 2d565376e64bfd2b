// Stand-in for the consumer care component's home screen: a plain fragment, built in code, that
// shows the product (CTN, sector, catalog) it was launched for.
package com.philips.cdp.digitalcare;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ConsumerCareFragment extends Fragment {

    public static final String TAG = "ConsumerCareFragment";
    static final String ARG_CTNS = "ctns";
    static final String ARG_SECTOR = "sector";
    static final String ARG_CATALOG = "catalog";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String[] ctns = args.getStringArray(ARG_CTNS);
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        text.setPadding(32, 32, 32, 32);
        text.setText("Support for " + (ctns != null ? TextUtils.join(", ", ctns) : "")
                + "\n" + args.getString(ARG_SECTOR, "") + " " + args.getString(ARG_CATALOG, ""));
        return text;
    }
}
