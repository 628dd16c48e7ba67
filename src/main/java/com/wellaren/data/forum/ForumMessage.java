package com.wellaren.data.forum;

public final class ForumMessage {
    public String id;
    public String userName;
    public String subject;
    public String body;
}
