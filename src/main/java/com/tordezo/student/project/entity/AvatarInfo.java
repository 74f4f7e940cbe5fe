/*
 * A one-field holder for a user's avatar string.
 */
package com.tordezo.student.project.entity;

public class AvatarInfo {
    public String avatar;//头像
}
