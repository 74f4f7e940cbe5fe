/*
 * Defines the message header used by the protocol: a set of int message-type codes plus public,
 * mutable fields for version, sequence, type, sender, src and to. A new head has type set to
 * TYPE_UNKNOWN until a caller assigns one. getMsgDesc maps a type code back to its constant name
 * as a readable string, and falls back to "TYPE_UNKNOWN" for any code it does not list.
 */
package com.tordezo.student.project.prepare.base.protocol.Message;

public class MessageHead {
    /**
     * Zero is both the default for the type field and a value that getMsgDesc reports as
     * TYPE_UNKNOWN through its default branch, since it has no case of its own.
     */
    public static final int TYPE_UNKNOWN = 0;

    /**
     * Chat message
     */
    public static final int TYPE_USER_MESSAGE = 0x00000001;

    /**
     * Picture message
     */
    public static final int TYPE_USER_IMAGE = 0x00000002;


    /**
     * Apply for access to speak
     */
    public static final int TYPE_CONTROL_APPLY = 0x00000065;

    /**
     * Invite the student to speak
     */
    public static final int TYPE_CONTROL_INVITE = 0x00000066;

    /**
     * the student enter room
     */
    public static final int TYPE_CONTROL_ENTER = 0x00000067;

    /**
     * the student quit room
     */
    public static final int TYPE_CONTROL_QUIT = 0x00000068;

    /**
     * the student send praise
     */
    public static final int TYPE_USER_PRAISE = 0x0000006b;

    /**
     * the student send voice
     */
    public static final int TYPE_USER_VOICE = 0x0000006c;

    /**
     * the student send pause voice
     */
    public static final int TYPE_USER_VOICE_PAUSE = 0x0000006d;

    /**
     * 切换教室请求
     */
    public static final int TYPE_SWITCH_CLASS_REQUEST = 0x00000069;

    /**
     * 切换教室响应
     */
    public static final int TYPE_SWITCH_CLASS_RESP = 0x0000006a;

    /**
     * whiteboard line
     */
    public static final int TYPE_WHITEBOARD_DRAW_LINE = 0x0000012e;

    /**
     * whiteboard line
     */
    public static final int TYPE_WHITEBOARD_DRAW_LINE_NEW = 0x0000012c;

    /**
     * whiteboard page
     */
    public static final int TYPE_WHITEBOARD_PAGE = 0x0000012d;

    /**
     * whiteboard erasure
     */
    public static final int TYPE_WHITEBOARD_ERASURE = 0x0000012f;


    public int version;
    public int sequence;
    /**
     * Starts as TYPE_UNKNOWN, so a head whose type was never set prints as type=0 and is described
     * as unknown.
     */
    public int type = TYPE_UNKNOWN;
    public String sender;
    public int src;
    public String to;

    @Override
    public String toString() {
        // sender and to are wrapped in single quotes, and a null value appears as 'null', so an
        // unset field still shows up in the output.
        return "MessageHead{" +
                "version=" + version +
                ", sequence=" + sequence +
                ", type=" + type +
                ", sender='" + sender + '\'' +
                ", src=" + src +
                ", to='" + to + '\'' +
                '}';
    }

    /**
     * Each case returns the constant's own name, so a new type constant needs a matching case here
     * or it is reported as unknown. For example, getMsgDesc(0x6b) gives "TYPE_USER_PRAISE", while
     * getMsgDesc(0x70) falls through to the default and gives "TYPE_UNKNOWN".
     */
    public static String getMsgDesc(int msgType) {
        switch (msgType) {
            case TYPE_USER_MESSAGE:
                return "TYPE_USER_MESSAGE";
            case TYPE_USER_IMAGE:
                return "TYPE_USER_IMAGE";
            case TYPE_CONTROL_APPLY:
                return "TYPE_CONTROL_APPLY";
            case TYPE_CONTROL_INVITE:
                return "TYPE_CONTROL_INVITE";
            case TYPE_CONTROL_ENTER:
                return "TYPE_CONTROL_ENTER";
            case TYPE_CONTROL_QUIT:
                return "TYPE_CONTROL_QUIT";
            case TYPE_USER_PRAISE:
                return "TYPE_USER_PRAISE";
            case TYPE_USER_VOICE:
                return "TYPE_USER_VOICE";
            case TYPE_USER_VOICE_PAUSE:
                return "TYPE_USER_VOICE_PAUSE";
            case TYPE_WHITEBOARD_DRAW_LINE:
                return "TYPE_WHITEBOARD_DRAW_LINE";
            case TYPE_WHITEBOARD_DRAW_LINE_NEW:
                return "TYPE_WHITEBOARD_DRAW_LINE_NEW";
            case TYPE_WHITEBOARD_PAGE:
                return "TYPE_WHITEBOARD_PAGE";
            case TYPE_WHITEBOARD_ERASURE:
                return "TYPE_WHITEBOARD_ERASURE";
            case TYPE_SWITCH_CLASS_REQUEST:
                return "TYPE_SWITCH_CLASS_REQUEST";
            case TYPE_SWITCH_CLASS_RESP:
                return "TYPE_SWITCH_CLASS_RESP";

            default:
                return "TYPE_UNKNOWN";
        }
    }
}
