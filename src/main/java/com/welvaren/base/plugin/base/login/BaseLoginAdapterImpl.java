package com.welvaren.base.plugin.base.login;

/**
 * The SDK's sign-in state that its screens read.
 */
public class BaseLoginAdapterImpl {

    /** The signed-in account. */
    public static class UserInfo {
        public String userName;
    }

    private static final BaseLoginAdapterImpl sInstance = new BaseLoginAdapterImpl();
    private final UserInfo mUserInfo = new UserInfo();

    public static BaseLoginAdapterImpl getInstance() {
        return sInstance;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }
}
