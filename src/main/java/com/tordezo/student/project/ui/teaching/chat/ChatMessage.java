/*
 * Plain chat row model: type selects one of three layouts and defaults to text, and only the
 * fields that type uses are filled.
 */
package com.tordezo.student.project.ui.teaching.chat;

public class ChatMessage {

    public static final int TYPE_SYS = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMG = 2;

    public int type = TYPE_TEXT;
    public String nickName;
    public String content;
    public String url;
    public String avatar;

}
