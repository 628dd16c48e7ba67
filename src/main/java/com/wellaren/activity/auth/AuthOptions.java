package com.wellaren.activity.auth;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Field;

/**
 * Options of the sign-in fragments. Each option is read from the bundle key of its own name; an
 * absent key gives null.
 */
public final class AuthOptions {
    public Integer appLogo;
    public Boolean loginEnabled;
    public Boolean emailAsUsername;
    public String loginButtonText;
    public String signupButtonText;
    public String loginHelpText;
    public Boolean facebookLoginEnabled;
    public String facebookLoginButtonText;
    public Boolean twitterLoginEnabled;
    public String twitterLoginButtonText;
    public Boolean googleLoginEnabled;
    public String googleLoginButtonText;
    public Integer minPasswordLength;
    public String createAccountButtonText;

    public static AuthOptions fromBundle(Bundle bundle, Context context) {
        AuthOptions options = new AuthOptions();
        try {
            for (Field field : AuthOptions.class.getFields()) {
                field.set(options, bundle.get(field.getName()));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return options;
    }

    public boolean isEmailAsUsername() {
        return emailAsUsername != null && emailAsUsername;
    }

    public void setFacebookLoginEnabled(boolean enabled) {
        facebookLoginEnabled = enabled;
    }

    public void setTwitterLoginEnabled(boolean enabled) {
        twitterLoginEnabled = enabled;
    }
}
