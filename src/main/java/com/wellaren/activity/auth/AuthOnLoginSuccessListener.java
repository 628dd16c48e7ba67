package com.wellaren.activity.auth;

public interface AuthOnLoginSuccessListener {
    void onLoginSuccess(String userName, String avatarUrl);
}
