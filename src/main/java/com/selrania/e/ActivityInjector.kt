/*
 * Lists the classes an implementation can inject into, one overload each: the splash, login,
 * registration, recovery, password, profile, number, result, status and terms screens, plus
 * UpdateInitialConfigService. Overloads are chosen at compile time from the argument's declared
 * type. A new class therefore needs its own overload here before it can be passed in.
 */
package com.selrania.e

import com.selrania.AccountRecoveryActivity
import com.selrania.AddNumberActivity
import com.selrania.ChangePasswordActivity
import com.selrania.LoginActivity
import com.selrania.ProfileActivity
import com.selrania.RegisterActivity
import com.selrania.SplashActivity
import com.selrania.TermsAndConditionsActivity
import com.selrania.UpdateInitialConfigService
import com.selrania.mynumbers.MyNumbersActivity
import com.selrania.news.SystemStatusActivity
import com.selrania.results.ResultActivity

interface ActivityInjector {

    fun inject(splashActivity: SplashActivity)

    fun inject(updateInitialConfigService: UpdateInitialConfigService)

    fun inject(myNumbersActivity: MyNumbersActivity)

    fun inject(systemStatusActivity: SystemStatusActivity)

    fun inject(resultActivity: ResultActivity)

    fun inject(loginActivity: LoginActivity)

    fun inject(registerActivity: RegisterActivity)

    fun inject(accountRecoveryActivity: AccountRecoveryActivity)

    fun inject(changePasswordActivity: ChangePasswordActivity)

    fun inject(addNumberActivity: AddNumberActivity)

    fun inject(profileActivity: ProfileActivity)

    fun inject(termsAndConditionsActivity: TermsAndConditionsActivity)
}
