/*
 * Opens a ForumMessageFragment for a message in module 2's inbox inside MainActivity and checks
 * what it does with the answer. The checks cover the page loaded into its WebView, the refresh and
 * new-message menu actions, menu icons that contrast with the action bar, and downloads handed to
 * DownloadManager. They also cover fullscreen video, links opened outside and sending a new
 * message. The load runs inline during startMainWith, so the WebView already holds the page when
 * openMessage returns.
 */
package com.wellaren.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.EditText;

import com.freelance.projects.R;
import com.wellaren.AppTest;
import com.wellaren.activity.MainActivity;
import com.wellaren.activity.forum.ForumNewMessageActivity;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.data.forum.ForumUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

public class ForumMessageFragmentTest extends AppTest {
    private MainActivity activity;
    private ForumMessageFragment fragment;

    /**
     * Each call builds a new fragment and a new activity, so both fields always refer to the
     * latest message opened.
     */
    private ShadowWebView openMessage(String messageId) {
        Bundle args = new Bundle();
        args.putLong("ARG_MODULE_ID", 2);
        args.putString("ARG_BOX_ID", "inbox");
        args.putString("ARG_MESSAGE_ID", messageId);
        fragment = new ForumMessageFragment();
        fragment.setArguments(args);
        activity = startMainWith(fragment);
        // The shadow records the loads and listeners of the fragment's current WebView.
        return shadowOf(fragment.webView);
    }

