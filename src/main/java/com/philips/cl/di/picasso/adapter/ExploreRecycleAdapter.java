/*
 * Feeds a staggered grid of featured articles, with a full-width header at position 0 and one
 * article cell per loaded item after it. Articles come from the application's featured list. For
 * logged-in users the first article moves to the header list, and a blank Article is always
 * inserted at index 0. getMoreItem loads items a page at a time, reading and advancing a paging
 * limit held on the hosting SlidePannelActivity. Each added article is reported to analytics once
 * per title through a title set on that same activity.
 */
package com.philips.cl.di.picasso.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.model.Article;
import com.philips.cl.di.picasso.model.HeaderViewHolder;
import com.philips.cl.di.picasso.model.Item;
import com.philips.cl.di.picasso.model.NormalViewHolder;
import com.philips.cl.di.picasso.utils.ProfileHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExploreRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Rows shown after the header, built from articles[exploreOffset, limit) on each page.
	 */
	private ArrayList<Item> items = new ArrayList<Item>();
	private List<Article> featuredArticles = new ArrayList<Article>();
	List<Article> articles;
	List<Article> headerArticles = new ArrayList<Article>();
	/**
	 * Holds the shared page limit and the set of already tracked titles used by paging and
	 * tracking.
	 */
	SlidePannelActivity slidePanel;
	/**
	 * Index of the first article in the page being loaded.
	 */
	int exploreOffset = 0;
	int pageSize = 6;
	/**
	 * The first load fills up to the activity's current limit without advancing it.
	 */
	boolean firstLoad = true;
	
	private Context context;

	final int viewTypeHeader = 1;

	public ExploreRecycleAdapter(Context context) {
		this.context = context;
		// The context must be an Activity, because this cast throws otherwise.
		Activity activity = (Activity) this.context;
		if (activity instanceof SlidePannelActivity) {
			slidePanel = (SlidePannelActivity) activity;
		}
		// Ids are plain positions (see getItemId).
		setHasStableIds(true);
		featuredArticles = ((PicassoApplication) this.context.getApplicationContext()).getFeturedArticleList();
		if(ProfileHelper.isLoggedIn(context)){
			if(featuredArticles!=null){
				articles = new ArrayList<Article>(featuredArticles);
				if(articles!=null && articles.size()>0){
					// The header list gets only the first featured article, and that article is
					// removed from the grid list.
					headerArticles.clear();
					headerArticles.add(articles.get(0));
					articles.remove(0);
				}
			}else{
				articles = new ArrayList<Article>();
			}
		}else{
			if(featuredArticles!=null){
				articles = new ArrayList<Article>(featuredArticles);
			}else{
				articles = new ArrayList<Article>();
			}
		}
		// Example: logged in with featured [A,B,C] gives header [A] and articles [blank,B,C];
		// logged out gives articles [blank,A,B,C].
		Article a = new Article();
		articles.add(0, a);
		
		if (items!=null) {
			items.clear();
		}
		getMoreItem();
	}
	
	public void updateItems(){
		// Repeats the constructor's list building, but does not touch paging state or call
		// notifyDataSetChanged.
		featuredArticles = ((PicassoApplication) context.getApplicationContext()).getFeturedArticleList();
		if(ProfileHelper.isLoggedIn(context)){
			if(featuredArticles!=null){
				articles = new ArrayList<Article>(featuredArticles);
				if(articles!=null && articles.size()>0){
					headerArticles.clear();
					headerArticles.add(articles.get(0));
					articles.remove(0);
				}
			}else{
				articles = new ArrayList<Article>();
			}
		}else{
			if(featuredArticles!=null){
				articles = new ArrayList<Article>(featuredArticles);
			}else{
				articles = new ArrayList<Article>();
			}
		}
		
		Article a = new Article();
		articles.add(0, a);
		// Rebuilds the same number of items already loaded from the fresh list (fewer if the fresh
		// list is shorter), so the paging depth is kept; with no items loaded, nothing is replaced.
		int size = items.size();
		ArrayList<Item> item = new ArrayList<Item>();
		for(int c=0;c<size && c<articles.size();c++){
			Article article = articles.get(c);
			Item i = new Item();
			i.url = article.getImageUrl();
			i.title = article.getTitle();
			i.description = article.getDescription();
			item.add(i);

			// trackArticle skips titles already recorded, so a rebuild does not report the same
			// articles again.
			trackArticle(article);
		}
		if (size>0) {
			items.clear();
			items.addAll(item);
		}
	}

	/**
	 * True once every article, including the blank one, has an item.
	 */
	public boolean isMaximum() {
		return (articles.size() == items.size());
	}

	public void getMoreItem() {

		try {
			if (articles != null && articles.size() > 0 && !isMaximum()) {
				// The first call keeps the current limit; later calls move the offset to the old
				// limit before loading.
				if (!firstLoad)
				advanceExploreLimit();
				// Example, with the limit starting at 6 and 15 articles: the first call loads 0–5.
				// The second sets the offset to 6 and the limit to 12, loading 6–11. The third
				// sets the offset to 12 and the limit to 15, then isMaximum holds.
				for (int c = exploreOffset; c < slidePanel.exploreArticleLimit && c < articles.size(); c++) {
					Article article = articles.get(c);
					Item i = new Item();
					i.url = article.getImageUrl();
					i.title = article.getTitle();
					i.description = article.getDescription();
					items.add(i);

					trackArticle(article);
				}
				firstLoad = false;
				// Items are appended, so the whole data set is refreshed after each page.
				notifyDataSetChanged();
			}
		} catch (Exception e) {
			// Any exception only prints its message, and the page is not loaded.
			System.out.print(e.getMessage());
		}
	}

	private void trackArticle(Article article) {
		String title = article.getTitle();
		if (title != null) {
			// The title set lives on the activity, so tracking survives when the adapter is
			// rebuilt.
			if (!slidePanel.loadedArticles.contains(title)) {
				slidePanel.loadedArticles.add(title);

				Map<String, String> data = new HashMap<String, String>();
				data.put("articleID", title);
				// The event name depends on whether the article is flagged as new.
				if (article.isNewArticle()) {
					data.put("specialEvents", "articleIndicationOnNewsfeedAppeared");
				} else {
					data.put("specialEvents", "articleFeedAddition");
				}
				((PicassoApplication) context.getApplicationContext()).getAdbMobile().trackAction("sendData", data);
			}
		}
	}
	private void advanceExploreLimit() {
		exploreOffset = slidePanel.exploreArticleLimit;
		// When exactly pageSize articles or fewer remain, the else branch advances the limit by
		// the remainder only, so it never passes articles.size().
		if (articles.size() - slidePanel.exploreArticleLimit > pageSize) {
			slidePanel.exploreArticleLimit = slidePanel.exploreArticleLimit + pageSize;
		} else {
			int remainingitems = articles.size() - slidePanel.exploreArticleLimit;
			slidePanel.exploreArticleLimit = slidePanel.exploreArticleLimit + remainingitems;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The header layout depends on the login state at the moment the view holder is created.
		if (viewType == viewTypeHeader) {
			if(!ProfileHelper.isLoggedIn(context)){
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_header, null);
				return new HeaderViewHolder(view,context);
			}else{
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_article_header, null);
				return new HeaderViewHolder(view,context);
			}
		} else {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.co_pace_explore_grid_cell, null);
			return new NormalViewHolder(view,context);
		}
	}

	@Override
	public void onBindViewHolder(@Nullable RecyclerView.ViewHolder holder, int position) {
		try {
			if (holder instanceof NormalViewHolder) {
				NormalViewHolder viewHolder = ((NormalViewHolder) holder);
				// Subtracting 1 skips the header, so adapter position 1 binds items index 0.
				viewHolder.onBindView(items, articles, position - 1);
				
			} else if (holder instanceof HeaderViewHolder) {
				StaggeredGridLayoutManager.LayoutParams layoutParams = new 
				        StaggeredGridLayoutManager.LayoutParams(
				                StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, 
				                StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
				// Full span makes the header occupy the whole row across every grid column.
				layoutParams.setFullSpan(true);
				
				((HeaderViewHolder) holder).itemView.setLayoutParams(layoutParams);
				HeaderViewHolder vh=((HeaderViewHolder) holder);
				vh.onBindView(headerArticles, position); 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		if (items == null) {
			return 0;
		}
		// With no items loaded, only the header is shown.
		if(items.size()==0){
			return 1;
		}
		return 1 + items.size();
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return viewTypeHeader;
		}
		// Every other position gets the default type 0, which creates a NormalViewHolder.
		return super.getItemViewType(position);
	}

	// Util method
	public static int dpToPx(int dp) {
		// Uses the system display density and truncates: 10 dp at density 2.5 gives 25 px.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
	}
}
