/*
 * Sentence-reading score result: the constructor sets category to read_sentence, and toString
 * builds a readable report from fields inherited from XunFeiResult.
 */
package com.tordezo.student.project.prepare.entity.xunfei;

/**
 * 句评分结果
 */
public class ReadSentenceResult extends XunFeiResult {

    public ReadSentenceResult() {
        category = "read_sentence";
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        // Language "cn" selects the Chinese layout, which adds reading duration and uses
        // formatDetails_CN; any other value, including null, takes the English branch.
        if ("cn".equals(language)) {
            stringBuffer.append("[总体结果]\n");
            stringBuffer.append("评测内容：" + content + "\n");
            stringBuffer.append("朗读时长：" + time_len + "\n");
            stringBuffer.append("总分：" + total_score + "\n\n");

            stringBuffer.append("[朗读详情]");
            stringBuffer.append(ResultFormatUtil.formatDetails_CN(sentences));
        } else {
            // Only the English branch reports rejection, putting except_info at the top of the
            // report.
            if (is_rejected) {
                stringBuffer.append("检测到乱读，");
                stringBuffer.append("except_info:" + except_info + "\n\n");
            }
            stringBuffer.append("[总体结果]\n");
            stringBuffer.append("评测内容：" + content + "\n");
            stringBuffer.append("总分：" + total_score + "\n\n");

            stringBuffer.append("[朗读详情]");
            stringBuffer.append(ResultFormatUtil.formatDetails_EN(sentences));
        }
        return stringBuffer.toString();
    }

}
