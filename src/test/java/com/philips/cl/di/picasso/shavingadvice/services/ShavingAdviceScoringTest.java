/*
 * Scores answer strings, built by DataServices from AdviceAnswers, against a score matrix read
 * from an app asset, using SlidePannelActivity.calculate. It then parses the JSON result back into
 * tips per area. The tips helper reduces that to a sorted map from area key to space-separated tip
 * UIDs, so an area's whole list compares as one string.
 */
package com.philips.cl.di.picasso.shavingadvice.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.shavingadvice.model.AdviceAnswers;
import com.philips.cl.di.picasso.shavingadvice.model.TipItem;
import com.philips.cl.di.picasso.shavingadvice.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The native scoring over the bundled score matrix, with the answers the app builds. */
@RunWith(RobolectricTestRunner.class)
public class ShavingAdviceScoringTest {

    /**
     * JUnit makes a new instance for each test method, so the matrix is read again for each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final String matrix = JsonUtils.loadJSONFromAsset(app,
            app.getString(R.string.fg_shave_advice_score_matrix_url));

    private Map<Integer, String> tips(AdviceAnswers answers) {
        String result = SlidePannelActivity.calculate(matrix, DataServices.getAdviceAnswerString(answers, app));
        Map<Integer, String> uids = new TreeMap<Integer, String>();
        // The TreeMap keeps areas in key order for failure messages; the first test's last check
        // relies on an area without tips being absent here.
        for (Map.Entry<Integer, ArrayList<TipItem>> area : DataServices.getTipItemsFromJson(app, result).entrySet()) {
            StringBuilder names = new StringBuilder();
            for (TipItem tip : area.getValue()) {
                HashMap<String, String> fields = tip.getTipFields();
                // Each tip is named by its ArticleUID, else its VideoUID; trim drops the space
                // after the last name, giving for example "sa-neck-growth-pattern
                // sa-neck-taut-skin".
                names.append(fields.containsKey("ArticleUID") ? fields.get("ArticleUID") : fields.get("VideoUID")).append(' ');
            }
            uids.put(area.getKey(), names.toString().trim());
        }
        return uids;
    }

    @Test
    public void differentAnswersGiveTheTipsThatApplyToThem() {
        AdviceAnswers denseJaw = new AdviceAnswers();
        denseJaw.setBeardJawDensity(140);
        denseJaw.setBeardNeckDensity(140);
        Map<Integer, String> dense = tips(denseJaw);
        assertEquals("sa-jaw-with-the-grain", dense.get(1));
        assertEquals("sa-neck-growth-pattern sa-neck-taut-skin", dense.get(4));

        AdviceAnswers sensitive = new AdviceAnswers();
        sensitive.setBeardMouthSensitivity(140);
        HashMap<String, Integer> issues = new HashMap<String, Integer>();
        issues.put("SpecialIssueRazorBumps", 1);
        sensitive.setSpecialIssues(issues);
        Map<Integer, String> tender = tips(sensitive);
        assertEquals("sa-mouth-short-strokes sa-mouth-soothe-chin", tender.get(2));
        assertEquals("sa-neck-razor-bumps", tender.get(4));
        // The map is the failure message, so a failing run lists every area that did get tips.
        assertTrue(tender.toString(), !tender.containsKey(1));
    }

    @Test
    public void noAnswersGiveAnEmptyListAndMalformedInputNoResult() {
        assertEquals("[]", SlidePannelActivity.calculate(matrix, "[]"));
        assertTrue(DataServices.getTipItemsFromJson(app, "[]").isEmpty());
        // Truncated JSON makes calculate return null rather than throw an exception.
        assertEquals(null, SlidePannelActivity.calculate(matrix, "[{"));
    }
}
