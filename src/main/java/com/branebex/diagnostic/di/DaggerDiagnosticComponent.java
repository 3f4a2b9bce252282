/*
 * Implements DiagnosticComponent by filling in the dependencies of activities, fragments and
 * dialogs when each one calls its inject overload. A Builder requires an ApplicationModule,
 * supplies default instances for every other module it holds, and passes them to the constructor,
 * which runs initialize once. Three providers are wrapped in DoubleCheck, so the application, the
 * CommonTask and the Context are each built once per component and shared by every injection.
 * Everything else is assembled afresh by the private create methods on every request:
 * PreferenceStore, HTTP clients, APIs, repositories and presenters. Presenters chain down to data
 * source, repository and API.
 */
package com.branebex.diagnostic.di;

import android.content.Context;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.branebex.diagnostic.BranebexApplication;
import com.branebex.diagnostic.activities.DiagnoseSplashActivity;
import com.branebex.diagnostic.activities.DiagnoseSplashActivity_MembersInjector;
import com.branebex.diagnostic.activities.DiagnosticActivity;
import com.branebex.diagnostic.activities.DiagnosticActivity_MembersInjector;
import com.branebex.diagnostic.diagnose.network.DiagnoseApi;
import com.branebex.diagnostic.diagnose.network.ImeiApi;
import com.branebex.diagnostic.di2.AppModule;
import com.branebex.diagnostic.di2.AppModule_ProvidePreferencesFactory;
import com.branebex.diagnostic.di2.ApplicationModule;
import com.branebex.diagnostic.di2.ApplicationModule_ProvideApplicationFactory;
import com.branebex.diagnostic.di2.ApplicationModule_ProvideContextFactory;
import com.branebex.diagnostic.di2.HttpClientProvider;
import com.branebex.diagnostic.di2.OkHttpClientFactory;
import com.branebex.diagnostic.di2.ServiceModule;
import com.branebex.diagnostic.di2.ServiceModule_ProvideDeviceInfoFactory;
import com.branebex.diagnostic.diagnosis.DiagnoseDataSource;
import com.branebex.diagnostic.diagnosis.DiagnoseModule;
import com.branebex.diagnostic.diagnosis.DiagnoseModuleProvideApiFactory;
import com.branebex.diagnostic.diagnosis.DiagnoseModuleProvideClientFactory;
import com.branebex.diagnostic.diagnosis.DiagnoseModuleProvidePresenterFactory;
import com.branebex.diagnostic.diagnosis.DiagnoseModuleProvideRepositoryFactory;
import com.branebex.diagnostic.diagnosis.DiagnosePresenter;
import com.branebex.diagnostic.diagnosis.DiagnosisRepository;
import com.branebex.diagnostic.fragments.DiagnoseFragment;
import com.branebex.diagnostic.fragments.DiagnoseFragmentInjector;
import com.branebex.diagnostic.fragments.DiagnoseHomeScreen;
import com.branebex.diagnostic.fragments.DiagnoseHomeScreenInjector;
import com.branebex.diagnostic.fragments.DiagnoseListingFragment;
import com.branebex.diagnostic.fragments.DiagnoseListingFragmentInjector;
import com.branebex.diagnostic.fragments.DiagnoseResultFragment;
import com.branebex.diagnostic.fragments.DiagnoseResultFragmentInjector;
import com.branebex.diagnostic.fragments.DiagnoseSettingsFragment;
import com.branebex.diagnostic.fragments.DiagnoseSettingsFragmentInjector;
import com.branebex.diagnostic.fragments.DiagnoseSignalStrength;
import com.branebex.diagnostic.fragments.DiagnoseSignalStrengthInjector;
import com.branebex.diagnostic.fragments.DiagnoseToolsFragment;
import com.branebex.diagnostic.fragments.DiagnoseToolsFragmentInjector;
import com.branebex.diagnostic.fragments.dialogs.BatteryDataDialog;
import com.branebex.diagnostic.fragments.dialogs.BatteryDataDialog_MembersInjector;
import com.branebex.diagnostic.fragments.dialogs.DialogMultiTouch;
import com.branebex.diagnostic.fragments.dialogs.DialogMultiTouch_MembersInjector;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseCameraConfirmationDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseCameraConfirmationDialog_MembersInjector;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseConfirmDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseConfirmDialog_MembersInjector;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseInputCountAndConfirmationDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseInputCountAndConfirmationDialog_MembersInjector;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseMessageDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseMessageDialog_MembersInjector;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseMicrophoneDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseMicrophoneDialog_MembersInjector;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseResultDetailDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseResultDetailDialog_MembersInjector;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseSpeakerAndEarpieceSpeakDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseSpeakerAndEarpieceSpeakDialog_MembersInjector;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseTouchScreenDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseTouchScreenDialog_MembersInjector;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseVolumeButtonDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseVolumeButtonDialog_MembersInjector;
import com.branebex.diagnostic.imei.ImeiModule;
import com.branebex.diagnostic.imei.ImeiModule_ProvideImeiApiFactory;
import com.branebex.diagnostic.imei.ImeiModule_ProvideImeiRepositoryFactory;
import com.branebex.diagnostic.imei.ImeiModule_ProvideImeiServiceFactory;
import com.branebex.diagnostic.imei.ImeiModule_ProvidePresenterFactory;
import com.branebex.diagnostic.imei.ImeiPresenter;
import com.branebex.diagnostic.imei.ImeiRepository;
import com.branebex.diagnostic.imei.ImeiService;
import com.branebex.diagnostic.prefs.PreferenceStore;
import com.branebex.diagnostic.util.CommonTask;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDiagnosticComponent implements DiagnosticComponent {
  /**
   * Cached by DoubleCheck in initialize and passed into preferencesProvider, so the CommonTask and
   * anything else that reads it see the same application object.
   */
  private Provider<BranebexApplication> applicationProvider;

  /**
   * Supplies the CommonTask handed to every injection target except DiagnoseToolsFragment; the
   * DoubleCheck wrapper makes all of them share one instance for the life of this component.
   */
  private Provider<CommonTask> preferencesProvider;

  /**
   * Module passed to the PreferenceStore factory on each createPreferenceStore call; Builder.build
   * guarantees it is non-null.
   */
  private ServiceModule settingsModule;

  /**
   * Cached Context read by createPreferenceStore on each call, so every PreferenceStore is built
   * from the same Context even though the stores themselves are not cached here.
   */
  private Provider<Context> contextProvider;

  /**
   * Module for the diagnose chain; the API, client, repository and presenter factories all receive
   * it as their first argument.
   */
  private DiagnoseModule dataModule;

  /**
   * Handed to provideOkHttpClient on each call from createDiagnoseApi and createImeiApi; no client
   * is held in a field, so each chain asks the factory anew.
   */
  private HttpClientProvider httpClientProvider;

  /**
   * Module for the IMEI chain of API, repository, service and presenter factories.
   */
  private ImeiModule imeiModule;

  /**
   * Private so construction goes through Builder.build, which fills every module field with a
   * non-null value before initialize copies them.
   */
  private DaggerDiagnosticComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point: set the ApplicationModule on the returned Builder, then call build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Evaluates provideOkHttpClient first and passes its result into the API factory; nothing is
   * cached, so each call requests a separate client and a separate API.
   */
  private DiagnoseApi createDiagnoseApi() {
    return DiagnoseModuleProvideApiFactory.provideDiagnosisApi(
        dataModule,
        OkHttpClientFactory.provideOkHttpClient(httpClientProvider));
  }

  /**
   * Builds the whole chain on every call, including a PreferenceStore from createPreferenceStore. That
   * makes it depend on contextProvider already being set.
   */
  private DiagnosisRepository createDiagnosisRepository() {
    // Java evaluates arguments left to right, so the API and its client are requested before the
    // PreferenceStore within one call.
    return DiagnoseModuleProvideClientFactory.provideDiagnoseClient(
        dataModule,
        createDiagnoseApi(),
        createPreferenceStore());
  }

  /**
   * The IMEI side makes its own provideOkHttpClient call, separate from the one made for the
   * diagnose API in createDiagnoseApi.
   */
  private ImeiApi createImeiApi() {
    return ImeiModule_ProvideImeiApiFactory.proxyProvideImeiApi(
        imeiModule,
        OkHttpClientFactory.provideOkHttpClient(httpClientProvider));
  }

  /**
   * Wraps a fresh ImeiApi; createImeiService is its only caller.
   */
  private ImeiRepository createImeiRepository() {
    return ImeiModule_ProvideImeiRepositoryFactory.proxyProvideImeiRepository(
        imeiModule,
        createImeiApi());
  }

  /**
   * Middle step of the diagnose chain: wraps the repository from createDiagnosisRepository for the
   * presenter factory.
   */
  private DiagnoseDataSource createDiagnoseDataSource() {
    return DiagnoseModuleProvideRepositoryFactory.provideDiagnoseRepository(
        dataModule,
        createDiagnosisRepository());
  }

  /**
   * Wraps a fresh ImeiRepository; createImeiPresenter is its only caller.
   */
  private ImeiService createImeiService() {
    return ImeiModule_ProvideImeiServiceFactory.proxyProvideImeiService(
        imeiModule,
        createImeiRepository());
  }

  /**
   * One call walks presenter, data source, repository and API in turn. For example, a single
   * createDiagnosePresenter runs provideOkHttpClient once and createPreferenceStore once.
   */
  private DiagnosePresenter createDiagnosePresenter() {
    return DiagnoseModuleProvidePresenterFactory.providePresenter(
        dataModule,
        createDiagnoseDataSource());
  }

  /**
   * Top of the IMEI chain. One call runs createImeiService, createImeiRepository and createImeiApi
   * once each, and therefore provideOkHttpClient once; injectHomeScreen is its only caller.
   */
  private ImeiPresenter createImeiPresenter() {
    return ImeiModule_ProvidePresenterFactory.proxyProvidePresenter(
        imeiModule,
        createImeiService());
  }

  /**
   * Builds a new PreferenceStore from settingsModule and the cached Context on every call.
   * Example: one injectSettingsFragment runs this twice, once under createDiagnosePresenter and
   * once directly, so the fragment's store and the store under its presenter are separate factory
   * results.
   */
  private PreferenceStore createPreferenceStore() {
    return ServiceModule_ProvideDeviceInfoFactory.proxyProvideDeviceInfo(settingsModule, contextProvider.get());
  }

  /**
   * Order matters here: applicationProvider must be assigned before preferencesProvider, because
   * its current value is passed as an argument on the next line; swapping the two would hand the
   * preferences factory null. The module fields are plain references that the create methods read
   * later.
   */
  private void initialize(final Builder builder) {
    // DoubleCheck defers the factory until the first get, and only preferencesProvider reads this,
    // so the application object is first obtained when an injection needs a CommonTask.
    this.applicationProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationFactory.create(builder.appModule));
    this.preferencesProvider = DoubleCheck.provider(AppModule_ProvidePreferencesFactory.create(builder.preferencesModule, applicationProvider));
    this.settingsModule = builder.settingsModule;
    // Context comes from the same ApplicationModule as the application but through its own cached
    // provider.
    this.contextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(builder.appModule));
    this.dataModule = builder.dataModule;
    this.httpClientProvider = builder.httpClientProvider;
    this.imeiModule = builder.imeiModule;
  }

  /**
   * Each inject helper returns its argument; the annotation lets the public inject methods drop
   * that value without a return-value check warning.
   */
  @CanIgnoreReturnValue
  private BatteryDataDialog injectBatteryDataDialog(BatteryDataDialog instance) {
    BatteryDataDialog_MembersInjector.injectDependency(instance, preferencesProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private DiagnoseListingFragment injectListingFragment(DiagnoseListingFragment instance) {
    DiagnoseListingFragmentInjector.injectCommonTask(instance, preferencesProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private DiagnoseSplashActivity injectSplashActivity(DiagnoseSplashActivity instance) {
    // The splash activity receives only the shared CommonTask, passed through
    // injectForceUpdateManager; no presenter or store is built.
    DiagnoseSplashActivity_MembersInjector.injectForceUpdateManager(instance, preferencesProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private DiagnoseTouchScreenDialog injectTouchScreenDialog(DiagnoseTouchScreenDialog instance) {
    DiagnoseTouchScreenDialog_MembersInjector.injectDependency(instance, preferencesProvider.get());
    return instance;
  }

  /**
   * The public overloads only delegate. Java picks the overload by the argument's static type, so
   * a subclass passed as its parent type gets only the parent's members.
   */
  @Override
  public void inject(BatteryDataDialog batteryDataDialog) {
    injectBatteryDataDialog(batteryDataDialog);
  }

  @CanIgnoreReturnValue
  private DiagnoseResultDetailDialog injectResultDetailDialog(
      DiagnoseResultDetailDialog instance) {
    // Two injections: the shared CommonTask first, then a PreferenceStore built fresh for this
    // dialog; no network objects are created.
    DiagnoseResultDetailDialog_MembersInjector.injectDependency(
        instance, preferencesProvider.get());
    DiagnoseResultDetailDialog_MembersInjector.injectOtherDependency(
        instance, createPreferenceStore());
    return instance;
  }

  @Override
  public void inject(DiagnoseListingFragment injector) {
    injectListingFragment(injector);
  }

  @Override
  public void inject(DiagnoseSplashActivity injector) {
    injectSplashActivity(injector);
  }

  @Override
  public void inject(DiagnoseTouchScreenDialog diagnoseTouchScreenDialog) {
    injectTouchScreenDialog(diagnoseTouchScreenDialog);
  }

  @Override
  public void inject(DiagnoseResultDetailDialog diagnoseResultDetailDialog) {
    injectResultDetailDialog(diagnoseResultDetailDialog);
  }

  @Override
  public void inject(DiagnoseMicrophoneDialog diagnoseMicrophoneDialog) {
    injectMicrophoneDialog(diagnoseMicrophoneDialog);
  }

  @CanIgnoreReturnValue
  private DiagnoseMicrophoneDialog injectMicrophoneDialog(DiagnoseMicrophoneDialog instance) {
    DiagnoseMicrophoneDialog_MembersInjector.injectDependency(instance, preferencesProvider.get());
    return instance;
  }

  @Override
  public void inject(DiagnoseToolsFragment injector) {
    injectToolsFragment(injector);
  }

  @Override
  public void inject(DiagnoseInputCountAndConfirmationDialog diagnoseInputCountAndConfirmationDialog) {
    injectInputCountAndConfirmationDialog(diagnoseInputCountAndConfirmationDialog);
  }

  @Override
  public void inject(DiagnoseMessageDialog diagnoseMessageDialog) {
    injectMessageDialog(diagnoseMessageDialog);
  }

  @CanIgnoreReturnValue
  private DiagnoseToolsFragment injectToolsFragment(DiagnoseToolsFragment instance) {
    // The only target given a PreferenceStore without the shared CommonTask.
    DiagnoseToolsFragmentInjector.injectPreferences(instance, createPreferenceStore());
    return instance;
  }

  @Override
  public void inject(DiagnoseCameraConfirmationDialog diagnoseCameraConfirmationDialog) {
    injectCameraConfirmationDialog(diagnoseCameraConfirmationDialog);
  }

  @Override
  public void inject(DiagnoseSpeakerAndEarpieceSpeakDialog diagnoseSpeakerAndEarpieceSpeakDialog) {
    injectSpeakerAndEarpieceSpeakDialog(diagnoseSpeakerAndEarpieceSpeakDialog);
  }

  @CanIgnoreReturnValue
  private DiagnoseInputCountAndConfirmationDialog injectInputCountAndConfirmationDialog(
      DiagnoseInputCountAndConfirmationDialog instance) {
    DiagnoseInputCountAndConfirmationDialog_MembersInjector.injectDependency(instance, preferencesProvider.get());
    return instance;
  }

  @Override
  public void inject(DiagnoseResultFragment injector) {
    injectResultFragment(injector);
  }

  @Override
  public void inject(DiagnoseSignalStrength injector) {
    injectSignalStrength(injector);
  }

  @Override
  public void inject(DiagnoseSettingsFragment injector) {
    injectSettingsFragment(injector);
  }

  @CanIgnoreReturnValue
  private DiagnoseMessageDialog injectMessageDialog(DiagnoseMessageDialog instance) {
    DiagnoseMessageDialog_MembersInjector.injectDependency(instance, preferencesProvider.get());
    return instance;
  }

  @Override
  public void inject(DiagnoseHomeScreen homeScreen) {
    injectHomeScreen(homeScreen);
  }

  @Override
  public void inject(DiagnosticActivity injector) {
    injectDiagnosticActivity(injector);
  }

  @Override
  public void inject(DiagnoseVolumeButtonDialog diagnoseVolumeButtonDialog) {
    injectVolumeButtonDialog(diagnoseVolumeButtonDialog);
  }

  @CanIgnoreReturnValue
  private DiagnoseCameraConfirmationDialog injectCameraConfirmationDialog(
      DiagnoseCameraConfirmationDialog instance) {
    DiagnoseCameraConfirmationDialog_MembersInjector.injectDependency(instance, preferencesProvider.get());
    // Worked count: this line alone runs createPreferenceStore once and provideOkHttpClient once
    // through the diagnose chain; no IMEI objects are built.
    DiagnoseCameraConfirmationDialog_MembersInjector.injectOtherDependency(instance, createDiagnosePresenter());
    return instance;
  }

  @Override
  public void inject(DiagnoseConfirmDialog diagnoseConfirmDialog) {
    injectConfirmDialog(diagnoseConfirmDialog);
  }

  @Override
  public void inject(DialogMultiTouch dialogMultiTouch) {
    injectMultiTouch(dialogMultiTouch);
  }

  @Override
  public void inject(DiagnoseFragment injector) {
    injectFragment(injector);
  }

  @CanIgnoreReturnValue
  private DiagnoseSpeakerAndEarpieceSpeakDialog injectSpeakerAndEarpieceSpeakDialog(
      DiagnoseSpeakerAndEarpieceSpeakDialog instance) {
    DiagnoseSpeakerAndEarpieceSpeakDialog_MembersInjector.injectDependency(
        instance, preferencesProvider.get());
    return instance;
  }

  /**
   * The PreferenceStore injected on the third line is a separate factory call from the one built
   * inside createDiagnosePresenter. One injection here therefore calls createPreferenceStore twice.
   */
  @CanIgnoreReturnValue
  private DiagnoseResultFragment injectResultFragment(DiagnoseResultFragment instance) {
    DiagnoseResultFragmentInjector.injectCommonTask(instance, preferencesProvider.get());
    // Each injection builds its own presenter chain, so presenters are never shared between
    // targets or between repeated injections of the same target.
    DiagnoseResultFragmentInjector.injectPresenter(instance, createDiagnosePresenter());
    DiagnoseResultFragmentInjector.injectPreferences(instance, createPreferenceStore());
    return instance;
  }

  @CanIgnoreReturnValue
  private DiagnoseSignalStrength injectSignalStrength(DiagnoseSignalStrength instance) {
    DiagnoseSignalStrengthInjector.injectCommonTask(instance, preferencesProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private DiagnoseSettingsFragment injectSettingsFragment(DiagnoseSettingsFragment instance) {
    DiagnoseSettingsFragmentInjector.injectCommonTask(instance, preferencesProvider.get());
    // Same three members as DiagnoseResultFragment in the same order; one injection calls
    // provideOkHttpClient once and createPreferenceStore twice.
    DiagnoseSettingsFragmentInjector.injectPresenter(instance, createDiagnosePresenter());
    DiagnoseSettingsFragmentInjector.injectPreferences(instance, createPreferenceStore());
    return instance;
  }

  /**
   * Worked count for one injection: createPreferenceStore runs twice, once directly and once inside
   * createDiagnosePresenter. provideOkHttpClient also runs twice, once for the diagnose API and once for
   * the IMEI API.
   */
  @CanIgnoreReturnValue
  private DiagnoseHomeScreen injectHomeScreen(DiagnoseHomeScreen instance) {
    DiagnoseHomeScreenInjector.injectCommonTask(instance, preferencesProvider.get());
    DiagnoseHomeScreenInjector.injectPreferences(instance, createPreferenceStore());
    DiagnoseHomeScreenInjector.injectPresenter(instance, createDiagnosePresenter());
    // Because this is the only caller of createImeiPresenter, the IMEI API and its HTTP client are
    // built only when a DiagnoseHomeScreen is injected.
    DiagnoseHomeScreenInjector.injectRegisterPresenter(instance, createImeiPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private DiagnosticActivity injectDiagnosticActivity(DiagnosticActivity instance) {
    DiagnosticActivity_MembersInjector.injectForceUpdateManager(instance, preferencesProvider.get());
    // Shared CommonTask plus a PreferenceStore of its own; no presenter is built for the activity.
    DiagnosticActivity_MembersInjector.injectPreferenceStore(instance, createPreferenceStore());
    return instance;
  }

  @CanIgnoreReturnValue
  private DiagnoseVolumeButtonDialog injectVolumeButtonDialog(DiagnoseVolumeButtonDialog instance) {
    DiagnoseVolumeButtonDialog_MembersInjector.injectDependency(instance, preferencesProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private DiagnoseConfirmDialog injectConfirmDialog(DiagnoseConfirmDialog instance) {
    DiagnoseConfirmDialog_MembersInjector.injectDependency(instance, preferencesProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private DialogMultiTouch injectMultiTouch(DialogMultiTouch instance) {
    DialogMultiTouch_MembersInjector.injectDependency(instance, preferencesProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private DiagnoseFragment injectFragment(DiagnoseFragment instance) {
    // Same members as DiagnoseHomeScreen without the IMEI presenter; the store is injected before
    // the presenter, which only changes which of the two createPreferenceStore calls runs first.
    DiagnoseFragmentInjector.injectCommonTask(instance, preferencesProvider.get());
    DiagnoseFragmentInjector.injectPreferences(instance, createPreferenceStore());
    DiagnoseFragmentInjector.injectPresenter(instance, createDiagnosePresenter());
    return instance;
  }

  /**
   * Collects modules for one component. Only setAppModule is public; the other fields stay null
   * until build fills them with default instances.
   */
  public static final class Builder {
    private ApplicationModule appModule;

    private AppModule preferencesModule;

    private ServiceModule settingsModule;

    private DiagnoseModule dataModule;

    private HttpClientProvider httpClientProvider;

    private ImeiModule imeiModule;

    private Builder() {
    }

    public Builder setAppModule(ApplicationModule appModule) {
      // Rejects null right away, since Preconditions.checkNotNull throws NullPointerException,
      // instead of leaving the failure to build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * ApplicationModule gets no default because the application and Context both come from it; if
     * it is missing, build throws IllegalStateException naming the class. Each build makes a new
     * component with its own DoubleCheck caches, so two builds share no CommonTask or Context.
     * Default modules created by the first build stay in the fields and are reused by later
     * builds.
     */
    public DiagnosticComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (preferencesModule == null) {
        this.preferencesModule = new AppModule();
      }
      if (settingsModule == null) {
        this.settingsModule = new ServiceModule();
      }
      if (httpClientProvider == null) {
        this.httpClientProvider = new HttpClientProvider();
      }
      if (dataModule == null) {
        this.dataModule = new DiagnoseModule();
      }
      if (imeiModule == null) {
        this.imeiModule = new ImeiModule();
      }
      return new DaggerDiagnosticComponent(this);
    }
  }
}
