package com.philips.cl.di.picasso.adapter;

import android.widget.TextView;

/**
 * Caches the text view of a personality row.
 */
class PersonalityViewHolder {
    TextView text;
}
