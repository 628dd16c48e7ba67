package com.wellaren.data.forum;

/**
 * What a forum allows; "1" means on.
 */
public final class ForumConfig {
    public String signUpEnabled;
    public String messagesEnabled;
    public String conversationsEnabled;
}
