/*
 * Both providers are unscoped, so every injection gets a new ApiService from ApiClientFactory and
 * a new AccountApi.
 */
package com.selrania.e;

import com.selrania.api.AccountApi;
import com.selrania.e.a.ApiClientFactory;
import com.selrania.e.a.ApiService;

import dagger.Module;
import dagger.Provides;

@Module
public class ApiModule {

    @Provides
    ApiService apiService() {
        return new ApiClientFactory().create();
    }

    @Provides
    AccountApi accountApi() {
        return new AccountApi();
    }
}
