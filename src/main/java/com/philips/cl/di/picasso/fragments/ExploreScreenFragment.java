/*
 * Shows the article feed as a two-column staggered grid, loads more items when the user scrolls to
 * the bottom, and refreshes when resumed or when ArticleHelper reports new articles. onCreateView
 * must run first because it finds the RecyclerView that onActivityCreated then configures and
 * fills with the adapter. onResume registers this fragment as an article listener and onPause
 * removes it. Back and close keys share the exitPending flag, so the first press only shows a
 * toast and a second press clears the stack, cancels network requests and ends the process.
 */
package com.philips.cl.di.picasso.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.businesslogic.StorageController;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.adapter.ExploreRecycleAdapter;
import com.philips.cl.di.picasso.fragments.profile.UserProfileFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.model.Article;
import com.philips.cl.di.picasso.utils.ArticleHelper;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.widgets.OnVertilceScrollListener;
import com.philips.cl.di.widgets.SpaceItemDecorator;

import java.io.File;
import java.util.List;
import java.util.Set;

public class ExploreScreenFragment extends BaseStackFragment implements View.OnClickListener, ArticleHelper.ArticleUpdateListener {

    public static final String TAG = ExploreScreenFragment.class.getName();

    public static final String ANALYTICS_TAG = "homepage";

    Context context;

    Dialog loadingDialog;

    /**
     * Becomes true after the first back or close press, so the next press exits. It is reset in
     * onActivityCreated and onDestroy.
     */
    private boolean exitPending = false;

    View rootView;

    List<Article> articles;

    RecyclerView recyclerView;

    /**
     * Created in onActivityCreated. onResume, onUpdate and LoadMoreTask all use it, so they depend
     * on that method having run first.
     */
    ExploreRecycleAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Cached so the adapter and the loading dialog get a context without calling getActivity
        // again.
        context = getActivity();

        exitPending = false;

        // Item changes do not alter the RecyclerView's own size, so adapter updates do not make it
        // remeasure itself.
        recyclerView.setHasFixedSize(true);

        // With no item animator, each notifyDataSetChanged redraws the grid at once instead of
        // animating changed items.
        recyclerView.setItemAnimator(null);
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        // Lets the layout manager move items between the two columns to close gaps that appear
        // when item heights differ.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        staggeredGridLayoutManager.scrollToPosition(0);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // The gap comes from an integer resource in dp. For example, a value of 8 on a screen with
        // density 2.0 gives 16 px.
        recyclerView.addItemDecoration(new SpaceItemDecorator(dpToPx(getResources().getInteger(R.integer.gridpadding)), getActivity()));