    private void select(int itemId) {
        // Calls the fragment's handler directly with the item from the activity's options menu, so
        // the item must be in that menu.
        fragment.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(itemId));
    }

    @Test
    public void showsTheMessageAndRefreshLoadsItAgain() {
        ShadowWebView.LoadDataWithBaseURL page = openMessage("2").getLastLoadDataWithBaseURL();
        assertEquals(fragment.baseUrl, page.baseUrl);
        // The loaded page must contain the message's subject, author and body.
        assertTrue(page.data.contains("Meetup on Friday") && page.data.contains("ben") && page.data.contains("Who is coming?"));

        // Kept so the old WebView can still be checked after refresh replaces it.
        ShadowWebView old = shadowOf(fragment.webView);
        select(R.id.menu_refresh);
        idle();
        // Refresh destroys the old WebView and loads the message again into a new one.
        assertTrue(old.wasDestroyCalled());
        assertTrue(shadowOf(fragment.webView).getLastLoadDataWithBaseURL().data.contains("Meetup on Friday"));

        openMessage("99");
        // For an unknown id, the server's refusal text is shown unchanged.
        assertEquals("No message 99 in inbox", fragment.errorView.getText().toString());
    }

    @Test
    public void newMessageSignsInFirstThenOpensTheFormForTheAuthor() {
        openMessage("2");
        // Not signed in yet, so the action opens sign-in for this module instead of the form.
        select(R.id.menu_new_message);
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForumSignInActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals(2L, signIn.getLongExtra("ARG_MODULE_ID", 0));

        app.forumManager.getUserSession(2).signIn(new ForumUser("anna", null));
        select(R.id.menu_new_message);
        ShadowActivity.IntentForResult form = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ForumNewMessageActivity.class.getName(), form.intent.getComponent().getClassName());
        // The support library packs the fragment's index into the upper 16 bits of the request
        // code, so only the low 16 bits hold the fragment's own code, 5.
        assertEquals(5, form.requestCode & 0xffff);
        // The form is prefilled with the loaded message's author and subject.
        assertEquals("ben", form.intent.getStringExtra("ARG_USER_NAME"));
        assertEquals("Meetup on Friday", form.intent.getStringExtra("ARG_SUBJECT"));
    }

    private int refreshIcon() {
        Menu menu = shadowOf(activity).getOptionsMenu();
        // The icon's resource id shows which of the white and black variants was picked.
        return shadowOf(menu.findItem(R.id.menu_refresh).getIcon()).getCreatedFromResId();
    }

    @Test
    public void menuIconsContrastWithTheActionBar() {
        openMessage("1");
        // The default action bar colour is dark enough that the white icon is chosen.
        assertEquals(R.drawable.ic_refresh_white_24dp, refreshIcon());
        // #FFEB3B weighs 0.299·255 + 0.587·235 + 0.114·59 ≈ 221 in ColorUtils. That is at least
        // 128, so the black icon follows.
        app.config.theme.ActionBarBgColor = "#FFEB3B";
        openMessage("1");
        assertEquals(R.drawable.ic_refresh_black_24dp, refreshIcon());
    }

    @Test
    public void downloadsGoToTheDownloadManager() {
        // Writes straight to the default preferences file, turning on wifi-only downloads before
        // the fragment starts.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putBoolean("wifi_only_download", true).commit();
        String url = "http://127.0.0.1:8089/files/episode.mp3";
        // Calls the WebView's download listener as if the page had started downloading an MP3
        // file.
        openMessage("1").getDownloadListener().onDownloadStart(url, "agent", null, "audio/mpeg", 100);
        DownloadManager downloads = (DownloadManager) app.getSystemService("download");
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(Uri.parse(url), shadowOf(request).getUri());
        // 2 is DownloadManager.Request.NETWORK_WIFI, so the preference set above limited the
        // request to Wi-Fi.
        assertEquals(2, shadowOf(request).getAllowedNetworkTypes());
        // The toast names the file guessed from the last path segment of the URL.
        assertEquals(app.getString(R.string.downloading) + ": episode.mp3", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullscreenVideoHidesTheContentAndComesBack() {
        WebChromeClient chrome = openMessage("1").getWebChromeClient();
        // An empty view and callback are enough to enter fullscreen, which hides both the content
        // frame and the action bar.
        chrome.onShowCustomView(new View(activity), () -> { });
        assertEquals(View.GONE, activity.findViewById(R.id.main_content_frame).getVisibility());
        assertFalse(activity.getSupportActionBar().isShowing());
        chrome.onHideCustomView();
        // Restoring is posted with a delay, so the looper is advanced by one second before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_content_frame).getVisibility());
        assertTrue(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void aLinkWithAHandlerOpensOutside() {
        String url = "http://127.0.0.1:8089/meetup";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registering an activity for ACTION_VIEW on this URL makes the link resolvable before the
        // fragment decides where it opens.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        ShadowWebView webView = openMessage("2");
        // true means the WebView does not load the link itself; the fragment starts an ACTION_VIEW
        // intent for it instead.
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(fragment.webView, url));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
    }

    @Test
    public void newMessageIsSentToTheForumOrItsRefusalToasted() throws Exception {
        // The form is built from intent extras alone, without any message fragment in front of it.
        Intent intent = new Intent(app, ForumNewMessageActivity.class).putExtra("ARG_MODULE_ID", 2L)
                .putExtra("ARG_USER_NAME", "ben").putExtra("ARG_SUBJECT", "Meetup on Friday");
        ForumNewMessageActivity form = Robolectric.buildActivity(ForumNewMessageActivity.class, intent).setup().get();
        // Sending an empty body toasts a refusal and leaves the form open.
        form.findViewById(R.id.send).performClick();
        idle();
        assertEquals("The message is empty.", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.body)).setText("I will come.");
        form.findViewById(R.id.send).performClick();
        idle();
        // With a body, the message is sent and the form finishes with RESULT_OK.
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Each getMessages call is a separate request straight to the server. The sent box's first
        // message carries the name passed as ARG_USER_NAME and the body just typed.
        assertEquals("ben", app.forumManager.getMessages(2, "sent", 1, 5).data.get(0).userName);
        assertEquals("I will come.", app.forumManager.getMessages(2, "sent", 1, 5).data.get(0).body);
    }
}
