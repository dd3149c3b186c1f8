package app.dialog;

import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IAccountService;

/**
 * LuckyCat's account config: the host's login service.
 */
public class AccountConfig {

    private final IAccountService accountService;

    public AccountConfig(IAccountService accountService) {
        this.accountService = accountService;
    }
}
