package com.philips.cl.di.picasso.http;

/**
 * 
 * This Class is responsible for maintaining all constants which is used in app/.
 * 
 */
public class Constants {
	
	/**
	 * Distinct values so a result handler can tell these three flows apart.
	 */
	public static final int IM_RESULT_CODE = 1001;
	public static final int SHAVEADVICE_RESULT_CODE = 2001;
	public static final int STYLEADVICE_RESULT_CODE = 3001;
	/**
	 * Compile-time false, so code guarded by it is never run.
	 */
	public static final boolean IM_MICROSITE_LINK_ENABLED = false;
	
	//Assest json url
	public static String ASSET_URL = "";
	// Product GR Url
	public static String PRODUCT_GR_URL = "https://www.vendor.example/prx/category/B2C/en_GB/CONSUMER/PERSONAL_CARE_GR.json?Type=All";
	// product Metadata Url
	public static final String PRODUCT_METADATA_URL = "http://www.vendor.example/prx/registration/B2C/en_GB/CARE/products/";
	
	
	//  product thumnail url
	public static final String PRODUCT_THUMNAIL_URL = "http://images.vendor.example/is/image/VendorConsumer/";
	
	// ProductManual Url Constant 
	public static final String PROUDCT_MANUAL_URL = "ProductManualUrl";
	// product video repository path
	public static final String PRODUCT_VIDEO_URL = "http://images.vendor.example/is/content/VendorConsumer/videos/";
	//subcategory code(ctn)
	public static final String SUBCATEGORY_CODE = "subcategory_code";
	//subcategory name(ProductType)
	public static final String SUBCATEGORY_NAME = "subcategory_name";
	//Subcategory
	public static final String SUBCATEGORY = "subcategorycode";
	
	/**
	 * Non-final, so it can be replaced at runtime; offset 0 and limit 2000 are fixed in the path.
	 */
	public static String SHAVE_ADVICE_TIPS = "http://www.api.webcms.vendor.example/b2c/in/en/male-grooming-apptips/shaving-tips.api.v1.offset.(0).limit.(2000).json";
	
	/**
	 * Starts empty and is non-final; it holds no usable url until reassigned.
	 */
	public static String SHAVE_URL = "";
	
	//Beard Style product detail key mapping
	public static final String BEARD_STYLE_OBJECT = "beard_style";
	/**
	 * Starts empty and is non-final; it holds no usable url until reassigned.
	 */
	public static String BEARD_URL = "";
	/**
	 * Article feed url. Starts empty and is non-final; it holds no usable url until reassigned.
	 */
	public static String ARTICLE_URL = "";
	//recommend article object
	public static final String RECOMMEND_ARTCILE_OBJECT = "recommended_article";
	
	public static final String RECOMMEND_CTA_OBJECT = "recommended_cta";
	
	
	public static final String KEYWORD = "constants";
	
	public static final String CTN_INDEX_EXTRA = "CTN";
	
	public static final String PRODUCT_LIST = "product_list";
	
	public static final String FROM_PROFILE = "from_profile";
	
		/**
		 * Non-final, so callers may point it elsewhere at runtime.
		 */
		public static String STAGGING_ASSETS_URL = "http://203.0.113.52/content/B2C/en_GB/mg-app/styleyourself/beardstyles/asset-upload-page.api.v1.json";
}
