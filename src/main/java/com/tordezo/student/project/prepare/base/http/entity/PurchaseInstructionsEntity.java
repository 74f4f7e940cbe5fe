/*
 * Response whose data is a plain list of instruction lines shown to the buyer before purchase.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.util.ArrayList;

public class PurchaseInstructionsEntity extends BaseEntity{

    public ArrayList<String> data;

}
