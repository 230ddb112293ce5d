package com.symevex.x.entity;

/**
 * EventBus message: a type code, with an optional number (value) or text (content).
 */
public class BusEntity {

    private int type;
    private int value;
    private String content;

    public BusEntity(int type) {
        this.type = type;
    }

    public BusEntity(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public BusEntity(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    public String getContent() {
        return content;
    }
}
