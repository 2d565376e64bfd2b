/*
 * Scores beard styles from a user's answers to face shape, beard coverage, motivation, personality
 * and lifestyle questions, and picks the three highest. buildFinalFacialScore drives the run: it
 * reads answers from the StyleAdviceController singleton, loads the style list from the
 * application or a JSON asset, and fills a table with one row per style and one column per
 * QuestionType value. Personality and lifestyle answers are summed over the nine subcultures,
 * turned into whole percentages, then mapped onto styles through each style's per-subculture
 * getters; face shape, coverage and motivation values are read from getters named after the chosen
 * enum. Each column is weighted by the motivation's row and combined, and the top three go back to
 * the controller.
 */
package com.philips.cl.di.figaro.fragments.styleadvice.algorithm;

import android.content.Context;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.fragments.styleadvices.StyleAdviceController;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.PicassoApplication;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StyleAdviceAlgorithm {

    /**
     * Prepended to an enum constant's name to form the Style getter that is called by reflection,
     * e.g. get plus Profile_Hiphop.
     */
    static final String METHOD_PREFIX = "get";

    /**
     * Together with NUMBER_OF_ROWS, sizes the all-zero matrix that getMatrixBasedOnType falls back
     * to.
     */
    public final int NUMBER_OF_COLUMNS = 9;

    public static final int NUMBER_OF_ROWS = 9; // subculture options

    /**
     * Width of the score table, one column per QuestionType value read in buildFinalFacialScore.
     */
    public final int MOTIVATION_COL_NUMBERS = 5;

    private Context mContext = null;

    public StyleAdviceAlgorithm(Context context) {
        mContext = context;
    }

    /**
     * For each of the nine subcultures, sums the matrix entry in the column named by each answered
     * question. It converts the sums to whole percentages and projects them onto the styles in the
     * Style column of styleScore. Example: answers {2, -1, 4} add matrix[i][2] and matrix[i][4] to
     * subculture i.
     */
    public void buildStyleScore(double styleScore[][], int[] styleQuestionAnswers, StyleEnum style, StyleAdviceModel advices) {

        double styleArray[] = new double[Subcultures.values().length];
        double[][] styleMatrix = getMatrixBasedOnType(style);
        for (int i = 0; i < styleArray.length; i++) {

            for (int answer = 0; answer < styleQuestionAnswers.length; answer++) {

                // -1 marks an unanswered question
                if (styleQuestionAnswers[answer] != -1) {
                    // Rows are subcultures and columns are answer options, so each answer must lie
                    // within the matrix's column range.
                    styleArray[i] = styleArray[i] + styleMatrix[i][styleQuestionAnswers[answer]];
                }

            }

        }

        findPercentage(styleArray);
        printPercentage(styleArray);

        buildScoreUsingFormula(styleScore, styleArray, advices, QuestionType.Style.value);
    }

    /**
     * Picks the lifestyle matrix for the category. A StyleEnum with no case gets a nine by nine
     * matrix of zeros, which adds nothing to the sums.
     */
    private double[][] getMatrixBasedOnType(StyleEnum type) {

        double[][] matrix = new double[NUMBER_OF_ROWS][NUMBER_OF_COLUMNS];

        StyleAdviceUtil styleUti = new StyleAdviceUtil();

        switch (type) {
            case Transport:
                matrix = styleUti.transportMatrix;

                break;
            case Furniture:
                matrix = styleUti.furnitureMatrix;

                break;
            case Gadgets:
                matrix = styleUti.gadgetMatrix;

                break;
            case Watches:
                matrix = styleUti.wathesMatrix;

                break;
            case Shoes:
                matrix = styleUti.shoesMatrix;

                break;
            case Accessories:
                matrix = styleUti.accessoriesMatrix;

                break;
            case Holidays:
                matrix = styleUti.holidaysMatrix;

                break;
            case Activities:
                matrix = styleUti.freeTimeMatrix;

                break;

            default:
                break;
        }

        return matrix;
    }

    /**
     * Number of answered question groups, raised once each for face shape, beard coverage,
     * personality and lifestyle in buildFinalFacialScore, and used as the divisor in getAverage.
     * The loop variable of the same name there is a separate local.
     */
    int count = 0;

    /**
     * For each selected personality, adds its row of personalityCloudMatrix across the
     * subcultures; unlike the lifestyle matrices, this one is indexed personality first and
     * subculture second. The totals become percentages and are projected onto the styles in the
     * Personality column.
     */
    public void buildPersonalityCloudScore(double personalityScore[][], Integer[] personalityIds, StyleAdviceModel advices) {

        double personalityArray[] = new double[Subcultures.values().length];
        StyleAdviceUtil styleUtil = new StyleAdviceUtil();

        for (int options = 0; options < personalityIds.length; options++) {
            Personality personality = null;
            try {
                personality = Personality.valueOf(personalityIds[options].intValue());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            for (int count = 0; count < personalityArray.length; count++) {
                personalityArray[count] = personalityArray[count]
                        + styleUtil.personalityCloudMatrix[personality.ordinal][count];
            }

        }

        findPercentage(personalityArray);
        printPercentage(personalityArray);

        printPercentage(personalityArray);

        buildScoreUsingFormula(personalityScore, personalityArray, advices, QuestionType.Personality.value);

    }

    /**
     * Replaces each value in place by its share of the total as a whole percentage, capped at 100.
     * Example: {2, 3, 5} becomes {20, 30, 50}, while {1, 1, 1} becomes {33, 33, 33}, so rounding
     * can leave the sum short of 100. An all-zero array divides zero by zero, and Math.round of
     * NaN gives 0, so it stays all zero.
     */
    public void findPercentage(double[] values) {
        double sum = getTotal(values);
        for (int i = 0; i < values.length; i++) {
            Double percentage = (double) Math.round((values[i] / sum) * 100d);
            if (percentage > 100) {
                percentage = 100d;
            }
            values[i] = percentage;
        }

    }

    public void printPercentage(double[] values) {
        for (int i = 0; i < values.length; i++) {

        }
    }

    private double getTotal(double[] values) {
        double sum = 0;
        for (int i = 0; i < values.length; i++) {
            sum = sum + values[i];

        }
        return sum;
    }

    /**
     * Parses with a default Gson, so a field need not carry the Expose annotation to be read.
     */
    public static StyleAdviceModel buildObjectFromJson(String jsonString) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        return gson.fromJson(jsonString, StyleAdviceModel.class);
    }

    /**
     * Uses column questionAnswerNumber of score as scratch space. Rows zero to eight first receive
     * the subculture percentages; each style's score is then the sum of percentage divided by 100
     * times that style's weight for the subculture. Finally, rows zero up to the style count are
     * overwritten with those scores, so score needs enough rows for both. Example: Hiphop 60 and
     * Dandy 40 with weights 5 and 10 give 0.6 × 5 + 0.4 × 10 = 7.
     */
    static void buildScoreUsingFormula(double score[][], double[] values, StyleAdviceModel advices,
            int questionAnswerNumber) {

        List<Style> styleArray = advices.getStyles();

        int styleIndex = 0;
        for (int i = 0; i < values.length; i++) {
            score[i][questionAnswerNumber] = values[i];
        }

        // Scores are kept apart until the end because the column still holds the percentages that
        // later styles read.
        double styleScores[] = new double[styleArray.size()];

        styleIndex = 0;

        Subcultures subCultures[] = Subcultures.values();
        for (Style style : styleArray) {
            styleScores[styleIndex] = 0;
            for (int subCultCount = 0; subCultCount < subCultures.length; subCultCount++) {
                try {
                    // the style's weight for this subculture is read through its getter
                    Method method = style.getClass().getDeclaredMethod(
                            METHOD_PREFIX + subCultures[subCultCount].toString());
                    // The getter result goes through its string form: a null return becomes the
                    // text null, which fails to parse and is caught, so that subculture adds
                    // nothing. A missing getter is caught the same way, since getDeclaredMethod
                    // looks only at methods declared on the style's own class.
                    Double result = Double.valueOf(String.valueOf(method.invoke(style)));
                    styleScores[styleIndex] = styleScores[styleIndex]
                            + ((score[subCultCount][questionAnswerNumber] / 100) * result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            styleIndex++;
        }

        for (int i = 0; i < styleArray.size(); i++) {
            score[i][questionAnswerNumber] = styleScores[i];
        }
    }

    /**
     * Works like the summing loop of buildStyleScore, but adds into the caller's array without
     * clearing it, so calls for several categories build up one set of subculture totals.
     */
    public void buildStyleSum(double[] result, int[] styleAnswer, StyleEnum style) {

        double[][] styleMatrix = getMatrixBasedOnType(style);
        for (int i = 0; i < result.length; i++) {

            for (int answer = 0; answer < styleAnswer.length; answer++) {

                if (styleAnswer[answer] != -1) {

                    result[i] = result[i] + styleMatrix[i][styleAnswer[answer]];
                }

            }

        }

    }

    /**
     * Requires at least nine styles, because buildScoreUsingFormula writes the nine subculture
     * percentages into a table with one row per style; this also covers the three top picks. The
     * application comes from mContext, while the asset is read through the context argument.
     */
    public void buildFinalFacialScore(Context context) {

        // Slots hold face shape, beard coverage and motivation in that order. An unanswered
        // question leaves its slot null, and buildResultForOptions skips it.
        Enum enumArray[] = new Enum[3];

        StyleAdviceController controller = StyleAdviceController.getInstance();

        int faceShape = controller.faceShape.answer;

        // -1 means unanswered; only answered groups raise count.
        if (faceShape != -1) {
            enumArray[0] = FaceShapeEnum.valueOf(faceShape);
            count++;
        }

        int beardCoverage = controller.mBeardCoverage.answer;
        if (beardCoverage != -1) {
            enumArray[1] = BeardCoverageEnum.valueOf(beardCoverage);
            count++;
        }

        int motivationAnswer = controller.motivation.answer;

        Motivation motivation = null;

        if (motivationAnswer != -1) {
            // The answer is the row on the screen, which starts at "look professional" and ends at
            // "no particular reason"; Motivation starts with SuitMe, which that last row stands for.
            motivation = Motivation.valueOf((motivationAnswer + 1) % Motivation.values().length);
            // Motivation is not added to count, though its weighted value still enters the sum in
            // getAverage.
            enumArray[2] = motivation;
        }

        PicassoApplication picassoApplication = ((PicassoApplication) mContext.getApplicationContext());

        // Uses the model cached on the application when present. Otherwise it parses the asset
        // named by the advicejson string, and a missing or empty asset ends the run without
        // results.
        StyleAdviceModel advices = picassoApplication.getmStyleAdviceModel();
        if (advices == null) {
            String content = Utility.readJsonFromAssets(context, context.getString(R.string.advicejson));
            if (null == content || content.isEmpty()) {
                return;
            }

            advices = buildObjectFromJson(content);
        }

        if (null != advices) {
            double[][] finalFaceScore = new double[advices.getStyles().size()][MOTIVATION_COL_NUMBERS];

            List<Integer> personalityFound = controller.personality.selectedPersonalityIndex;

            if (null != personalityFound && !personalityFound.isEmpty()) {
                count++;
                Integer[] personlities = new Integer[personalityFound.size()];

                int options = 0;
                for (Integer personId : personalityFound) {
                    personlities[options] = personId;
                    options++;
                }

                buildPersonalityCloudScore(finalFaceScore, personlities, advices);
            }

            double[] styleResult = new double[Subcultures.values().length];

            // Keys are category codes, and a key with no StyleEnum is skipped. The matrix used
            // comes from the entry's own styleQuestion, not from the key.
            SparseArray<StyleAdviceController.Styles> arrayStyle = controller.styles;
            if (null != arrayStyle && arrayStyle.size() > 0) {
                count++;
                for (int num = 0; num < arrayStyle.size(); num++) {
                    int j = arrayStyle.keyAt(num);
                    StyleEnum styleEnum = StyleEnum.valueOf(j);
                    if (null != styleEnum) {
                        StyleAdviceController.Styles styleObj = arrayStyle.get(j);
                        StyleEnum stylesEnum = StyleEnum.valueOf(styleObj.styleQuestion);
                        buildStyleSum(styleResult, styleObj.styleAnswer, stylesEnum);

                    }
                }
            }

            // Runs even with no lifestyle answers; the all-zero totals then stay zero, and the
            // Style column becomes zero for every style.
            findPercentage(styleResult);
            printPercentage(styleResult);
            buildScoreUsingFormula(finalFaceScore, styleResult, advices, QuestionType.Style.value);

            // fill the face shape, coverage and motivation columns
            buildResultForOptions(finalFaceScore, enumArray, advices);

            // Five weights, indexed by QuestionType value, taken from the motivation's row; an
            // unanswered motivation weighs as "no particular reason", which is SuitMe's row.
            double[] weightMotivation = getMotivationWeight(motivation != null ? motivation : Motivation.Motivation_SuitMe);

            List<Style> styleArray = advices.getStyles();
            double percentageResult[] = new double[styleArray.size()];

            double faceShapeWeight = weightMotivation[QuestionType.FaceShape.value];
            double beardWeight = weightMotivation[QuestionType.FaceCoverage.value];
            double styleScoreWeight = weightMotivation[QuestionType.Style.value];
            double personalityWeight = weightMotivation[QuestionType.Personality.value];
            double motivationWeight = weightMotivation[QuestionType.Motivation.value];

            System.out.printf(String.format("\n beardWeight - %s -styleScoreWeight : %s - "
                    + "personalityWeight : %s -styleScoreWeight :%s", beardWeight, styleScoreWeight, personalityWeight,
                    motivationWeight));
            int count = 0;
            StringBuffer stringBuffer = null;

            for (Style styleObject : styleArray) {

                stringBuffer = new StringBuffer(styleObject.getStyleName() + "**********");

                double faceshape = finalFaceScore[count][QuestionType.FaceShape.value];
                double facecoverage = finalFaceScore[count][QuestionType.FaceCoverage.value];
                double motivationScore = finalFaceScore[count][QuestionType.Motivation.value];
                double styleScore = finalFaceScore[count][QuestionType.Style.value];
                double personalityScore = finalFaceScore[count][QuestionType.Personality.value];

                stringBuffer.append(String.format("\n faceShapeValue - %s -faceShapeWeight : %s - "
                        + "motivationScore : %s -motivationWeight: %s -personalityScore: %s -personalityWeight:%s ",
                        faceshape, faceShapeWeight, motivationScore, motivationWeight, personalityScore,
                        personalityWeight));

                // Each factor is scaled by the motivation's weight for its column before
                // averaging.
                Double motivationValue = motivationScore * motivationWeight;
                Double faceShapeValue = faceshape * faceShapeWeight;
                Double styleScoreValue = styleScore * styleScoreWeight;
                Double personalityScoreValue = personalityScore * personalityWeight;

                // Example: weighted values 40, 60, 50 and 30 with count 4 average 45.
                double avgOfFacettors = getAverage(motivationValue, faceShapeValue, styleScoreValue,
                        personalityScoreValue);

                stringBuffer.append(String.format("\nAVG of %s - %s - %s - %s -is:: %s \n", motivationValue,
                        faceShapeValue, styleScoreValue, personalityScoreValue, avgOfFacettors));

                // Beard coverage multiplies the average rather than joining it: with a coverage
                // score of 0.8 and a weight of 1, the 45 above becomes 36. An unanswered coverage
                // leaves its column at zero, making every result zero.
                percentageResult[count] = avgOfFacettors * (facecoverage * beardWeight);

                if (percentageResult[count] > 100) {
                    percentageResult[count] = 100;
                }

                System.out.printf("Final score for %s is %s \n", styleObject.getStyleName(), percentageResult[count]);

                // updateMap matches against the percentage stored on the style, so it must be set
                // before the top three are chosen.
                styleObject.setPercentage(percentageResult[count]);

                count++;

            }

            // A sorted copy gives the three highest scores at its end without reordering
            // styleArray, whose order still lines up with the table rows.
            double[] copyResult = new double[percentageResult.length];

            System.arraycopy(percentageResult, 0, copyResult, 0, percentageResult.length);

            Arrays.sort(copyResult);

            printPercentage(copyResult);

            ArrayList<StyleAdviceController.StyleAdviceResult> stylesMap = new ArrayList<StyleAdviceController.StyleAdviceResult>();

            // Ranks 1 to 3 come from the three largest values, largest first.
            updateMap(stylesMap, copyResult[copyResult.length - 1], 1, styleArray);

            updateMap(stylesMap, copyResult[copyResult.length - 2], 2, styleArray);

            updateMap(stylesMap, copyResult[copyResult.length - 3], 3, styleArray);

            controller.recomendedStyles.stylesMap = stylesMap;

        }

    }

    /**
     * Takes the first style whose percentage equals the score exactly and records it with the
     * score rounded up, e.g. 72.3 gives "73%". It then zeroes that style's percentage, and styles
     * already recorded are skipped, so a tied score finds a different style. No match adds nothing.
     */
    private static void updateMap(List<StyleAdviceController.StyleAdviceResult> stylesMap, double copyResult, int top,
            List<Style> stylesList) {

        for (Style styleObject : stylesList) {
            if (styleObject.getPercentage().doubleValue() == copyResult && !isRecorded(stylesMap, styleObject)) {
                styleObject.setPercentage(0.0);
                StyleAdviceController.StyleAdviceResult result = StyleAdviceController.getInstance().new StyleAdviceResult();
                result.styleName = styleObject.getStyleName();
                result.percentage = Double.valueOf(Math.ceil(copyResult)).intValue() + "%";
                result.styleUid = styleObject.getCanonical_Id();
                stylesMap.add(result);
                break;
            }
        }

    }

    /**
     * Styles are matched by name, so two styles sharing a name count as one.
     */
    private static boolean isRecorded(List<StyleAdviceController.StyleAdviceResult> stylesMap, Style styleObject) {
        for (StyleAdviceController.StyleAdviceResult result : stylesMap) {
            if (result.styleName != null && result.styleName.equals(styleObject.getStyleName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Divides by the field count, the number of answered groups, not by four. With count at 0,
     * double division gives infinity or NaN rather than throwing.
     */
    private double getAverage(double motivationValue, double faceShapeValue, double styleScoreValue,
            double personalityScoreValue) {
        return (motivationValue + faceShapeValue + styleScoreValue + personalityScoreValue) / count;
    }

    /**
     * For each answered slot, picks the table column from the enum's type and copies in each
     * style's value from the getter named get plus the constant's name, so those names must match
     * Style getters. A lookup that fails leaves its cell as it was.
     */
    public void buildResultForOptions(double scores[][], Enum[] enumArray, StyleAdviceModel advices) {

        List<Style> facialScoreArray = advices.getStyles();
        StringBuffer tempBuffer = null;
        int questionIndex = 0;

        for (int i = 0; i < enumArray.length; i++) {
            Enum enumValue = enumArray[i];

            if (enumValue instanceof FaceShapeEnum) {
                questionIndex = QuestionType.FaceShape.value;
            } else if (enumValue instanceof BeardCoverageEnum) {
                questionIndex = QuestionType.FaceCoverage.value;
            } else if (enumValue instanceof Motivation) {
                questionIndex = QuestionType.Motivation.value;
            }

            if (null != enumValue) {
                tempBuffer = new StringBuffer(enumValue.toString() + "#####\n");
                int facialCount = 0;
                for (Style facialScore : facialScoreArray) {

                    tempBuffer.append(" " + facialScore.getStyleName() + "->>");
                    double enumOptionScore = 0d;
                    try {

                        Method method = facialScore.getClass().getDeclaredMethod(
                                METHOD_PREFIX + enumValue.toString());
                        enumOptionScore = Double.valueOf(String.valueOf(method.invoke(facialScore)));
                        scores[facialCount][questionIndex] = enumOptionScore;
                        tempBuffer.append(" : ");
                        tempBuffer.append(enumOptionScore);
                        tempBuffer.append("\n");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    facialCount++;

                }

            }
        }

    }

    /**
     * Copies the five entries of the motivation's row in motivationWeightMatrix, found through the
     * enum's ordinal field.
     */
    private double[] getMotivationWeight(Motivation motivationValue) {

        int motivationOrdinal = motivationValue.ordinal;

        double weightMotivation[] = new double[5];
        StyleAdviceUtil styleAdviceUtil = new StyleAdviceUtil();
        for (int i = 0; i < weightMotivation.length; i++) {
            weightMotivation[i] = styleAdviceUtil.motivationWeightMatrix[motivationOrdinal][i];
        }
        return weightMotivation;
    }

}