        adapter = new ExploreRecycleAdapter(context);
        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        recyclerView.canScrollVertically(1);
        recyclerView.addOnScrollListener(new OnVertilceScrollListener() {
            @Override
            public void onScrolledUp() {
                super.onScrolledUp();
            }

            @Override
            public void onScrolledDown() {
                super.onScrolledDown();
            }

            @Override
            public void onScrolledToTop() {
                super.onScrolledToTop();
            }

            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                // Reaching the bottom starts a LoadMoreTask. It shows the loading dialog and then
                // asks the adapter for the next items.
                new LoadMoreTask().execute();
            }
        });

        // check whether style advice image exists or not
        String imagePath = Utility.getCapturedImagePath(getActivity().getApplicationContext());
        // A null path skips the check. Only a recorded path whose file is gone clears the
        // rendering status and deletes the serialized "style_advice_results".
        if(null != imagePath && !new File(imagePath.toString()).exists()) {
            PicassoUtility.setStyleRenderingStatus(getActivity(), false);
            // delete the existing style advice
            StorageController.flushSerializedData(getActivity().getApplicationContext(), "style_advice_results");
        }



        // The survey call exists only on SlidePannelActivity, so the cast is guarded for other
        // host activities.
        if (getActivity() instanceof SlidePannelActivity) {
            ((SlidePannelActivity) getActivity()).callSuervey();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        getStackActivity().getAdbMobile().trackPage("newsfeed");

        // Paired with the removal in onPause, so onUpdate callbacks arrive only while the fragment
        // is between resume and pause.
        ArticleHelper.getInstance().addArticleUpdateListener(this);

        // Reloads the items on every resume, so changes made while the fragment was paused are
        // shown.
        adapter.updateItems();
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onPause() {
        super.onPause();

        ArticleHelper.getInstance().removeArticleUpdateListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the layout parameters of the XML root are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.com_pace_explore_screen, null);

        // Must be found here because onActivityCreated configures this view and would fail if it
        // were null.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_userprofile_registerorlogin:
                break;

            case R.id.img_featuredArticle:
                // Guards against a null or empty list before taking the first article as the
                // featured one.
                if (articles != null && articles.size() > 0) {
                    Article article = articles.get(0);

                }

                break;

            default:
                break;

        }
    }


    @Override
    public void onUpdate() {

        // Callbacks can arrive while the fragment is detached or before the adapter exists, and
        // both cases are skipped.
        if (getActivity() != null && adapter != null) {
            Set<String> newArticles = ArticleHelper.getInstance().getDeltaNewArticles();

            // Each id in the helper's delta set is removed from the activity's loadedArticles, so
            // those articles no longer count as loaded there.
            if (getActivity() instanceof SlidePannelActivity && newArticles.size() > 0) {
                for (String article : newArticles) {
                    if (((SlidePannelActivity) getActivity()).loadedArticles.contains(article)) {
                        ((SlidePannelActivity) getActivity()).loadedArticles.remove(article);
                    }
                }
            }
            adapter.updateItems();
            adapter.notifyDataSetChanged();

        }

    }

    /**
     * doInBackground does no work. The task serves to show the dialog in onPreExecute and then,
     * after the empty background step, to fetch more items and cancel the dialog on the UI thread.
     */
    public class LoadMoreTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!adapter.isMaximum()) {
                showLoadingDialog();
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is shown and later cancelled only while the adapter reports it has not
            // reached its maximum.
            if (!adapter.isMaximum()) {
                adapter.getMoreItem();
                loadingDialog.cancel();
            }

        }

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }
    }

    /**
     * Show Loading footer
     */
    private void showLoadingDialog() {
        // The dialog is built once and reused, and later calls only show it again. It cannot be
        // cancelled by the user, so LoadMoreTask's onPostExecute is what closes it.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(context, android.R.style.Theme_Black);
            LayoutInflater factory = LayoutInflater.from(context);
            final View footerView = factory.inflate(R.layout.layout_loading_footer, null);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.getWindow().setBackgroundDrawableResource(R.color.transparent_dim);
            loadingDialog.setCancelable(false);
            loadingDialog.setContentView(footerView);
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }
    }

    @Override
    public void handleProfileKey() {
        super.handleProfileKey();
        // Pushes a new UserProfileFragment from the factory onto the stack activity's fragment
        // stack.
        BaseStackFragment fragment = FragmentFactory.getFragment(UserProfileFragment.TAG);
        getStackActivity().getFragmentStack().addFragmentToStack(UserProfileFragment.TAG, fragment, true);
    }

    @Override
    public void handleBackKey() {
        super.handleBackKey();
        exitApp();
    }

    @Override
    public void handleCloseKey() {
        super.handleCloseKey();
        exitApp();
    }

    /**
     * The first call sets exitPending and shows a toast. With no activity attached, it calls
     * itself once more, and because exitPending is now true that call goes straight to the exit
     * branch. The exit branch clears the stack, cancels all Volley requests, finishes the activity
     * and kills the process, printing any exception instead of rethrowing it.
     */
    private void exitApp() {
        if (exitPending) {
            try {
                if (getActivity() != null) {
                    getStackActivity().getFragmentStack().clearFragmentFromStack();
                }
                VolleyController.cancelAllRequest();
                if (getActivity() != null) {
                    getActivity().finish();
                }
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            exitPending = true;
            if (getActivity() != null) {
                Utility.showToastMessage(getActivity(),
                        "press again to exit");
            } else {
                exitApp();
            }
        }

    }

    /**
     * Uses the system display density and truncates the result. For example, 3 dp at density 1.5
     * is 4.5, which becomes 4 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears any pending exit, so a later back press starts the two-press sequence again.
        exitPending = false;

    }
}
