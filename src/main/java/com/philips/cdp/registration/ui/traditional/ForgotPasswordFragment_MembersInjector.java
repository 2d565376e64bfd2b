/*
 * Fills a ForgotPasswordFragment's networkUtility, user, registrationHelper and eventHelper fields
 * from four providers. The constructor and create store the providers. injectMembers then takes
 * one value from each, in the order network utility, user, registration helper, event helper, and
 * passes it to the matching static setter. Those setters assign package-visible fields directly,
 * so they can also set a single dependency without using any provider.
 */
package com.philips.cdp.registration.ui.traditional;

import com.philips.cdp.registration.User;
import com.philips.cdp.registration.events.EventHelper;
import com.philips.cdp.registration.settings.RegistrationHelper;
import com.philips.cdp.registration.ui.utils.NetworkUtility;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Stores providers, not instances, so every injectMembers call may receive new values.
 */
public final class ForgotPasswordFragment_MembersInjector
    implements MembersInjector<ForgotPasswordFragment> {
  private final Provider<NetworkUtility> networkUtilityProvider;

  private final Provider<User> userProvider;

  private final Provider<RegistrationHelper> registrationHelperProvider;

  private final Provider<EventHelper> eventHelperProvider;

  /**
   * The parameter order has to match create and the order in which injectMembers calls its
   * setters.
   */
  public ForgotPasswordFragment_MembersInjector(
      Provider<NetworkUtility> networkUtilityProvider,
      Provider<User> userProvider,
      Provider<RegistrationHelper> registrationHelperProvider,
      Provider<EventHelper> eventHelperProvider) {
    this.networkUtilityProvider = networkUtilityProvider;
    this.userProvider = userProvider;
    this.registrationHelperProvider = registrationHelperProvider;
    this.eventHelperProvider = eventHelperProvider;
  }

  public static MembersInjector<ForgotPasswordFragment> create(
      Provider<NetworkUtility> networkUtilityProvider,
      Provider<User> userProvider,
      Provider<RegistrationHelper> registrationHelperProvider,
      Provider<EventHelper> eventHelperProvider) {
    return new ForgotPasswordFragment_MembersInjector(
        networkUtilityProvider, userProvider, registrationHelperProvider, eventHelperProvider);
  }

  /**
   * All four fields are assigned on every call, even if they already hold values, so injecting the
   * same fragment again replaces its earlier dependencies.
   */
  @Override
  public void injectMembers(ForgotPasswordFragment instance) {
    injectNetworkUtility(instance, networkUtilityProvider.get());
    injectUser(instance, userProvider.get());
    injectRegistrationHelper(instance, registrationHelperProvider.get());
    injectEventHelper(instance, eventHelperProvider.get());
  }

  /**
   * Assigns the field as given; nothing here checks networkUtility for null.
   */
  public static void injectNetworkUtility(
      ForgotPasswordFragment instance, NetworkUtility networkUtility) {
    instance.networkUtility = networkUtility;
  }

  public static void injectUser(ForgotPasswordFragment instance, User user) {
    instance.user = user;
  }

  public static void injectRegistrationHelper(
      ForgotPasswordFragment instance, RegistrationHelper registrationHelper) {
    instance.registrationHelper = registrationHelper;
  }

  public static void injectEventHelper(
      ForgotPasswordFragment instance, EventHelper eventHelper) {
    instance.eventHelper = eventHelper;
  }
}
