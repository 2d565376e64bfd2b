/*
 * Lists every known style preview as a tappable grid in a full-screen dialog and reports the
 * chosen style's uid when the dialog closes. onCreateDialog builds the window, wires the views
 * through initViews and takes the style list from the AllStyleInfo singleton. onActivityCreated
 * then attaches MyImageAdapter, which reads that same outer list. A tap stores the uid in
 * selectedUid and through StyleGalleryHelper, and the adapter highlights the cell whose uid
 * matches the stored one. Any dismissal runs onDismiss, which passes selectedUid to the consent
 * callback when both are set.
 */
package com.philips.cl.di.picasso.fragments;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.consent.fragments.ConsentPageCloseCallback;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.model.AllStyleInfo;
import com.philips.cl.di.picasso.model.StylePreviewModel;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.picasso.utils.StyleGalleryHelper;
import com.philips.cl.di.widgets.VolleyImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class StyleGridFragment extends DialogFragment implements View.OnClickListener {
    public static final String TAG = StyleGridFragment.class.getName();
    private ImageView backButton;
    private TextView headerText;

    private WeakReference<Context> contextRef = null;
    private GridView gridView;
    /**
     * In getView, icon URLs have this JPEG suffix swapped for the PNG one below.
     */
    final String jpgSuffix = "$jpglarge$";
    final String pngSuffix = "$pnglarge$";
    StylePreviewModel selectedPreview = null;
    /**
     * Stays null until a cell is tapped. Closing with the back button therefore reports nothing to
     * the callback.
     */
    private String selectedUid = null;
    List<StylePreviewModel> styles;
    MyImageAdapter adapter;
    private ConsentPageCloseCallback consentCallback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.com_pace_activity_stylegrid);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        initViews(dialog);
        // The list is fetched after initViews. This works because the click listener only reads
        // styles when a tap happens.
        styles = AllStyleInfo.getInstance().getmAllStylePreviewModel();
        PicassoApplication application = ((PicassoApplication) getActivity().getApplication());
        application.getAdbMobile().trackPage("style_gallery:view_all_styles");

        return dialog;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null list leaves the grid without an adapter, so it shows no cells and no item click
        // can occur.
        if (styles != null) {
            adapter = new MyImageAdapter();
            gridView.setAdapter(adapter);
        }
    }

    /**
     * The callback is only read in onDismiss, so it must be set before the dialog closes to
     * receive the selection.
     */
    public void setConsentCallback(ConsentPageCloseCallback consentCallback) {
        this.consentCallback = consentCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs after the dialog has been dismissed and fires only when a cell was tapped and
        // a callback was set.
        if (selectedUid != null && consentCallback != null) {
            consentCallback.onGridItemSelected(selectedUid);
        }
    }

    private void initViews(Dialog layout) {
        contextRef = new WeakReference<Context>(getActivity());
        gridView = (GridView) layout.findViewById(R.id.gvStyleGrid);
        backButton = (ImageView) layout.findViewById(R.id.iv_StyleGrid_back);
        headerText = (TextView) layout.findViewById(R.id.tv_StyleGrid_Header);

        headerText.setTypeface(Fonts.getCentraleSansRegular(getActivity()));
        PicassoUtility.increaseTouchArea(backButton);
        backButton.setOnClickListener(this);

        // The grid's gray background shows through the 1-pixel spacing and forms thin divider
        // lines between the white cells.
        gridView.setBackgroundColor(Color.GRAY);
        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(1);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parentView, View v, int position, long id) {

                // Guards against a position past the end of the list, which getView would
                // otherwise index out of range.
                if (position >= styles.size()) {
                    return;
                }
                String uid = styles.get(position).getUid();
                // A missing or empty uid falls back to "FULL_BEARD", so every tap stores and
                // reports a non-empty uid.
                if (uid == null || uid.isEmpty()) {
                    selectedUid = "FULL_BEARD";
                    StyleGalleryHelper.setStyleRenderUid(getActivity(), selectedUid);
                    // invalidateViews redraws the cells so the highlight moves to the new
                    // selection before the dialog is dismissed.
                    gridView.invalidateViews();
                    closeDialog();
                } else {
                    selectedUid = uid;
                    StyleGalleryHelper.setStyleRenderUid(getActivity(), selectedUid);
                    gridView.invalidateViews();
                    closeDialog();
                }
            }
        });

    }

    private void closeDialog() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_StyleGrid_back:
                closeDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Binds the fragment's styles list to grid cells. Recycled cells are reused through a holder
     * kept in each cell's tag.
     */
    public class MyImageAdapter extends BaseAdapter {
        public ArrayList<StylePreviewModel> styles;
        private LayoutInflater inflater;
        StyleGridItemHolder holder = null;

        public MyImageAdapter(Context context, ArrayList<StylePreviewModel> styles) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.styles = styles;
        }


        /**
         * onActivityCreated uses this constructor. It needs the fragment to be attached, because
         * it takes the inflater from getActivity().
         */
        public MyImageAdapter() {
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public int getCount() {
            // The count comes from the outer fragment's list, which onActivityCreated has checked
            // for null before creating this adapter.
            return StyleGridFragment.this.styles.size();
        }

        @Override
        public Object getItem(int position) {
            return StyleGridFragment.this.styles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            // A holder is built only when a cell is first inflated. Recycled cells recover their
            // holder from the view's tag instead of calling findViewById again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.com_pace_stylegrid_item, parent, false);
                holder = new StyleGridItemHolder();
                holder.iconProgress = (ProgressBar) convertView.findViewById(R.id.pbstyleIcon);
                holder.titleText = (TextView) convertView.findViewById(R.id.tvStyleName);
                holder.titleText.setTypeface(Fonts.getCentraleSansMedium(getActivity()));
                holder.iconImage = (VolleyImageView) convertView.findViewById(R.id.ivStyleIcon);
                convertView.setTag(holder);
            }else {
                holder = (StyleGridItemHolder) convertView.getTag();

            }

            StylePreviewModel viewModel = StyleGridFragment.this.styles.get(position);
            if (viewModel != null) {
                // The stored uid is read on every bind, so it reflects the value the click handler
                // last saved. The comparison ignores case, and when no uid is stored the
                // background is left untouched.
                String uid = StyleGalleryHelper.getStyleRenderUid(getActivity());
                if (uid != null) {
                    if (uid.equalsIgnoreCase(StyleGridFragment.this.styles.get(position).getUid())) {
                        convertView.setBackgroundResource(R.drawable.grid_selector);
                    } else {
                        convertView.setBackgroundColor(Color.WHITE);
                    }
                }
                holder.iconImage.setVisibility(View.VISIBLE);
                // For example, an icon URL ending in "$jpglarge$" is requested ending in
                // "$pnglarge$".
                String url = StyleGridFragment.this.styles.get(position).getIcon().replace(jpgSuffix, pngSuffix);
                holder.titleText.setText(StyleGridFragment.this.styles.get(position).getmTitle());
                holder.iconImage.setImageUrl(url, VolleyController.getImageLoader());
                // The cell's progress bar is stored as the icon's tag, as in the gallery dialog.
                holder.iconImage.setTag(holder.iconProgress);

            }
            return convertView;
        }

    }

    /**
     * Caches the three views of one cell so that getView looks them up only once for each inflated
     * cell.
     */
    static class StyleGridItemHolder {
        TextView titleText;
        VolleyImageView iconImage;
        ProgressBar iconProgress;
    }

}
