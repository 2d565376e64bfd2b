package com.philips.cl.di.picasso.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.activity.BaseLoadRequestActivity;
import com.philips.cl.di.picasso.http.Constants;
import com.philips.cl.di.picasso.http.RequestManager;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.model.Article;
import com.philips.cl.di.picasso.model.ArticleModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds the article feed on the application and keeps count of its new articles.
 * <p>
 * An article is new when its title was not in any feed processed before and it has not been
 * opened. The first feed after installation (or after reset) only records the titles, so nothing
 * is new then. The titles seen and the new titles are kept in preferences across starts. The delta
 * is the new titles that the last processed feed added; it is emptied when an article is opened.
 * Listeners hear every change of the feed or of the new articles.
 */
public class ArticleHelper {

    /**
     * Told when the feed or its new articles changed.
     */
    public interface ArticleUpdateListener {
        void onUpdate();
    }

    private static final String PREFS_FILE = "ArticleHelperPrefs";

    private static final String KEY_KNOWN_ARTICLES = "knownArticles";

    private static final String KEY_NEW_ARTICLES = "newArticles";

    private static final String ENCODING = "UTF-8";

    private static ArticleHelper instance;

    private final List<ArticleUpdateListener> listeners = new ArrayList<ArticleUpdateListener>();

    private Set<String> newArticles;

    private Set<String> deltaNewArticles = new HashSet<String>();

    private ArticleHelper() {
    }

    public static synchronized ArticleHelper getInstance() {
        if (instance == null) {
            instance = new ArticleHelper();
        }
        return instance;
    }

