/*
 * Drives the forum message list screen: openBox starts the fragment in MainActivity with module id
 * 2 and a box id, and each test clicks the footer, a row or back, calls idle(), then checks the
 * list, the empty view or the latest toast.
 */
package com.wellaren.forum;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;

import com.freelance.projects.R;
import com.wellaren.AppTest;
import com.wellaren.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ForumMessageListFragmentTest extends AppTest {
    private MainActivity activity;

    private ForumMessageListFragment openBox(String boxId) {
        Bundle args = new Bundle();
        args.putLong("ARG_MODULE_ID", 2);
        args.putString("ARG_BOX_ID", boxId);
        ForumMessageListFragment fragment = new ForumMessageListFragment();
        fragment.setArguments(args);
        activity = startMainWith(fragment);
        return fragment;
    }

    @Test
    public void footerLoadsPagesUntilAShortPageEndsPaging() {
        ForumMessageListFragment fragment = openBox("inbox");
        assertEquals(5, fragment.adapter.getCount());
        assertEquals(1, fragment.listView.getFooterViewsCount());
        assertEquals("Welcome to the forum", fragment.adapter.getItem(0).subject);

        // 5 rows grow to 7 and then the footer goes, so a two-row second page is the short page
        // that ends paging.
        fragment.footerView.performClick();
        idle();
        assertEquals(7, fragment.adapter.getCount());
        assertEquals("Thanks", fragment.adapter.getItem(6).subject);
        assertEquals(0, fragment.listView.getFooterViewsCount());
    }

    @Test
    public void failuresToastAndShowTheEmptyView() {
        ForumMessageListFragment fragment = openBox("nope");
        // The server's own failure text is what gets toasted here.
        assertEquals("Unknown message box: nope", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());

        // A stopped server fails the request itself, so the app's standard error string is toasted
        // instead of a server message.
        server.stop();
        openBox("inbox");
        assertEquals(app.getString(R.string.standard_error_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingARowOpensThatMessageAndBackShowsTheSamePage() {
        ForumMessageListFragment fragment = openBox("inbox");
        // Position 1 is the second row, which is expected to open message id 2.
        fragment.listView.performItemClick(null, 1, 0);
        idle();
        ForumMessageFragment message = (ForumMessageFragment) shownFragment(activity);
        assertEquals("2", message.messageId);
        assertEquals("inbox", message.boxId);
        assertEquals(Long.valueOf(2), message.moduleId);

        activity.getSupportFragmentManager().popBackStackImmediate();
        idle();
        // The list view's adapter counts the footer too, hence the subtraction.
        assertEquals(5, fragment.listView.getAdapter().getCount() - fragment.listView.getFooterViewsCount());
        assertEquals(1, fragment.listView.getFooterViewsCount());
    }
}
