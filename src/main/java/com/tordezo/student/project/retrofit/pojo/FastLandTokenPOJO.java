/*
 * Response wrapper carrying a single fastland_id string inside its data object.
 */
package com.tordezo.student.project.retrofit.pojo;

public class FastLandTokenPOJO extends BasePOJO {

    public FastLand data;

    public static class FastLand {
        public String fastland_id;
    }
}
