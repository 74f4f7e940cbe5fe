/*
 * Message telling whether the next lesson's material may be loaded; its constructor sets the type
 * code and an empty payload.
 */
package com.tordezo.student.project.ui.teaching.message;

/**
 * @desc 是否加载下一堂课的pdf
 */
public class MsgClassMaterialType extends MsgHead {

    public Data data;

    public MsgClassMaterialType(){
        this.type = TYPE_CLASS_MATERIAL_TYPE;
        data = new Data();
    }

    public class Data{
        public String type;//1:当前可加载, 2:当前不可加载
    }
}
