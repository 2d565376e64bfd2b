/*
 * Holds downloaded content and advice models (articles, assets, beard styles, product groups and
 * categories, tutorials, product codes and shaving advice data) in memory on the Application
 * object, so they last as long as the process. Each field is a plain reference that its setter
 * stores and its getter returns, with no loading, copying or checks. Every field starts as null
 * until its setter runs, so readers must handle null. PicassoApplication extends this class, so
 * the same instance carries both this data and the app setup.
 */
package com.philips.cl.di.picasso;

import android.app.Application;

import com.philips.cl.di.figaro.fragments.styleadvice.algorithm.StyleAdviceModel;
import com.philips.cl.di.picasso.model.Article;
import com.philips.cl.di.picasso.model.ArticleModel;
import com.philips.cl.di.picasso.model.AssetModel;
import com.philips.cl.di.picasso.model.BeardModel;
import com.philips.cl.di.picasso.model.BitOfWisdom;
import com.philips.cl.di.picasso.model.ProductCtnModel;
import com.philips.cl.di.picasso.model.ShavingTutorialModel;
import com.philips.cl.di.picasso.prx.model.ProductGroup.Categories.ProductCategories;
import com.philips.cl.di.picasso.prx.model.ProductGroup.ProductGroup;
import com.philips.cl.di.picasso.shavingadvice.model.ArticleItem;
import com.philips.cl.di.picasso.shavingadvice.model.SpecialIssuesQuestion;
import com.philips.cl.di.picasso.shavingadvice.model.TipItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This is Application object that holds the application data Each and every
 * field is accessible from anywhere within the application
 */
public class PicassoDataDownloadApplication extends Application {

    /**
     * Null until setFeturedArticleList is called; the list passed in is stored as is.
     */
    private List<Article> featuredArticleList;
    private ArticleModel joArticles;
    private AssetModel joAssets;
    private BeardModel joBeardStyles;
    /**
     * The product group and the five category models below are stored separately, one field each
     * for shaving, stylers, clippers, groomers and haircare.
     */
    private ProductGroup joProductGroup;
    private ProductCategories joProductCategoryShaving;
    private ProductCategories joProductCategoryStylers;
    private ProductCategories joProductCategoryClippers;
    private ProductCategories joProductCategoryGroomers;
    private ProductCategories joProductCategoryHaircare;
    private ShavingTutorialModel joShavingTutorials;
    /**
     * Two separate product code models, each with its own setter and getter; setting one does not
     * change the other.
     */
    private ProductCtnModel joIamCtnModel;
    private ProductCtnModel joProductCatalogCtnModel;


    private BitOfWisdom bitOfWisdom;
    private StyleAdviceModel styleAdviceModel;
    private String productCatalogUrl;


    //Shaving Advice models
    private HashMap<Integer, ArrayList<TipItem>>shaveScoreMatrixTipItem;
    /**
     * Shave score answers keyed by String with Integer values; the map passed in is stored without
     * copying.
     */
    private HashMap<String,Integer> shaveScoreAnswers;
    private SpecialIssuesQuestion shaveSpecialIssues;
    private HashMap<String, ArticleItem> shaveAdviceTips;
    /**
     * Kept next to shaveScoreMatrixTipItem, but nothing shown links the two; each has its own
     * setter.
     */
    private String shaveScoreMatrixString;

    public String getShaveScoreMatrixString() {
        return shaveScoreMatrixString;
    }

    public void setShaveScoreMatrixString(String shaveScoreMatrixString) {
        this.shaveScoreMatrixString = shaveScoreMatrixString;
    }

    /**
     * Returns the stored map itself, so a caller that modifies it changes what every other reader
     * sees.
     */
    public HashMap<String, ArticleItem> getShaveAdviceTips() {
        return shaveAdviceTips;
    }

    public void setShaveAdviceTips(HashMap<String, ArticleItem> shaveAdviceTips) {
        this.shaveAdviceTips = shaveAdviceTips;
    }

    public SpecialIssuesQuestion getShaveSpecialIssues() {
        return shaveSpecialIssues;
    }

    public void setShaveSpecialIssues(SpecialIssuesQuestion shaveSpecialIssues) {
        this.shaveSpecialIssues = shaveSpecialIssues;
    }

    /**
     * Returns the shared map, not a copy; edits made through it are visible to every other reader.
     */
    public HashMap<String, Integer> getShaveScoreAnswers() {
        return shaveScoreAnswers;
    }

    public void setShaveScoreAnswers(HashMap<String, Integer> shaveScoreAnswers) {
        this.shaveScoreAnswers = shaveScoreAnswers;
    }

