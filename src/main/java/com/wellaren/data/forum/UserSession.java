package com.wellaren.data.forum;

/**
 * The signed-in user of one forum module, and what that forum allows.
 */
public final class UserSession {
    public ForumUser currentUser;
    public final ForumConfig forumConfig;

    public UserSession(ForumConfig forumConfig) {
        this.forumConfig = forumConfig;
    }

    public boolean isSignedIn() {
        return currentUser != null;
    }

    public boolean isMessagesEnabled() {
        return forumConfig != null && "1".equals(forumConfig.messagesEnabled);
    }

    public boolean isConversationsEnabled() {
        return forumConfig != null && "1".equals(forumConfig.conversationsEnabled);
    }

    public void signIn(ForumUser user) {
        currentUser = user;
    }

    public void signOut() {
        currentUser = null;
    }
}
