/*
 * Holds a row's title and value text views and its layout.
 */
package com.philips.cl.di.picasso.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class LabelViewHolder {
    TextView titleView;
    TextView valueView;
    RelativeLayout layout;
}
