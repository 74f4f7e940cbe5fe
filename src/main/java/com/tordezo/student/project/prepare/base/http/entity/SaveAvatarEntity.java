/*
 * Response for saving an avatar, returning the stored avatar reference in data.
 */
package com.tordezo.student.project.prepare.base.http.entity;

public class SaveAvatarEntity extends BaseEntity{

    public SaveAvatarData data;

    public static class SaveAvatarData{
        public String avatar;
    }
}
