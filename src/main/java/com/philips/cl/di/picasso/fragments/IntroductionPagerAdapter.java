/*
 * Supplies the four pages of the introduction ViewPager: style preview, personal advice, grooming
 * products and explore. Each page is inflated in instantiateItem, with a bold font on its title
 * and a light font on its description and button. Each button's click is forwarded to the
 * IntroductionActivity along with the button itself. The inflated view also serves as the page
 * key, which isViewFromObject and destroyItem rely on.
 */
package com.philips.cl.di.picasso.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.activity.IntroductionActivity;

public class IntroductionPagerAdapter extends PagerAdapter {

    Context context;

    LayoutInflater inflater;

    /**
     * The constructor casts the given Activity, so it must be an IntroductionActivity or a
     * ClassCastException is thrown.
     */
    IntroductionActivity activity;

    /**
     * One button field per page. The click listeners read the field when clicked, so they pass the
     * button from that page's most recent instantiation.
     */
    Button btnExplore;

    Button btnStyle;

    Button btnProduct;

    Button btnAdvice;

    Typeface boldTypeface;

    Typeface lightTypeface;

    public IntroductionPagerAdapter(Activity activity) {
        this.activity = (IntroductionActivity) activity;
        this.context = activity;
        inflater = LayoutInflater.from(IntroductionPagerAdapter.this.context);
        // The typefaces are loaded once here and shared across every page.
        boldTypeface = Fonts.getCentraleSansBold(IntroductionPagerAdapter.this.context);
        lightTypeface = Fonts.getCentraleSansLight(IntroductionPagerAdapter.this.context);
    }

    @Override
    public int getCount() {
        // The count must match the switch cases 0 to 3; any other position would leave layout
        // null.
        return 4;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == ((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout = null;

        switch (position) {
        case 0:
            layout = inflater.inflate(R.layout.com_pace_introstylepreview, null);

            TextView title = (TextView) layout.findViewById(R.id.preview_title);
            title.setTypeface(boldTypeface);

            TextView desc = (TextView) layout.findViewById(R.id.preview_desc);
            desc.setTypeface(lightTypeface);

            btnStyle = (Button) layout.findViewById(R.id.btn_introstyle);
            btnStyle.setTypeface(lightTypeface);
            btnStyle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onFragmentClick(btnStyle);
                }
            });
            break;
        case 1:
            layout = inflater.inflate(R.layout.com_pace_intropersonaladvice, null);

            TextView adviceTitle = (TextView) layout.findViewById(R.id.advice_title);
            adviceTitle.setTypeface(boldTypeface);

            TextView adviceDesc = (TextView) layout.findViewById(R.id.advice_desc);
            adviceDesc.setTypeface(lightTypeface);

            btnAdvice = (Button) layout.findViewById(R.id.btn_introadvice);
            btnAdvice.setTypeface(lightTypeface);
            btnAdvice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onFragmentClick(btnAdvice);
                }
            });
            break;
        case 2:
            layout = inflater.inflate(R.layout.com_pace_introgroomproducts, null);
            TextView productsTitle = (TextView) layout.findViewById(R.id.products_title);
            productsTitle.setTypeface(boldTypeface);

            TextView productsDesc = (TextView) layout.findViewById(R.id.products_desc);
            productsDesc.setTypeface(lightTypeface);

            btnProduct = (Button) layout.findViewById(R.id.btn_introProduct);
            btnProduct.setTypeface(lightTypeface);
            btnProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onFragmentClick(btnProduct);
                }
            });
            break;
        case 3:
            layout = inflater.inflate(R.layout.com_pace_fragment_introexplore, null);

            TextView exploreTitle = (TextView) layout.findViewById(R.id.title_explore);
            exploreTitle.setTypeface(boldTypeface);

            TextView exploreDesc = (TextView) layout.findViewById(R.id.desc_explore);
            exploreDesc.setTypeface(lightTypeface);

            btnExplore = (Button) layout.findViewById(R.id.btn_introExplore);
            btnExplore.setTypeface(lightTypeface);

            btnExplore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    activity.onFragmentClick(btnExplore);
                }
            });

            break;
        }
        ((ViewPager) container).addView(layout, 0);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned as this page's key.
        container.removeView((View) object);
    }

}
