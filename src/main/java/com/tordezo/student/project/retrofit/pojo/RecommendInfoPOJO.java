/*
 * Response wrapper for referral information: an invite code, rule and QR URLs and a default
 * reward, all as strings, plus sample recommendation texts, default picture URLs and the user's
 * StudentStorageImage list. Each sample text is a RecommendWord holding the same entry in two
 * forms, cn and en.
 */
package com.tordezo.student.project.retrofit.pojo;

import com.tordezo.student.project.entity.StudentStorageImage;

import java.util.List;

public class RecommendInfoPOJO extends  BasePOJO{

    public RecommendInfo data;

    public static class RecommendInfo{
        public String regNum;//推荐好友邀请码
        public String ruleUrl;//推荐有礼规则详情
        public String qrUrl;//推荐有礼二维码
        public String defaultReward;//课时
        public List<RecommendWord> defaultContents;//推荐语例
        public List<String> defaultPicUrls;//分享图片列表
        public List<StudentStorageImage> images;//用户推荐图片列表
    }

    public static class RecommendWord{
        public String cn;
        public String en;
    }
}
