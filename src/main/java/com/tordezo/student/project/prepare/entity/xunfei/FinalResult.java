/*
 * Adds a return code and total score to XunFeiResult; toString prints both.
 */
package com.tordezo.student.project.prepare.entity.xunfei;

public class FinalResult extends XunFeiResult {

    public int ret;
    public float total_score;

    @Override
    public String toString() {
        return "返回值：" + ret + "，总分：" + total_score;
    }

}
