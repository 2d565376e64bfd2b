/*
 * Registers a listener on the ArticleHelper singleton before any feed arrives, then passes three
 * feed responses through processArticleResponse. After each step it checks the explore row's
 * badge, built afresh from MenuAdapter. The first feed sets the baseline and shows no badge, and
 * the second adds title C, counted as one new article. Once C is opened through updateArticle, the
 * same feed hides the badge again.
 */
package com.philips.cl.di.picasso.utils;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.adapter.MenuAdapter;
import com.philips.cl.di.picasso.model.Article;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = PicassoApplication.class)
public class ArticleHelperTest {

    @Test
    public void laterFeedCountsNewTitleOnMenuBadgeUntilOpened() {
        PicassoApplication app = (PicassoApplication) RuntimeEnvironment.getApplication();
        ArticleHelper helper = ArticleHelper.getInstance();
        // The helper is shared across tests, so its state is cleared first.
        helper.reset(app);
        // The menu is built before the feed arrives: its badge follows through the listeners.
        final int[] updates = { 0 };
        ArticleHelper.ArticleUpdateListener menu = new ArticleHelper.ArticleUpdateListener() {
            @Override
            public void onUpdate() {
                updates[0]++;
            }
        };
        helper.addArticleUpdateListener(menu);

        helper.processArticleResponse(app, feed("A", "B"), "UTF-8", false);
        assertEquals(View.GONE, exploreBadge(app).getVisibility());

        helper.processArticleResponse(app, feed("A", "B", "C"), "UTF-8", false);
        assertEquals(Collections.singleton("C"), helper.getDeltaNewArticles());
        TextView badge = exploreBadge(app);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        // Only the added title is flagged new; A and B, already in the baseline, are not.
        for (Article article : app.getFeturedArticleList()) {
            assertEquals("C".equals(article.getTitle()), article.isNewArticle());
        }

        helper.updateArticle(app, "C");
        helper.processArticleResponse(app, feed("A", "B", "C"), "UTF-8", false);
        assertEquals(View.GONE, exploreBadge(app).getVisibility());
        // Four listener calls are expected in all, across the three responses and the opening of
        // C.
        assertEquals(4, updates[0]);
        // Removed so the shared helper does not keep calling into this finished test.
        helper.removeArticleUpdateListener(menu);
    }

    private static TextView exploreBadge(PicassoApplication app) {
        View row = new MenuAdapter(app).getView(0, null, new FrameLayout(app));
        return (TextView) row.findViewById(R.id.subMenuArticleBatchTV);
    }

    /**
     * feed("A", "B") gives
     * {"result":{"articles":[{"title":"A","modDate":"1000"},{"title":"B","modDate":"1001"}]}};
     * modDate rises by one per title.
     */
    private static String feed(String... titles) {
        StringBuilder json = new StringBuilder("{\"result\":{\"articles\":[");
        for (int i = 0; i < titles.length; i++) {
            json.append(i == 0 ? "" : ",").append("{\"title\":\"").append(titles[i])
                    .append("\",\"modDate\":\"").append(1000 + i).append("\"}");
        }
        return json.append("]}}").toString();
    }
}
