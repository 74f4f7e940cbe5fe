package com.tordezo.student.project.prepare.base.http.entity;

import java.util.ArrayList;

public class MaterialTypeEntity extends BaseEntity{

    public Data data;

    /**
     * Three levels, each holding its list under a data key: Data, then TotalMaterial, then
     * Material.
     */
    public static class Data{
        public String tName;//分类名称
        public String tPic;//分类图片
        public String tLevel;//分类对应等级
        public String stype;//对应入学测试课件级别（1幼2小1,3小2，4小3，5预，6小，7初，8交流，9无动画）
        public String p;//sql中使用的独特值
        public String userSort;//常学标志，为1是常学，为0是非常学
        /**
         * These ints read as 0 when the key is absent, while the string fields stay null.
         */
        public int unit_count;//单元总数
        public int lesson_count;//课时总数
        public String isMyFave;//查询分级接口用到这个参数，是否是我的常学1是 0否
        public String isRcmd;//是否是推荐教材分类 0 否 1是
        public ArrayList<TotalMaterial> data;
    }

    public static class TotalMaterial{
        public String totaltitle;//总课标题
        /**
         * The values "1" and "0" are strings, so compare with equals, not ==.
         */
        public String unit;//是否处于同一单元(1处于同一单元显示相应title及其序号，0不想关，直接显示课标)
        public ArrayList<Material> data;
    }

    public static class Material{
        public String id;//study_entrance表中的id
        public String name;//课程名
        public String img_url;//图片url
        public String lesson;//第?课 显示在名字上方
        public String unit;//第?章 显示在名字上方
        public String part;
        public String stype;//课件类型 0原型 1随机 2扩展随机 6怪物大冒险 1 泡泡龙
        public String title;//处于同一单元显示的title
        public String status;//如果没有使用的教材是否完成了入学测试 0未开始入学测试 1 完成
        public String sort;//课件顺序

    }


}
