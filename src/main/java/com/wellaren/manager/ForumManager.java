/*
 * Resolves a module id against the configured modules and builds the request URL from the module's
 * url plus a path. It then decodes the JSON answer into an AsyncResult through Gson. Sessions are
 * created lazily, one per module id, from the module's forum config. They are cached for the
 * manager's lifetime, so changes made to a session or its config stay visible to later callers.
 * Only the session lookup is synchronized; the requests share no state.
 */
package com.wellaren.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Module;
import com.wellaren.data.forum.ForumMessage;
import com.wellaren.data.forum.UserSession;
import com.wellaren.util.HttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one UserSession per forum module and talks to the module's forum server.
 */
public final class ForumManager {
    private final ApplicationContext app;
    /**
     * Keyed by module id; entries are never removed.
     */
    private final Map<Long, UserSession> sessions = new HashMap<>();

    ForumManager(ApplicationContext app) {
        this.app = app;
    }

    /**
     * A linear scan over the module list. An id that matches no module throws
     * IllegalArgumentException rather than returning null.
     */
    private Module findModule(long moduleId) {
        for (Module module : app.moduleManager.modules) {
            if (module.id == moduleId) {
                return module;
            }
        }
        throw new IllegalArgumentException("No module " + moduleId);
    }

    /**
     * Synchronized so that two threads asking for the same module cannot each create and store
     * their own session.
     */
    public synchronized UserSession getUserSession(long moduleId) {
        UserSession session = sessions.get(moduleId);
        if (session == null) {
            session = new UserSession(findModule(moduleId).forumConfig);
            sessions.put(moduleId, session);
        }
        return session;
    }

    /**
     * A null form makes a GET and a non-null one a POST. An HTTP status other than 200 surfaces as
     * an IOException from HttpHelper.
     */
    private <T> AsyncResult<T> call(long moduleId, String path, String form, TypeToken<AsyncResult<T>> type) throws IOException {
        String json = HttpHelper.request(findModule(moduleId).url + path, app.userAgent, form);
        // The TypeToken carries the full generic type, which a class literal would lose. That is
        // why each caller passes an anonymous subclass.
        return new Gson().fromJson(json, type.getType());
    }

    public AsyncResult<List<ForumMessage>> getMessages(long moduleId, String boxId, int page, int pageSize) throws IOException {
        // boxId is URL-encoded, but page and pageSize go in as plain numbers. Box "sent", page 1
        // and size 5 give "/messages?box=sent&page=1&pageSize=5".
        return call(moduleId, "/messages?box=" + HttpHelper.encode(boxId) + "&page=" + page + "&pageSize=" + pageSize, null,
                new TypeToken<AsyncResult<List<ForumMessage>>>() { });
    }

    public AsyncResult<ForumMessage> getMessage(long moduleId, String boxId, String messageId) throws IOException {
        return call(moduleId, "/message?box=" + HttpHelper.encode(boxId) + "&id=" + HttpHelper.encode(messageId), null,
                new TypeToken<AsyncResult<ForumMessage>>() { });
    }

    public AsyncResult<ForumMessage> sendMessage(long moduleId, String recipient, String subject, String body) throws IOException {
        String form = "to=" + HttpHelper.encode(recipient) + "&subject=" + HttpHelper.encode(subject) + "&body=" + HttpHelper.encode(body);
        return call(moduleId, "/send", form, new TypeToken<AsyncResult<ForumMessage>>() { });
    }
}
