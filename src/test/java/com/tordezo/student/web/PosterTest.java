/*
 * Walks the recommend-a-friend poster flow. The recommend screen shows the account number and the
 * reward, and its first carousel item opens the picture editor. There an album picture is picked,
 * then a built-in one, and the text editor replaces the default words before saving. Saving
 * uploads the poster to the stub server. The carousel then holds two items, and the second item's
 * image request must use the upload URL, whose served bytes match the recorded size.
 */
package com.tordezo.student.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordezo.student.project.ui.mine.recommend.EditPicActivity;
import com.tordezo.student.project.ui.mine.recommend.EditTextActivity;
import com.tordezo.student.project.ui.mine.recommend.RecommendActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class PosterTest extends WebAreaTest {

    @Test
    public void makeAPosterWithOwnWordsUploadsItAndTheRecommendScreenShowsIt() throws Exception {
        signIn();
        open(RecommendActivity.class);
        assertEquals("13800000001", await("tv_regNum", "13800000001"));
        assertEquals("2", text("tv_defaultReward"));
        phone.click("tv_rule");
        assertEquals("推荐有礼规则", await("tv_title", "推荐有礼规则"));
        phone.click("tv_close");

        RecyclerView carousel = (RecyclerView) phone.find("recyclerView");
        assertEquals(1, carousel.getAdapter().getItemCount());
        carousel.findViewHolderForAdapterPosition(0).itemView.performClick();
        phone.settle(500);
        assertTrue(phone.current() instanceof EditPicActivity);
        assertNotNull(((ImageView) phone.find("iv_code")).getDrawable());
        assertTrue(!text("tv_name").isEmpty());
        RecyclerView pictures = (RecyclerView) phone.find("recyclerView");
        // The third picture starts an activity for a result; answering with a file URI shows that
        // picture centred inside, while the built-in picture at index 1 is stretched with FIT_XY.
        phone.touch(pictures.getChildAt(2));
        phone.answer(Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/me.png")));
        assertEquals(ImageView.ScaleType.CENTER_INSIDE, ((ImageView) phone.find("iv_pic")).getScaleType());
        phone.touch(pictures.getChildAt(1));
        assertEquals(ImageView.ScaleType.FIT_XY, ((ImageView) phone.find("iv_pic")).getScaleType());

        phone.click("tv_next");
        assertTrue(phone.current() instanceof EditTextActivity);
        assertEquals("Learn English with me!和我一起跟外教学英语吧！", text("tv_content"));
        phone.click("tv_text_write");
        phone.type("edt_content", "Come and learn!");
        // The counter is typed length over a 30-character limit: "Come and learn!" has 15
        // characters.
        assertEquals("15/30", text("tv_text_num"));
        assertEquals("Come and learn!", text("tv_content"));
        phone.click("tv_next");
        phone.settle(1500);
        assertTrue(phone.screen().contains("toast: 海报已保存到相册"));
        assertTrue(phone.current() instanceof RecommendActivity);
        // The newest entry in the upload list is the poster just saved.
        java.util.Map<String, Object> upload = server.state().uploads.get(server.state().uploads.size() - 1);
        assertEquals("input", upload.get("field"));
        phone.settle(1000);
        carousel = (RecyclerView) phone.find("recyclerView");
        assertEquals(2, carousel.getAdapter().getItemCount());
        // The carousel opens on the new item: the uploaded poster, which the server serves back.
        Object picture = carousel.findViewHolderForAdapterPosition(1).itemView.findViewById(com.tordezo.student.R.id.iv_img)
                .getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // Glide stores its request target in the view's tag under glide_custom_view_target_tag;
        // the target's model field, read by reflection, is the URL it loads.
        assertEquals(upload.get("url"), org.robolectric.util.ReflectionHelpers.getField(picture, "model"));
        assertEquals(upload.get("size"), new java.net.URL((String) upload.get("url")).openStream().readAllBytes().length);
    }
}
