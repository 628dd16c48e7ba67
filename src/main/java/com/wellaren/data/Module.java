package com.wellaren.data;

import com.wellaren.data.forum.ForumConfig;

/**
 * One section of the app: "explore", "forum", or a "feed" picked in Explore.
 */
public final class Module {
    public long id;
    public String type;
    public String title;
    public String url;
    public ForumConfig forumConfig;
}
