package com.wellaren.activity.auth;

public interface AuthOnLoadingListener {
    void onLoadingStart();
}
