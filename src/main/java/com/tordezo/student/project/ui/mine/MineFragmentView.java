/*
 * View callback that receives invite data; MineFragment keeps its page and share values for the
 * invite entry.
 */
package com.tordezo.student.project.ui.mine;

import com.tordezo.student.project.base.BaseView;
import com.tordezo.student.project.retrofit.pojo.InviteFriendPOJO;

public interface MineFragmentView extends BaseView {

    void inviteData(InviteFriendPOJO.Data data);
}
