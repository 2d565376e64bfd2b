/*
 * Fills a CreateAccountPresenter's user, registrationHelper and eventHelper fields from three
 * providers. Each injectMembers call asks every provider for a value in a fixed order: user, then
 * registration helper, then event helper. The static inject methods set a single field directly
 * and are also what injectMembers uses.
 */
package com.philips.cdp.registration.ui.traditional;

import com.philips.cdp.registration.User;
import com.philips.cdp.registration.events.EventHelper;
import com.philips.cdp.registration.settings.RegistrationHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Keeps the providers rather than the values, so each injection gets whatever the providers hand
 * out at that moment.
 */
public final class CreateAccountPresenter_MembersInjector
    implements MembersInjector<CreateAccountPresenter> {
  private final Provider<User> userProvider;

  private final Provider<RegistrationHelper> registrationHelperProvider;

  private final Provider<EventHelper> eventHelperProvider;

  public CreateAccountPresenter_MembersInjector(
      Provider<User> userProvider,
      Provider<RegistrationHelper> registrationHelperProvider,
      Provider<EventHelper> eventHelperProvider) {
    this.userProvider = userProvider;
    this.registrationHelperProvider = registrationHelperProvider;
    this.eventHelperProvider = eventHelperProvider;
  }

  /**
   * Does the same as the constructor and exists so callers can obtain the injector through a
   * static method.
   */
  public static MembersInjector<CreateAccountPresenter> create(
      Provider<User> userProvider,
      Provider<RegistrationHelper> registrationHelperProvider,
      Provider<EventHelper> eventHelperProvider) {
    return new CreateAccountPresenter_MembersInjector(
        userProvider, registrationHelperProvider, eventHelperProvider);
  }

  /**
   * Calls get on each provider on every invocation. Whether two presenters share the same objects
   * depends only on what the providers return.
   */
  @Override
  public void injectMembers(CreateAccountPresenter instance) {
    injectUser(instance, userProvider.get());
    injectRegistrationHelper(instance, registrationHelperProvider.get());
    injectEventHelper(instance, eventHelperProvider.get());
  }

  /**
   * Writes the field directly, so user must be reachable from this package.
   */
  public static void injectUser(CreateAccountPresenter instance, User user) {
    instance.user = user;
  }

  public static void injectRegistrationHelper(
      CreateAccountPresenter instance, RegistrationHelper registrationHelper) {
    instance.registrationHelper = registrationHelper;
  }

  public static void injectEventHelper(
      CreateAccountPresenter instance, EventHelper eventHelper) {
    instance.eventHelper = eventHelper;
  }
}
