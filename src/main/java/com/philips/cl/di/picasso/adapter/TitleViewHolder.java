package com.philips.cl.di.picasso.adapter;

import android.widget.TextView;

/**
 * Caches the title view of a title row.
 */
class TitleViewHolder {
    TextView titleView;
}
