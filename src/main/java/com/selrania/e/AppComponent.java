package com.selrania.e;

import dagger.Component;

/**
 * The app's component: injects each target that ActivityInjector names.
 */
@Component(modules = ApiModule.class)
public interface AppComponent extends ActivityInjector {
}
