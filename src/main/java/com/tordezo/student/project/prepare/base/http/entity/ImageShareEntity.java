/*
 * Carries one Bitmap in a public field; toString prints that bitmap's own toString text.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ImageShareEntity implements Serializable {

    public Bitmap bitmap;

    @Override
    public String toString() {
        return "ImageShareEntity{" +
                "bitmap=" + bitmap +
                '}';
    }
}
