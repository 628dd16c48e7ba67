/*
 * Drives the explore screen's podcast search against the StandInServer. A term typed into the
 * field is searched from the button or the keyboard's search action, and the results fill the list
 * in the server's order. Tapping a row toggles whether its feed is picked. Picks live in the
 * fragment's moduleMap, keyed by feed URL, and survive a new search. A stopped server must end in
 * the standard error toast.
 */
package com.wellaren.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.freelance.projects.R;
import com.wellaren.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ExploreFragmentTest extends AppTest {

    /**
     * Starts MainActivity, types the term and triggers the search in one of two ways. idle then
     * lets the posted result reach the list.
     */
    private ExploreFragment search(String term, boolean keyboard) {
        ExploreFragment fragment = (ExploreFragment) shownFragment(startMain());
        fragment.queryInput.setText(term);
        if (keyboard) {
            fragment.queryInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // searchStarted is checked before idle, which shows that the keyboard action alone
            // started the search.
            assertTrue(fragment.searchStarted);
        } else {
            fragment.getView().findViewById(R.id.search).performClick();
        }
        idle();
        return fragment;
    }

    /**
     * Builds a fresh row view from the adapter instead of reading the ListView's children, which
     * may not be laid out.
     */
    private static String title(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void searchButtonShowsMatchingPodcastsInOrder() {
        // An upper-case term still finds the podcasts, and the order asserted is the server's, not
        // alphabetical.
        ExploreFragment fragment = search("SCIENCE", false);
        assertTrue(fragment.searchCompleted);
        assertEquals(3, fragment.listView.getAdapter().getCount());
        assertEquals("Science Weekly", title(fragment.listView, 0));
        assertEquals("History of Science", title(fragment.listView, 1));
        assertEquals("The Running Club", title(fragment.listView, 2));
    }

    @Test
    public void keyboardSearchActionSearchesToo() {
        ExploreFragment fragment = search("garden", true);
        assertEquals(1, fragment.listView.getAdapter().getCount());
        assertEquals("Garden Hour", title(fragment.listView, 0));
    }

    private static int checkbox(ListView list, int row) {
        ImageView checkbox = list.getAdapter().getView(row, null, list).findViewById(R.id.checkbox);
        // The two checkbox images differ only in resource id, so that id tells checked from
        // unchecked.
        return shadowOf(checkbox.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tapTogglesThePickAndANewSearchShowsItChecked() {
        ExploreFragment fragment = search("code", false);
        String feed = "http://127.0.0.1:8089/feeds/code-coffee.xml";
        assertEquals("Code & Coffee", title(fragment.listView, 0));
        assertEquals(R.drawable.ic_check_box_outline_blank_grey600_24dp, checkbox(fragment.listView, 0));

        // The view argument is null and both position and id are 0, so the click handling must not
        // depend on the view.
        fragment.listView.performItemClick(null, 0, 0);
        assertEquals(R.drawable.ic_check_box_grey600_24dp, checkbox(fragment.listView, 0));
        // A pick is stored under its feed URL, with a module whose url is that same feed.
        assertEquals(feed, fragment.moduleMap.get(feed).url);
        fragment.listView.performItemClick(null, 0, 0);
        assertEquals(R.drawable.ic_check_box_outline_blank_grey600_24dp, checkbox(fragment.listView, 0));
        assertFalse(fragment.moduleMap.containsKey(feed));

        // A third tap picks the feed again. After the new search the rebuilt row still shows
        // checked, so picks outlast a search.
        fragment.listView.performItemClick(null, 0, 0);
        fragment.getView().findViewById(R.id.search).performClick();
        idle();
        assertEquals(R.drawable.ic_check_box_grey600_24dp, checkbox(fragment.listView, 0));
    }

    @Test
    public void unreachableServerToastsTheErrorMessage() {
        // With nothing listening the request fails, and the fragment falls back to the standard
        // error text.
        server.stop();
        search("science", false);
        assertEquals(app.getString(R.string.standard_error_message), ShadowToast.getTextOfLatestToast());
    }
}