    public void addArticleUpdateListener(ArticleUpdateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeArticleUpdateListener(ArticleUpdateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Number of new articles not opened yet. Zero until a feed or the stored state was loaded.
     */
    public int getNewArticlesSize() {
        return newArticles == null ? 0 : newArticles.size();
    }

    /**
     * Titles that the last processed feed made new.
     */
    public Set<String> getDeltaNewArticles() {
        return new HashSet<String>(deltaNewArticles);
    }

    public int getDeltaNewArticlesSize() {
        return deltaNewArticles.size();
    }

    /**
     * Parses the article feed, puts it on the application (the whole model and the list the news
     * feed shows: featured articles first, each part newest first), updates the new articles and
     * tells the listeners. A response from the network (downloadAsset) is also saved as the
     * offline copy. A response that cannot be parsed is replaced by the bundled feed, read in the
     * given encoding.
     */
    public void processArticleResponse(PicassoApplication application, String response, String encoding,
            boolean downloadAsset) {
        ArticleModel articleModel = parse(response);
        if (articleModel == null) {
            articleModel = parse(FileUtil.readJsonFromAssets(application,
                    application.getString(R.string.articleJson), encoding));
        } else if (downloadAsset) {
            FileUtil.writeToFilesDir(application, BaseLoadRequestActivity.ARTICLE_FILE_NAME, response);
        }
        if (articleModel == null) {
            return;
        }
        List<Article> articles = articleModel.getResult().getArticles();

        SharedPreferences prefs = getPreferences(application);
        loadNewArticles(prefs);
        Set<String> knownArticles = prefs.getStringSet(KEY_KNOWN_ARTICLES, null);
        Set<String> feedTitles = new HashSet<String>();
        for (Article article : articles) {
            if (article.getTitle() != null) {
                feedTitles.add(article.getTitle());
            }
        }
        deltaNewArticles = new HashSet<String>();
        if (knownArticles != null) {
            for (String title : feedTitles) {
                if (!knownArticles.contains(title) && newArticles.add(title)) {
                    deltaNewArticles.add(title);
                }
            }
            // Articles that left the feed can no longer be opened, so they stop counting.
            newArticles.retainAll(feedTitles);
            knownArticles = new HashSet<String>(knownArticles);
            knownArticles.addAll(feedTitles);
        } else {
            knownArticles = feedTitles;
        }
        prefs.edit().putStringSet(KEY_KNOWN_ARTICLES, knownArticles)
                .putStringSet(KEY_NEW_ARTICLES, new HashSet<String>(newArticles)).commit();

        for (Article article : articles) {
            article.setNewArticle(newArticles.contains(article.getTitle()));
        }
        application.setJoArticles(articleModel);
        application.setFeturedArticleList(orderForFeed(articles));
        notifyListeners();
    }

    /**
     * Downloads the article feed again and processes it, e.g. when a push message tells of a new
     * article. Nothing happens offline or when the download fails.
     */
    public void fetchNewArticle(Context context) {
        final PicassoApplication application = (PicassoApplication) context.getApplicationContext();
        if (!NetworkUtils.isConnectedToInternet(application)) {
            return;
        }
        String articleUrl = PicassoUtility.getGroomingArticlesUrl(application);
        if (articleUrl.trim().isEmpty()) {
            articleUrl = Constants.ARTICLE_URL;
        }
        if (articleUrl == null || articleUrl.isEmpty()) {
            return;
        }
        VolleyController.getRequestQueue().add(RequestManager.getInstance().getArticles(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                processArticleResponse(application, response.trim(), ENCODING, true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, articleUrl));
    }

    /**
     * The article with this title was opened: it is no longer new. Listeners are told, so badges
     * follow.
     */
    public void updateArticle(PicassoApplication application, String title) {
        markViewed(application, title);
        ArticleModel articleModel = application.getJoArticles();
        if (articleModel != null && articleModel.getResult() != null
                && articleModel.getResult().getArticles() != null) {
            for (Article article : articleModel.getResult().getArticles()) {
                if (title != null && title.equals(article.getTitle())) {
                    article.setNewArticle(false);
                }
            }
        }
        notifyListeners();
    }

    /**
     * The article of a push message was opened from the notification, possibly before the feed
     * holding it was loaded: it is recorded as seen, so that feed does not count it as new.
     */
    public void setNotifiedArticleViewed(PicassoApplication application, String title) {
        markViewed(application, title);
    }

    /**
     * Forgets the seen and new articles, e.g. when the feed's language changes.
     */
    public void reset(Context context) {
        getPreferences(context).edit().remove(KEY_KNOWN_ARTICLES).remove(KEY_NEW_ARTICLES).commit();
        newArticles = new HashSet<String>();
        deltaNewArticles = new HashSet<String>();
    }

    private void markViewed(Context context, String title) {
        if (title == null) {
            return;
        }
        SharedPreferences prefs = getPreferences(context);
        loadNewArticles(prefs);
        newArticles.remove(title);
        deltaNewArticles = new HashSet<String>();
        SharedPreferences.Editor editor = prefs.edit();
        Set<String> knownArticles = prefs.getStringSet(KEY_KNOWN_ARTICLES, null);
        // Before the first feed every title of that feed is taken as seen anyway.
        if (knownArticles != null) {
            knownArticles = new HashSet<String>(knownArticles);
            knownArticles.add(title);
            editor.putStringSet(KEY_KNOWN_ARTICLES, knownArticles);
        }
        editor.putStringSet(KEY_NEW_ARTICLES, new HashSet<String>(newArticles)).commit();
    }

    private void loadNewArticles(SharedPreferences prefs) {
        if (newArticles == null) {
            newArticles = new HashSet<String>(prefs.getStringSet(KEY_NEW_ARTICLES, new HashSet<String>()));
        }
    }

    /**
     * Featured articles first, then the others, each part newest first. Articles without a valid
     * date keep the feed's order.
     */
    private List<Article> orderForFeed(List<Article> articles) {
        List<Article> sorted;
        try {
            sorted = PicassoUtility.sortArticle(articles);
        } catch (NumberFormatException e) {
            sorted = new ArrayList<Article>(articles);
        }
        List<Article> featured = new ArrayList<Article>();
        List<Article> others = new ArrayList<Article>();
        for (Article article : sorted) {
            if (article.getTags() != null && PicassoUtility.isFeaturedArticle(article.getTags())) {
                featured.add(article);
            } else {
                others.add(article);
            }
        }
        featured.addAll(others);
        return featured;
    }

    private ArticleModel parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            ArticleModel articleModel = new Gson().fromJson(json, ArticleModel.class);
            // A feed without its result or its article list is read as unparsable, so the readers
            // of the stored model always find a list.
            if (articleModel == null || articleModel.getResult() == null
                    || articleModel.getResult().getArticles() == null) {
                return null;
            }
            return articleModel;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void notifyListeners() {
        for (ArticleUpdateListener listener : new ArrayList<ArticleUpdateListener>(listeners)) {
            listener.onUpdate();
        }
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }
}
