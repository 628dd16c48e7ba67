package com.wellaren.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Module;
import com.wellaren.explore.ExploreFragment;
import com.wellaren.forum.AccountFragment;
import com.wellaren.manager.ManagerInitializer;
import com.freelance.projects.R;

import java.util.List;

/**
 * The launcher: shows the current module's screen; the options menu lists the modules and
 * switches between them.
 */
public final class MainActivity extends AppCompatActivity {
    private static final int MODULE_GROUP = 1;
    private ApplicationContext app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ManagerInitializer.initialize(this);
        app = (ApplicationContext) getApplicationContext();
        setContentView(R.layout.main_activity);
        if (savedInstanceState == null) {
            showModule(app.moduleManager.getCurrentModule());
        }
    }

    private void showModule(Module module) {
        Fragment fragment;
        if ("forum".equals(module.type)) {
            Bundle args = new Bundle();
            args.putLong("ARG_MODULE_ID", module.id);
            fragment = new AccountFragment();
            fragment.setArguments(args);
        } else {
            fragment = new ExploreFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content_frame, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        List<Module> modules = app.moduleManager.modules;
        for (int i = 0; i < modules.size(); i++) {
            menu.add(MODULE_GROUP, i, i, modules.get(i).title);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getGroupId() != MODULE_GROUP) {
            return super.onOptionsItemSelected(item);
        }
        Module module = app.moduleManager.modules.get(item.getItemId());
        app.moduleManager.setCurrentModule(module);
        showModule(module);
        return true;
    }
}
