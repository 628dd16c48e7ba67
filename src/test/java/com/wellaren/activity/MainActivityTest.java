/*
 * Checks that MainActivity opens on the explore screen and that the second options-menu item
 * switches the content frame to the forum's account screen.
 */
package com.wellaren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.TextView;

import com.freelance.projects.R;
import com.wellaren.AppTest;
import com.wellaren.explore.ExploreFragment;
import com.wellaren.forum.AccountFragment;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void startsOnExploreAndSwitchesToTheForumFromTheMenu() {
        MainActivity activity = startMain();
        assertTrue(shownFragment(activity) instanceof ExploreFragment);
        assertNotNull(activity.findViewById(R.id.query));

        // Index 1 is the forum item. The title assertion fails first if the menu order changes.
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertEquals("Forum", menu.getItem(1).getTitle());
        activity.onOptionsItemSelected(menu.getItem(1));
        // The fragment swap is posted, so the looper has to be drained before checking what is
        // shown.
        idle();

        assertTrue(shownFragment(activity) instanceof AccountFragment);
        assertEquals("Account", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }
}
