/*
 * Carries one comment's text with its server id, mention data and type. The one-argument
 * constructor fills only the content, so id, mentions and type stay null until they are set.
 */
package com.brinevo.thirty.model;

import com.google.gson.JsonElement;

/**
 * A text post. mentions and type come from the server and are only passed on.
 */
public class CommentModel {
    public String id;
    public String content;
    /**
     * Kept as a raw Gson tree, so its shape is not checked here.
     */
    public JsonElement mentions;
    public Integer type;

    public CommentModel() {
    }

    public CommentModel(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public JsonElement getMentions() {
        return mentions;
    }

    public void setMentions(JsonElement mentions) {
        this.mentions = mentions;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
