/*
 * Supplies the diagnosis dependency chain to Dagger. An OkHttpClient becomes a Retrofit-backed
 * DiagnoseApi, which together with a PreferenceStore makes a DiagnosisRepository. That repository
 * is wrapped as a DiagnoseDataSource and finally given to a DiagnosePresenter.
 */
package com.branebex.diagnostic.diagnosis;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.branebex.diagnostic.diagnose.network.DiagnoseApi;
import com.branebex.diagnostic.prefs.PreferenceStore;

@Module
public class DiagnoseModule {
    /**
     * Builds a new Retrofit on each call, using Gson to convert bodies and the RxJava2 adapter so
     * the API interface's methods can return Observables.
     */
    private Retrofit createRetrofit(OkHttpClient client) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://service.example/");
        builder.client(client);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return builder.build();
    }

    @Provides
    public DiagnoseApi provideDiagnosisApi(OkHttpClient client) {
        return createRetrofit(client).create(DiagnoseApi.class);
    }

    @Provides
    public DiagnosisRepository provideDiagnoseClient(DiagnoseApi diagnoseApi, PreferenceStore preferenceStore) {
        return new DiagnosisRepository(diagnoseApi, preferenceStore);
    }

    @Provides
    public DiagnoseDataSource provideDiagnoseRepository(DiagnosisRepository client) {
        return new DiagnoseRepositoryImpl(client);
    }

    /**
     * No provider here carries a scope annotation, so each request for a presenter creates a new
     * instance.
     */
    @Provides
    public DiagnosePresenter providePresenter(DiagnoseDataSource repository) {
        return new DiagnosePresenterImpl(repository);
    }
}
