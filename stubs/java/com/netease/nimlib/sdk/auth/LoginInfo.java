// Stand-in for the NetEase IM SDK's login credentials (the IM SDK is not served): account and token.
package com.netease.nimlib.sdk.auth;

public class LoginInfo {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    /**
     * This stub's builder carries only account and token, whereas the NetEase SDK builder can also
     * set further fields such as an app key.
     */
    public static class LoginInfoBuilder {
        private final String account;
        private final String token;

        private LoginInfoBuilder(String account, String token) {
            this.account = account;
            this.token = token;
        }

        public static LoginInfoBuilder loginInfoDefault(String account, String token) {
            return new LoginInfoBuilder(account, token);
        }

        public LoginInfo build() {
            return new LoginInfo(account, token);
        }
    }

    @Override
    public String toString() {
        return "LoginInfo{" + account + "}";
    }
}