    /**
     * Tip lists keyed by Integer; a key with no entry gives null from get, not an empty list.
     */
    public HashMap<Integer, ArrayList<TipItem>> getShaveScoreMatrixTipItem() {
        return shaveScoreMatrixTipItem;
    }

    public void setShaveScoreMatrixTipItem(HashMap<Integer, ArrayList<TipItem>> shaveScoreMatrixTipItem) {
        this.shaveScoreMatrixTipItem = shaveScoreMatrixTipItem;
    }

    public ProductCtnModel getJoIAMCtnModel() {
        return joIamCtnModel;
    }

    /**
     * Stores the argument in joIamCtnModel, which getJoIAMCtnModel returns.
     */
    public void setJoIAMCtnModel(ProductCtnModel mDashboardCtnModel)
    {
        this.joIamCtnModel = mDashboardCtnModel;
    }

    public ProductCtnModel getJoProductCatalogCtnModel() {
        return joProductCatalogCtnModel;
    }

    public void setJoProductCatalogCtnModel(ProductCtnModel mProductCatalogCtnModel)
    {
        this.joProductCatalogCtnModel = mProductCatalogCtnModel;
    }

    public ShavingTutorialModel getJoShavingTutorials() {
        return joShavingTutorials;
    }

    public void setJoShavingTutorials(ShavingTutorialModel mShavingTutorialModel) {
        this.joShavingTutorials = mShavingTutorialModel;
    }

    public ProductCategories getJoProductCategoryShaving() {
        return joProductCategoryShaving;
    }

    public void setJoProductCategoryShaving(
            ProductCategories productCategorieShaving) {
        this.joProductCategoryShaving = productCategorieShaving;
    }

    public ProductCategories getJoProductCategoryStylers() {
        return joProductCategoryStylers;
    }

    public void setJoProductCategoryStylers(
            ProductCategories productCategorieStylers) {
        this.joProductCategoryStylers = productCategorieStylers;
    }

    public ProductCategories getJoProductCategoryClippers() {
        return joProductCategoryClippers;
    }

    public void setJoProductCategoryClippers(
            ProductCategories productCategorieClippers) {
        this.joProductCategoryClippers = productCategorieClippers;
    }

    public ProductCategories getJoProductCategoryGroomers() {
        return joProductCategoryGroomers;
    }

    public void setJoProductCategoryGroomers(
            ProductCategories productCategorieGroomers) {
        this.joProductCategoryGroomers = productCategorieGroomers;
    }

    public ProductCategories getJoProductCategoryHaircare() {
        return joProductCategoryHaircare;
    }

    public void setJoProductCategoryHaircare(
            ProductCategories productCategorieHaircare) {
        this.joProductCategoryHaircare = productCategorieHaircare;
    }

    public ProductGroup getJoProductGroup() {
        return joProductGroup;
    }

    public void setJoProductGroup(ProductGroup mProductGroup) {
        this.joProductGroup = mProductGroup;
    }

    public BeardModel getJoBeardStyles() {
        return joBeardStyles;
    }

    public void setJoBeardStyles(BeardModel mBeardStyleModel) {
        this.joBeardStyles = mBeardStyleModel;
    }

    public AssetModel getJoAssets() {
        return joAssets;
    }

    public void setJoAssets(AssetModel mAssetModel) {
        this.joAssets = mAssetModel;
    }

    public ArticleModel getJoArticles() {
        return joArticles;
    }

    public void setJoArticles(ArticleModel mArticleModel) {
        this.joArticles = mArticleModel;
    }

    /**
     * Returns whatever list setFeturedArticleList last stored, or null before that.
     */
    public List<Article> getFeturedArticleList() {
        return featuredArticleList;
    }

    public void setFeturedArticleList(List<Article> featuredArticleList) {
        this.featuredArticleList = featuredArticleList;
    }

    /**
     * Returns the stored BitOfWisdom, or null until setmBitOfWisdom has been called.
     */
    public BitOfWisdom getmBitOfWisdom() {
        return bitOfWisdom;
    }

    public void setmBitOfWisdom(BitOfWisdom mBitOfWisdom) {
        this.bitOfWisdom = mBitOfWisdom;
    }

    public StyleAdviceModel getmStyleAdviceModel() {
        return styleAdviceModel;
    }

    public void setmStyleAdviceModel(StyleAdviceModel mStyleAdviceModel) {
        this.styleAdviceModel = mStyleAdviceModel;
    }

    /**
     * Returns the product catalog URL string last set, or null before setmProdutCatalogUrl runs.
     */
    public String getmProdutCatalogUrl() {
        return productCatalogUrl;
    }

    public void setmProdutCatalogUrl(String mProdutCatalogUrl) {
        this.productCatalogUrl = mProdutCatalogUrl;
    }

}
