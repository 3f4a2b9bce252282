package com.branebex.diagnostic.di2;

import java.io.IOException;

import dagger.Module;
import dagger.Provides;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Module
public class HttpClientProvider {

    /**
     * System property with a base URL such as http://127.0.0.1:8080/. When it is set, every
     * request goes to its scheme, host and port, keeping its own path and query; when it is not,
     * requests go to the base URLs the Retrofit modules give.
     */
    public static final String SERVER_PROPERTY = "branebex.server";

    /**
     * Both DiagnoseModule and ImeiModule build their Retrofit on the client returned here.
     */
    @Provides
    public OkHttpClient provideOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && !server.isEmpty()) {
            final HttpUrl target = HttpUrl.get(server);
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    HttpUrl url = request.url().newBuilder().scheme(target.scheme())
                            .host(target.host()).port(target.port()).build();
                    return chain.proceed(request.newBuilder().url(url).build());
                }
            });
        }
        return builder.build();
    }
}
