/*
 * Holds the views of one list row: three network images, four text views, two layouts and two
 * check boxes, all set and read within this package.
 */
package com.philips.cl.di.picasso.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.cl.di.widgets.CustomNetworkImageView;

class ItemViewHolder {
    View rootView;
    CustomNetworkImageView firstImage, secondImage, thirdImage;
    TextView titleView;
    TextView subtitleView;
    TextView detailView;
    TextView valueView;
    RelativeLayout primaryLayout, secondaryLayout;
    CheckBox primaryCheckBox, secondaryCheckBox;

}
