/*
 * Lists the favourites saved on the device, or shows an empty-state message with a button that
 * leads to the explore screen. onCreateView binds the widgets and loads the data at once. The data
 * come from StorageController under the "favorite_items" key, and the first stored element is
 * taken as a FavoriteListModel holding a map of favourites. Both the home button and the back key
 * reach the explore screen by returning to an instance already on the fragment stack or pushing a
 * new one. onResume reports the page to analytics.
 */
package com.philips.cl.di.picasso.fragments.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.businesslogic.StorageController;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.adapter.FavoritesAdapter;
import com.philips.cl.di.picasso.fragments.ExploreScreenFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.model.FavoriteListModel;
import com.philips.cl.di.picasso.model.FavoriteModel;

import java.util.ArrayList;
import java.util.List;

/**
 * User Profile Favorites screen.
 */
public class UserProfileFavoritesFragment extends BaseStackFragment implements View.OnClickListener {

    private ListView listView;
    private RelativeLayout emptyLayout;
    private TextView emptyText;
    private Button homeButton;
    private ArrayList<FavoriteModel> favorites;
    private FavoriteListModel favoriteList;
    private FavoritesAdapter adapter;

    public static final String TAG = UserProfileFavoritesFragment.class.getName().toString();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.com_pace_favorites_main, null);
        bindViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getStackActivity().removeLogo();
    }

    /**
     * Fonts and the click listener are set before loadFavorites, which then decides whether the
     * list or the empty state is visible.
     */
    private void bindViews(View view) {
        listView = view.findViewById(R.id.lv_favorites);
        emptyLayout = view.findViewById(R.id.rl_no_favorites);
        emptyText = view.findViewById(R.id.tv_no_favorites_text);
        emptyText.setTypeface(Fonts.getCentraleSansLight(getActivity()));
        homeButton = view.findViewById(R.id.btn_no_favorite_profile);
        homeButton.setTypeface(Fonts.getCentraleSansBook(getActivity()));
        homeButton.setOnClickListener(this);
        loadFavorites();
    }

    /**
     * There are three outcomes. Nothing stored hides the list and shows the empty text. A stored
     * list model whose map is empty shows both the empty layout and its text. Otherwise the map
     * values become the adapter's rows.
     */
    private void loadFavorites() {
        List<Object> favoriteObjectList = StorageController.deserializeData(getActivity(), "favorite_items");
        if (null != favoriteObjectList && favoriteObjectList.size() > 0) {
            emptyText.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            favoriteList = (FavoriteListModel) favoriteObjectList.get(0);
            // The map's values are copied into a list, so the rows follow the map's iteration
            // order rather than the order in which items were added.
            favorites = new ArrayList<>(favoriteList.getFavoriteModelList().values());
            if (favorites.size() > 0) {
                adapter = new FavoritesAdapter(getActivity());
                adapter.addItem(favorites);
                listView.setVisibility(View.VISIBLE);
                listView.setAdapter(adapter);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } else {
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_no_favorite_profile:
                loadHomeScreen();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackPage("profile:favorites");
    }

    /**
     * An explore screen already on the stack is reused instead of stacking a second one. Only when
     * none is found is a new one added, with a null fragment argument.
     */
    protected void loadHomeScreen() {
        if (getStackActivity().getFragmentStack().getStack().contains(ExploreScreenFragment.TAG)) {
            getStackActivity().getFragmentStack().navigateToFragment(ExploreScreenFragment.TAG);
        } else {
            getStackActivity().getFragmentStack().addFragmentToStack(ExploreScreenFragment.TAG, null, false);
        }
    }

    /**
     * With more than one entry on the stack this screen is simply popped; for example, a size of 2
     * returns to the previous screen. When it is the only entry, back leads to the explore screen
     * the same way loadHomeScreen does.
     */
    @Override
    public void handleBackKey() {
        super.handleBackKey();
        if (getStackActivity().getFragmentStack().getStackSize() > 1) {
            getStackActivity().getFragmentStack().navigateBack();
        } else if (getStackActivity().getFragmentStack().getStack().contains(ExploreScreenFragment.TAG)) {
            getStackActivity().getFragmentStack().navigateToFragment(ExploreScreenFragment.TAG);
        } else {
            getStackActivity().getFragmentStack().addFragmentToStack(ExploreScreenFragment.TAG, null, false);
        }
    }

}
