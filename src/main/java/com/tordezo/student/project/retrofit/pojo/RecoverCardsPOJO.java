/*
 * Response wrapper listing the weeks a recover card can apply to, with the remaining card count
 * kept as a string and each week's deduction as an int.
 */
package com.tordezo.student.project.retrofit.pojo;

import java.util.List;

public class RecoverCardsPOJO  extends BasePOJO{

    public RecoverCardList data;

    public class RecoverCardList{
        public String cards_remains;// 可使用的复课券数量
        public List<RecoverCard> data;// 可申请的周
    }

    public class RecoverCard{
        public int deduct;//扣除课时时长
        public String week_show;//周展示格式
        public String week_range;//周范围
    }
}
