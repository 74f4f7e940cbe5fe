/*
 * Binds ClassNoteActivity's view fields and click handlers. The constructor looks up each view by
 * id in source, casts it to the field's type, assigns it on the target, and attaches a listener
 * that forwards to onViewClicked on five views. Those five views are also kept in private fields
 * so unbind can detach their listeners. unbind nulls every view field and listener reference, and
 * a second call throws because target is cleared at the end of the first.
 */
package com.tordezo.student.project.ui.classdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;

public class ClassNoteActivity_ViewBinding<T extends ClassNoteActivity> implements Unbinder {
  /**
   * Held until unbind, which treats null here as a sign that the bindings were already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the same holds for the
   * four fields below.
   */
  private View view2131231088;

  private View view2131231091;

  private View view2131231003;

  private View view2131231024;

  private View view2131231097;

  public ClassNoteActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The findRequired calls fail with the given description when the id is absent from source,
    // naming the field or method involved.
    target.tvTeacherSay = finder.findRequiredViewAsType(source, R.id.tv_teacher_say, "field 'tvTeacherSay'", TextView.class);
    target.tvTeacherSayContent = finder.findRequiredViewAsType(source, R.id.tv_teacher_say_content, "field 'tvTeacherSayContent'", TextView.class);
    // tap_to_translate is both a field and a click target, so it is found once, cast for the
    // field, and then given the listener.
    view = finder.findRequiredView(source, R.id.tap_to_translate, "field 'tap_to_translate' and method 'onViewClicked'");
    target.tap_to_translate = finder.castView(view, R.id.tap_to_translate, "field 'tap_to_translate'", TextView.class);
    view2131231097 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWords = finder.findRequiredViewAsType(source, R.id.tv_words, "field 'tvWords'", TextView.class);
    target.tvPhrases = finder.findRequiredViewAsType(source, R.id.tv_phrases, "field 'tvPhrases'", TextView.class);
    // No cast is needed because playContainerView is declared as a plain View.
    target.playContainerView = finder.findRequiredView(source, R.id.note_line_play_voice, "field 'playContainerView'");
    view = finder.findRequiredView(source, R.id.note_play_start, "field 'startPlayView' and method 'onViewClicked'");
    target.startPlayView = finder.castView(view, R.id.note_play_start, "field 'startPlayView'", ImageView.class);
    view2131231088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.startPlayTimeView = finder.findRequiredViewAsType(source, R.id.note_play_start_time, "field 'startPlayTimeView'", TextView.class);
    target.endPlayTimeView = finder.findRequiredViewAsType(source, R.id.note_play_end_time, "field 'endPlayTimeView'", TextView.class);
    target.playSeekBar = finder.findRequiredViewAsType(source, R.id.note_play_progress, "field 'playSeekBar'", SeekBar.class);
    target.tv_mt_goal_tips = finder.findRequiredViewAsType(source, R.id.tv_mt_goal_tips, "field 'tv_mt_goal_tips'", TextView.class);
    target.teacher_score_textView_no_content = finder.findRequiredViewAsType(source, R.id.teacher_score_textView_no_content, "field 'teacher_score_textView_no_content'", TextView.class);
    // Views with only a click handler are not stored on the target; they are held only in this
    // binding's fields.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131231003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_chat_history, "method 'onViewClicked'");
    view2131231091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.praise_for_teacher, "method 'onViewClicked'");
    view2131231024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvTeacherSay = null;
    target.tvTeacherSayContent = null;
    target.tap_to_translate = null;
    target.tvWords = null;
    target.tvPhrases = null;
    target.playContainerView = null;
    target.startPlayView = null;
    target.startPlayTimeView = null;
    target.endPlayTimeView = null;
    target.playSeekBar = null;
    target.tv_mt_goal_tips = null;
    target.teacher_score_textView_no_content = null;

    // Listeners are removed so these views no longer call into the activity after unbinding.
    view2131231097.setOnClickListener(null);
    view2131231097 = null;
    view2131231088.setOnClickListener(null);
    view2131231088 = null;
    view2131231003.setOnClickListener(null);
    view2131231003 = null;
    view2131231091.setOnClickListener(null);
    view2131231091 = null;
    view2131231024.setOnClickListener(null);
    view2131231024 = null;

    this.target = null;
  }
}
