/*
 * Wraps the messages array of a JSON response; getMessages returns null, not an empty list, when
 * the key is absent.
 */
package com.galberia.api.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galberia.api.TextHolder;
import java.util.List;

public class MessageList extends TextHolder {

    @SerializedName("messages")
    @Expose
    private List<Message> messages = null;

    public List<Message> getMessages() {
        return messages;
    }

}
