package com.cyrotec.app.push.entity;

/**
 * A system tip shown above ("up") or below ("down") one chat message.
 */
public class ChatSysTipsEntity {
    private String dialog_id;
    private long message_id;
    private String type;
    private String content;
    private String position;
    private CardViewEntity card;

    public void setDialog_id(String dialog_id) {
        this.dialog_id = dialog_id;
    }

    public long getMessage_id() {
        return message_id;
    }

    public void setMessage_id(long message_id) {
        this.message_id = message_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public CardViewEntity getCard() {
        return card;
    }

    public void setCard(CardViewEntity card) {
        this.card = card;
    }
}
