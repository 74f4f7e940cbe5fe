/*
 * Single-message response that reuses the list response's Data type, so one message and a message
 * list parse into the same shape.
 */
package com.tordezo.student.project.prepare.base.http.entity;

public class MessageEntity extends BaseEntity{

    public MessagesEntity.Data data;

}
