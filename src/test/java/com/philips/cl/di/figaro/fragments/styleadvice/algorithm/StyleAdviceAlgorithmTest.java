/*
 * Feeds StyleAdviceAlgorithm a weight table built as JSON, then answers the questions on the
 * shared StyleAdviceController and checks the ranking it leaves in recomendedStyles.stylesMap.
 * Every style in the table is equal in face shape and motivation, so only the subculture weights,
 * the chosen words, the image tiles or the coverage column can separate them. Each case answers
 * from a controller reset by answerSuitMeOvalFull.
 */
package com.philips.cl.di.figaro.fragments.styleadvice.algorithm;

import static org.junit.Assert.assertEquals;

import com.philips.cl.di.figaro.fragments.styleadvices.StyleAdviceController;
import com.philips.cl.di.picasso.PicassoApplication;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = PicassoApplication.class)
public class StyleAdviceAlgorithmTest {

    @Test
    public void personalityWordsAndImageTilesEachPickTheirSubculturesStyle() throws Exception {
        PicassoApplication app = weightTable(Subcultures.values().length);
        StyleAdviceController controller = StyleAdviceController.getInstance();

        // Personality words alone: Formal and Authoritative
        answerSuitMeOvalFull(controller);
        // Only personality words are chosen and no image tiles are set, so these two words alone
        // must put Profile_Business first.
        controller.personality.selectedPersonalityIndex.add(Personality.Formal.ordinal);
        controller.personality.selectedPersonalityIndex.add(Personality.Authoritative.ordinal);
        new StyleAdviceAlgorithm(app).buildFinalFacialScore(app);
        assertEquals("Profile_Business", controller.recomendedStyles.stylesMap.get(0).styleName);

        // Image tiles alone: the hipster tile of two categories
        answerSuitMeOvalFull(controller);
        // Styles is an inner class whose constructor takes the outer controller and is not
        // accessible here, so reflection builds the tiles with this controller as their outer
        // instance.
        Constructor<StyleAdviceController.Styles> newStyles =
                StyleAdviceController.Styles.class.getDeclaredConstructor(StyleAdviceController.class);
        newStyles.setAccessible(true);
        for (StyleEnum category : new StyleEnum[] { StyleEnum.Transport, StyleEnum.Watches }) {
            StyleAdviceController.Styles styles = newStyles.newInstance(controller);
            styles.styleQuestion = category.toString();
            // In both categories the hipster slot holds the hipster index, so both tiles point at
            // Profile_Hipster.
            styles.styleAnswer[Subcultures.Profile_Hipster.ordinal] = Subcultures.Profile_Hipster.ordinal;
            controller.styles.put(category.ordinal, styles);
        }
        new StyleAdviceAlgorithm(app).buildFinalFacialScore(app);
        assertEquals("Profile_Hipster", controller.recomendedStyles.stylesMap.get(0).styleName);
    }

    @Test
    public void theOnlyStyleAboveZeroFillsOneSlotAndTheOthersGoToOtherStyles() throws Exception {
        // Only the first style has the full coverage, so every other style scores zero.
        PicassoApplication app = weightTable(1);
        StyleAdviceController controller = StyleAdviceController.getInstance();
        answerSuitMeOvalFull(controller);
        new StyleAdviceAlgorithm(app).buildFinalFacialScore(app);
        List<StyleAdviceController.StyleAdviceResult> top = controller.recomendedStyles.stylesMap;
        // The first three names must form a set of three, so no style fills two slots, even though
        // two of them score zero.
        assertEquals(3, new HashSet<String>(Arrays.asList(top.get(0).styleName, top.get(1).styleName,
                top.get(2).styleName)).size());
    }

    @Test
    public void anUnansweredMotivationStillGivesThreeStyles() throws Exception {
        PicassoApplication app = weightTable(Subcultures.values().length);
        StyleAdviceController controller = StyleAdviceController.getInstance();
        answerSuitMeOvalFull(controller);
        // The motivation answer is set to -1, an index of no listed motivation, and the algorithm
        // must still fill three slots.
        controller.motivation.answer = -1;
        new StyleAdviceAlgorithm(app).buildFinalFacialScore(app);
        assertEquals(3, controller.recomendedStyles.stylesMap.size());
    }

    /**
     * The weight table: one style per subculture (the scoring needs at least nine), alike in face
     * shape and motivation; the first covered ones have the full coverage.
     */
    private static PicassoApplication weightTable(int covered) {
        // Gives entries shaped like
        // {"Style":S,"Canonical_Id":"id-n","FaceShape_Oval":50,"Coverage_FullCoverage":1 or
        // 0,"Motivation_SuitMe":50, then one key per subculture}, where each style weighs its own
        // subculture 100 and every other one 0.
        StringBuilder json = new StringBuilder("{\"Styles\":[");
        for (Subcultures subculture : Subcultures.values()) {
            // The entry whose ordinal is 0 gets no prefix and every other entry a comma, which
            // joins the entries into one array.
            json.append(subculture.ordinal == 0 ? "" : ",").append("{\"Style\":\"").append(subculture)
                    .append("\",\"Canonical_Id\":\"id-").append(subculture.ordinal)
                    .append("\",\"FaceShape_Oval\":50,\"Coverage_FullCoverage\":").append(subculture.ordinal < covered ? 1 : 0)
                    .append(",\"Motivation_SuitMe\":50");
            for (Subcultures weight : Subcultures.values()) {
                json.append(",\"").append(weight).append("\":").append(weight == subculture ? 100 : 0);
            }
            json.append("}");
        }
        PicassoApplication app = (PicassoApplication) RuntimeEnvironment.getApplication();
        // The parsed model is stored on the shared application, which the test passes both to the
        // StyleAdviceAlgorithm constructor and to buildFinalFacialScore.
        app.setmStyleAdviceModel(StyleAdviceAlgorithm.buildObjectFromJson(json.append("]}").toString()));
        return app;
    }

    private static void answerSuitMeOvalFull(StyleAdviceController controller) {
        // The reset comes first, so that these three answers start from a fresh controller and the
        // other answers stay as the reset leaves them.
        controller.resetStyleAdviceController();
        controller.motivation.answer = Motivation.Motivation_SuitMe.ordinal;
        controller.faceShape.answer = FaceShapeEnum.FaceShape_Oval.ordinal;
        controller.mBeardCoverage.answer = BeardCoverageEnum.Coverage_FullCoverage.ordinal;
    }
}
