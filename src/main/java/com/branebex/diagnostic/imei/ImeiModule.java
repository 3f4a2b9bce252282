/*
 * Dagger module that wires the IMEI lookup chain: an OkHttpClient goes into a Retrofit instance
 * that yields ImeiApi, which feeds ImeiRepository, then ImeiServiceImpl, then ImeiPresenterImpl.
 * None of these bindings is scoped, so each injection of ImeiApi builds a new Retrofit instance
 * and each presenter gets its own chain.
 */
package com.branebex.diagnostic.imei;

import dagger.Module;
import dagger.Provides;

import com.branebex.diagnostic.diagnose.network.ImeiApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class ImeiModule {

    private static final String BASE_IMEIINFO_URL = "https://www.imei.info/";

    /**
     * The base URL ends in a slash, which Retrofit requires so that relative paths such as
     * api/checkimei resolve beneath it; without it build throws IllegalArgumentException.
     */
    private Retrofit createRetrofit(OkHttpClient client) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(BASE_IMEIINFO_URL);
        builder.client(client);
        // The Gson converter turns the JSON reply into ImeiResult and the form fields into the
        // request body.
        builder.addConverterFactory(GsonConverterFactory.create());
        // Without this adapter factory, ImeiApi methods declared to return Observable rather than Call
        // cannot be invoked.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        return builder.build();
    }

    @Provides
    public ImeiApi provideImeiApi(OkHttpClient client) {
        return createRetrofit(client).create(ImeiApi.class);
    }

    @Provides
    public ImeiRepository provideImeiRepository(ImeiApi api) {
        return new ImeiRepository(api);
    }

    @Provides
    public ImeiService provideImeiService(ImeiRepository repository) {
        return new ImeiServiceImpl(repository);
    }

    @Provides
    public ImeiPresenter providePresenter(ImeiService imeiService) {
        return new ImeiPresenterImpl(imeiService);
    }
}
