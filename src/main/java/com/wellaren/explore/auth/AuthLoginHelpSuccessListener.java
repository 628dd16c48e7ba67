package com.wellaren.explore.auth;

public interface AuthLoginHelpSuccessListener {
    void onLoginHelpSuccess();
}
