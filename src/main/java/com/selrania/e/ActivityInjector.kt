package com.selrania.e

import com.selrania.SplashActivity
import com.selrania.UpdateInitialConfigService
import com.selrania.mynumbers.MyNumbersActivity
import com.selrania.news.SystemStatusActivity
import com.selrania.results.ResultActivity

/**
 * Overloads are chosen by the static argument type, so each new target class needs its own
 * overload here.
 */
interface ActivityInjector {

    fun inject(splashActivity: SplashActivity)

    fun inject(updateInitialConfigService: UpdateInitialConfigService)

    fun inject(myNumbersActivity: MyNumbersActivity)

    fun inject(systemStatusActivity: SystemStatusActivity)

    fun inject(resultActivity: ResultActivity)
}
