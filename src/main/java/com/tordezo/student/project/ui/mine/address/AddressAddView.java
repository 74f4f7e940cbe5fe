/*
 * Success callbacks the presenter calls after saving (setData) or deleting (deleteSucess) an
 * address.
 */
package com.tordezo.student.project.ui.mine.address;

import com.tordezo.student.project.base.BaseView;

public interface AddressAddView extends BaseView {
    void setData();

    void deleteSucess();
}
