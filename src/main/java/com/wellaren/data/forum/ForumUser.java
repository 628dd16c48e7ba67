package com.wellaren.data.forum;

public final class ForumUser {
    public String userName;
    public String avatarUrl;

    public ForumUser(String userName, String avatarUrl) {
        this.userName = userName;
        this.avatarUrl = avatarUrl;
    }
}
