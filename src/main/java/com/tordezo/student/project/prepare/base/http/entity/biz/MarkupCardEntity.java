/*
 * Response whose data holds a list of CardEntity.CardItem entries, reusing that item type.
 */
package com.tordezo.student.project.prepare.base.http.entity.biz;

import com.tordezo.student.project.prepare.base.http.entity.BaseEntity;
import com.tordezo.student.project.prepare.base.http.entity.CardEntity;

import java.util.ArrayList;

public class MarkupCardEntity extends BaseEntity {
    public ArrayList<CardEntity.CardItem> data;
}
