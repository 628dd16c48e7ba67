package com.wellaren.activity.forum;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.wellaren.activity.auth.AuthOnLoadingListener;
import com.wellaren.activity.auth.AuthOnLoginSuccessListener;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.ForumUser;
import com.wellaren.event.AuthEvent;
import com.wellaren.explore.auth.AuthLoginFragmentListener;
import com.wellaren.explore.auth.AuthLoginHelpSuccessListener;
import com.wellaren.explore.auth.LoginFragment;
import com.wellaren.explore.auth.LoginHelpFragment;
import com.wellaren.explore.auth.SignupFragment;
import com.wellaren.manager.ManagerInitializer;
import com.freelance.projects.R;

import de.greenrobot.event.EventBus;

/**
 * Signs a forum module (ARG_MODULE_ID) in: the login form first, or the sign-up form when
 * ARG_SIGN_UP is set. A login signs the module's UserSession in and finishes with RESULT_OK.
 */
public final class ForumSignInActivity extends AppCompatActivity implements AuthLoginFragmentListener,
        AuthOnLoginSuccessListener, AuthOnLoadingListener, AuthLoginHelpSuccessListener {
    private long moduleId;
    private final Bundle authOptions = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ManagerInitializer.initialize(this);
        moduleId = getIntent().getLongExtra("ARG_MODULE_ID", 0);
        authOptions.putBoolean("loginEnabled", true);
        authOptions.putBoolean("googleLoginEnabled", true);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, LoginFragment.newInstance(authOptions)).commit();
            if (getIntent().getBooleanExtra("ARG_SIGN_UP", false)) {
                onSignUpClicked(null, null);
            }
        }
    }

    private void showOnBackStack(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment)
                .addToBackStack(null).commit();
    }

    @Override
    public void onSignUpClicked(String username, String password) {
        showOnBackStack(SignupFragment.newInstance(authOptions, username, password));
    }

    @Override
    public void onLoginHelpClicked() {
        showOnBackStack(LoginHelpFragment.newInstance(authOptions));
    }

    @Override
    public void onLoginHelpSuccess() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onLoadingStart() {
        ProgressDialog.show(this, null, getString(R.string.progress_title), true, true);
    }

    @Override
    public void onLoginSuccess(String userName, String avatarUrl) {
        ((ApplicationContext) getApplicationContext()).forumManager.getUserSession(moduleId)
                .signIn(new ForumUser(userName, avatarUrl));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EventBus.getDefault().post(new AuthEvent(requestCode, resultCode));
    }
}
