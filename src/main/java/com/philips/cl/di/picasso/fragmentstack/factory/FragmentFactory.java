/*
 * Turns a screen tag into a new fragment, or into an analytics tag, by asking each registered
 * provider in list order whether it supports the tag. The first provider that accepts the tag
 * answers, and a tag no provider accepts gives null. The provider list is built once when the
 * class loads and shared by both lookups; PicasoFragmentStack calls getFragment when it has only a
 * tag, such as when pushing without an instance or rebuilding a screen on back without a back
 * stack. Adding a screen means adding its provider to the list.
 */
package com.philips.cl.di.picasso.fragmentstack.factory;

import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.providers.CameraToutFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.CapaturePhotoScreenOneFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.ChangeLocationFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.ChoosePhotoFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.ExploreScreenFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.FindModelNumberFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.FindMyProductConfirmFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.FindSerialNumberFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.HowToVideoOverlayFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.MyProductConfirmFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.MyRegisterProductsDetailViewProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.NotificationSettingFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.PaceAboutAppFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.PersonalAdviceFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.ProductCatalogFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.ProductHelpMainFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.ProductListFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.ProductRegistrationCompleteFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.SearchProductCategoryFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.SearchProductSeriesFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.SettingsFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.ShavingAdviceFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.ShavingAdviceSpecialIssuesFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.ShavingAdviceSummaryFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.ShavingAdviceTipsFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.ShavingTipsBaseFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.StepThreeTakePictureFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.StyleAdviceFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.StyleAdvicePhotoFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.StyleAdviceRegisterFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.StyleAdviceResultFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.StyleGalleryBaseFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.SupportHomeFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.TakePictureStepTwoFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.UserProfileFavoritesFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.UserProfileProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.UserProfileStyleAdviceFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.UserRegistrationFragmentProvider;
import com.philips.cl.di.picasso.fragmentstack.providers.WarrantyInformationProvider;

import java.util.Arrays;
import java.util.List;

public class FragmentFactory {

	/**
	 * Built once at class initialisation and held statically, so every lookup scans the same
	 * provider instances.
	 */
	private static List<FragmentProvider> providers = createProviders();

	/**
	 * List order matters because both lookups stop at the first provider whose supports returns
	 * true; a provider placed earlier that also accepts a tag hides any later one for that tag.
	 * Arrays.asList gives a fixed-size list, so entries cannot be added or removed at runtime.
	 */
	private static List<FragmentProvider> createProviders() {
		return Arrays.asList(new FragmentProvider[] {

		new SearchProductCategoryFragmentProvider(),
				new SearchProductSeriesFragmentProvider(),
				new FindMyProductConfirmFragmentProvider(),
				new ProductListFragmentProvider(),
				new FindModelNumberFragmentProvider(),
				new FindSerialNumberFragmentProvider(),
				new ProductListFragmentProvider(),
				new WarrantyInformationProvider(),
				new ProductRegistrationCompleteFragmentProvider(),
				new FindSerialNumberFragmentProvider(),
				new MyProductConfirmFragmentProvider(),
				new StepThreeTakePictureFragmentProvider(),
				new ChoosePhotoFragmentProvider(),
				new StyleAdvicePhotoFragmentProvider(),
				new StyleAdviceFragmentProvider(),
				new StyleAdviceResultFragmentProvider(),
				new PaceAboutAppFragmentProvider(),
				new HowToVideoOverlayFragmentProvider(),
				new StyleGalleryBaseFragmentProvider(),
				new ShavingTipsBaseFragmentProvider(),
				new ProductCatalogFragmentProvider(),
				new ShavingAdviceFragmentProvider(),
				new ShavingAdviceSpecialIssuesFragmentProvider(),
				new ShavingAdviceSummaryFragmentProvider(),
				new ShavingAdviceTipsFragmentProvider(),
				new ProductHelpMainFragmentProvider(),
				new SupportHomeFragmentProvider(),
				new CameraToutFragmentProvider(),
				new ChangeLocationFragmentProvider(),
				new CapaturePhotoScreenOneFragmentProvider(),
				new TakePictureStepTwoFragmentProvider(),
				new UserRegistrationFragmentProvider(),
				new PersonalAdviceFragmentProvider(),
				new UserProfileStyleAdviceFragmentProvider(),
				new SettingsFragmentProvider(),
				new UserProfileProvider(),
				new UserProfileFavoritesFragmentProvider(),
				new MyRegisterProductsDetailViewProvider(),
				new ExploreScreenFragmentProvider(),
				new StyleAdviceRegisterFragmentProvider(),
				new NotificationSettingFragmentProvider(),
				
				});

	}

	/**
	 * Linear scan over the providers; returns the first supporting provider's getFragemnt result
	 * unchanged, or null when no provider accepts the tag, which callers treat as no screen to
	 * show.
	 */
	public static BaseStackFragment getFragment(String tag) {
		for (FragmentProvider provider : providers) {
			if (provider.supports(tag)) {
				return provider.getFragemnt();
			}
		}
		return null;
	}

	
	/**
	 * Uses the same first-match scan as getFragment, so a tag maps to the analytics tag of the
	 * same provider that builds its fragment; null when no provider accepts it.
	 */
	public static String getAnalyticsTag(String tag) {
		for (FragmentProvider provider : providers) {
			if (provider.supports(tag)) {
				return provider.getAnalyticsTag();
			}
		}
		return null;
	}
}
