/*
 * Checks the account card for the forum module: its rows when signed out, with and without sign-up
 * allowed, and its rows when signed in. It also checks that sign-out brings the signed-out rows
 * back, that a dark theme picks the dark row layout, and where the Sign in and Messages rows lead.
 * Changes made to the session through the forum manager before openForum are what the fragment
 * sees.
 */
package com.wellaren.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.freelance.projects.R;
import com.wellaren.AppTest;
import com.wellaren.activity.MainActivity;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.data.forum.ForumUser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AccountFragmentTest extends AppTest {
    private MainActivity activity;

    private MainActivity openForum() {
        // Module index 1 is the forum whose id, 2, the other assertions use. It must be current
        // before MainActivity starts so the activity opens that module's screen.
        app.moduleManager.setCurrentModule(app.moduleManager.modules.get(1));
        activity = startMain();
        return activity;
    }

    /** The header's title, then each row's label. */
    private List<String> card() {
        // The card container holds one ViewGroup whose first child is the header and whose later
        // children are rows.
        ViewGroup card = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.card)).getChildAt(0);
        List<String> texts = new ArrayList<>();
        texts.add(((TextView) card.getChildAt(0).findViewById(R.id.title)).getText().toString());
        for (int i = 1; i < card.getChildCount(); i++) {
            texts.add(((TextView) card.getChildAt(i).findViewById(R.id.row_label)).getText().toString());
        }
        return texts;
    }

    private void tap(String label) {
        ViewGroup card = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.card)).getChildAt(0);
        // The label must be on the card; otherwise indexOf gives -1, getChildAt returns null and
        // the click throws.
        card.getChildAt(card().indexOf(label)).performClick();
        idle();
    }

    @Test
    public void signedOutShowsSignInAndSignUpWhenTheForumAllowsIt() {
        openForum();
        assertEquals(Arrays.asList("Account", "Sign in", "Sign up"), card());

        // The session and its forumConfig persist in the forum manager between the two starts, so
        // setting signUpEnabled to "0" hides the Sign up row on the second start.
        app.forumManager.getUserSession(2).forumConfig.signUpEnabled = "0";
        openForum();
        assertEquals(Arrays.asList("Account", "Sign in"), card());
    }

    @Test
    public void signedInShowsTheUsersRowsAndSignOutBringsTheSignedOutRowsBack() {
        // Signing the session in before the start makes the header show the user name instead of
        // "Account".
        app.forumManager.getUserSession(2).signIn(new ForumUser("anna", null));
        openForum();
        assertEquals(Arrays.asList("anna", "Messages", "Conversations", "Profile", "Sign out"), card());

        // Sign out refreshes the card in place, without restarting the activity.
        tap("Sign out");
        assertEquals(Arrays.asList("Account", "Sign in", "Sign up"), card());
    }

    @Test
    public void darkThemePicksTheDarkRowLayout() {
        // Set before the start so the fragment reads the dark value while building rows. The
        // label's text colour shows which layout was used.
        app.config.theme.PrimaryBgColor = "DARK";
        openForum();
        ViewGroup card = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.card)).getChildAt(0);
        TextView label = card.getChildAt(1).findViewById(R.id.row_label);
        assertEquals(app.getResources().getColor(R.color.main_text_dark), label.getCurrentTextColor());
    }

    @Test
    public void signInRowOpensTheSignInScreenForTheModule() {
        openForum();
        tap("Sign in");
        // The row starts ForumSignInActivity with the module id as a long extra; 0 is only the
        // default for a missing extra.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForumSignInActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2L, started.getLongExtra("ARG_MODULE_ID", 0));
    }

    @Test
    public void messagesRowShowsTheInbox() {
        app.forumManager.getUserSession(2).signIn(new ForumUser("anna", null));
        openForum();
        tap("Messages");
        ForumMessageListFragment list = (ForumMessageListFragment) shownFragment(activity);
        // The Messages row replaces the shown fragment with the message list for the same module's
        // inbox.
        assertEquals("inbox", list.boxId);
        assertEquals(2L, list.moduleId);
    }
}
