/*
 * Looks up every view TeacherInformationActivity needs from the source, casts each one to its
 * field type and stores it on the activity. Clicks on eleven of these views are routed to the
 * activity's onViewClicked. The constructor does all the binding at once. unbind nulls the
 * activity's fields, removes the click listeners and forgets the target, after which a second
 * unbind throws. The private View fields exist only so that unbind can reach the clickable views
 * again.
 */
package com.tordezo.student.project.ui.teacher;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.view.ExpandableTextView;
import com.tordezo.student.project.ui.view.teacher.TeacherEvaluateView;
import com.tordezo.student.project.ui.view.teacher.TeacherHeaderView;

public class TeacherInformationActivity_ViewBinding<T extends TeacherInformationActivity>
    implements Unbinder {
  /**
   * The bound activity. unbind sets it to null and uses that null to detect a repeated call.
   */
  protected T target;

  /**
   * This field and the View fields below it keep each clickable view, so unbind can clear its
   * listener after the activity's own fields are already null.
   */
  private View tvMakeClassView;

  private View ivBackView;

  private View ivHeadView;

  private View rlVolumeView;

  private View rlEvaluationView;

  private View tvCollectedNumView;

  private View tvEducationView;

  private View tvTeflCertView;

  private View tvTesolCertView;

  private View tvCeltaCertView;

  private View tvOthersCertView;

  /**
   * finder abstracts where views come from, and source is the root they are searched in. Every
   * lookup here is required, so a missing id stops binding with an exception whose message
   * includes the given description.
   */
  public TeacherInformationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // view is reused for each clickable lookup: it is found once, cast into the activity field,
    // saved in a private field and then given a listener.
    View view;
    // The description names both the field and onViewClicked because this one view serves both.
    view = finder.findRequiredView(source, R.id.tv_make_class, "field 'tvMakeClass' and method 'onViewClicked'");
    // castView throws if the found view is not a TextView, and the description in its message
    // names the field.
    target.tvMakeClass = finder.castView(view, R.id.tv_make_class, "field 'tvMakeClass'", TextView.class);
    tvMakeClassView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still
    // pending, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eleven clickable views share onViewClicked, so the activity must tell them apart by
        // the id of p0.
        target.onViewClicked(p0);
      }
    });
    // Views with no click binding use findRequiredViewAsType, which finds and casts in one step
    // and needs no saved reference.
    target.teacherHeadView = finder.findRequiredViewAsType(source, R.id.teacher_head_view, "field 'teacherHeadView'", TeacherHeaderView.class);
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHorn = finder.findRequiredViewAsType(source, R.id.iv_horn, "field 'ivHorn'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_volume, "field 'rlVolume' and method 'onViewClicked'");
    target.rlVolume = finder.castView(view, R.id.rl_volume, "field 'rlVolume'", RelativeLayout.class);
    rlVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGender = finder.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tv_id = finder.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tvLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.llIntro = finder.findRequiredViewAsType(source, R.id.ll_intro, "field 'llIntro'", LinearLayout.class);
    // findRequiredView without a type leaves divideView typed as a plain View.
    target.divideView = finder.findRequiredView(source, R.id.divide_view, "field 'divideView'");
    target.expandableText = finder.findRequiredViewAsType(source, R.id.expandable_text, "field 'expandableText'", TextView.class);
    target.expandCollapse = finder.findRequiredViewAsType(source, R.id.expand_collapse, "field 'expandCollapse'", ImageButton.class);
    target.expandTextView = finder.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expandTextView'", ExpandableTextView.class);
    target.llSystemLabel = finder.findRequiredViewAsType(source, R.id.ll_system_label, "field 'llSystemLabel'", LinearLayout.class);
    target.llPersonalityLabel = finder.findRequiredViewAsType(source, R.id.ll_personality_label, "field 'llPersonalityLabel'", LinearLayout.class);
    target.tvNameEva = finder.findRequiredViewAsType(source, R.id.tv_name_eva, "field 'tvNameEva'", TextView.class);
    target.tvEvaluationNum = finder.findRequiredViewAsType(source, R.id.tv_evaluation_num, "field 'tvEvaluationNum'", TextView.class);
    target.ivArrow = finder.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvNameNum = finder.findRequiredViewAsType(source, R.id.tv_name_num, "field 'tvNameNum'", TextView.class);
    // Same clickable pattern as above: rlEvaluation forwards its clicks to onViewClicked and is
    // saved for unbind.
    view = finder.findRequiredView(source, R.id.rl_evaluation, "field 'rlEvaluation' and method 'onViewClicked'");
    target.rlEvaluation = finder.castView(view, R.id.rl_evaluation, "field 'rlEvaluation'", RelativeLayout.class);
    rlEvaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvSystem = finder.findRequiredViewAsType(source, R.id.rv_system, "field 'rvSystem'", RecyclerView.class);
    target.rvPersonality = finder.findRequiredViewAsType(source, R.id.rv_personality, "field 'rvPersonality'", RecyclerView.class);
    target.tvTeacherDirection = finder.findRequiredViewAsType(source, R.id.tv_teacher_direction, "field 'tvTeacherDirection'", TextView.class);
    target.tvOpenClassTime = finder.findRequiredViewAsType(source, R.id.tv_open_class_time, "field 'tvOpenClassTime'", TextView.class);
    target.tvBindTime = finder.findRequiredViewAsType(source, R.id.tv_bind_time, "field 'tvBindTime'", TextView.class);
    target.tvVoiceTime = finder.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tvVoiceTime'", TextView.class);
    target.tvNickName = finder.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    // The cast checks against the custom TeacherEvaluateView class, so the layout must use that
    // exact type or a subclass of it.
    target.teacherEvaluateView = finder.findRequiredViewAsType(source, R.id.teacher_evaluate_view, "field 'teacherEvaluateView'", TeacherEvaluateView.class);
    target.tvEvaluateAll = finder.findRequiredViewAsType(source, R.id.tv_evaluate_all, "field 'tvEvaluateAll'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_collected_num, "field 'tvCollectedNum' and method 'onViewClicked'");
    target.tvCollectedNum = finder.castView(view, R.id.tv_collected_num, "field 'tvCollectedNum'", TextView.class);
    tvCollectedNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name tvEducation differs from its id tv_highest_level_of_education; the lookup
    // goes by the id.
    view = finder.findRequiredView(source, R.id.tv_highest_level_of_education, "field 'tvEducation' and method 'onViewClicked'");
    target.tvEducation = finder.castView(view, R.id.tv_highest_level_of_education, "field 'tvEducation'", TextView.class);
    tvEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvEducationLine and tvEducationContainer are kept as plain Views, whatever their prefixes
    // suggest.
    target.tvEducationLine = finder.findRequiredView(source, R.id.tv_highest_level_of_education_line, "field 'tvEducationLine'");
    target.tvEducationContainer = finder.findRequiredView(source, R.id.tv_education_container, "field 'tvEducationContainer'");
    // Each certificate row (tefl, tesol, celta, others) binds a clickable text view first, then
    // its plain line view.
    view = finder.findRequiredView(source, R.id.tv_tefl_cert, "field 'tvTeflCert' and method 'onViewClicked'");
    target.tvTeflCert = finder.castView(view, R.id.tv_tefl_cert, "field 'tvTeflCert'", TextView.class);
    tvTeflCertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTeflCertLine = finder.findRequiredView(source, R.id.tv_tefl_cert_line, "field 'tvTeflCertLine'");
    view = finder.findRequiredView(source, R.id.tv_tesol_cert, "field 'tvTesolCert' and method 'onViewClicked'");
    target.tvTesolCert = finder.castView(view, R.id.tv_tesol_cert, "field 'tvTesolCert'", TextView.class);
    tvTesolCertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTesolCertLine = finder.findRequiredView(source, R.id.tv_tesol_cert_line, "field 'tvTesolCertLine'");
    view = finder.findRequiredView(source, R.id.tv_celta_cert, "field 'tvCeltaCert' and method 'onViewClicked'");
    target.tvCeltaCert = finder.castView(view, R.id.tv_celta_cert, "field 'tvCeltaCert'", TextView.class);
    tvCeltaCertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCeltaCertLine = finder.findRequiredView(source, R.id.tv_celta_cert_line, "field 'tvCeltaCertLine'");
    view = finder.findRequiredView(source, R.id.tv_others_cert, "field 'tvOthersCert' and method 'onViewClicked'");
    target.tvOthersCert = finder.castView(view, R.id.tv_others_cert, "field 'tvOthersCert'", TextView.class);
    tvOthersCertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOthersCertLine = finder.findRequiredView(source, R.id.tv_others_cert_line, "field 'tvOthersCertLine'");
    // The four certificate containers are bound as RelativeLayouts only after all of their text
    // and line views.
    target.tvTeflCertContainer = finder.findRequiredViewAsType(source, R.id.tv_tefl_cert_container, "field 'tvTeflCertContainer'", RelativeLayout.class);
    target.tvTesolCertContainer = finder.findRequiredViewAsType(source, R.id.tv_tesol_cert_container, "field 'tvTesolCertContainer'", RelativeLayout.class);
    target.tvCeltaCertContainer = finder.findRequiredViewAsType(source, R.id.tv_celta_cert_container, "field 'tvCeltaCertContainer'", RelativeLayout.class);
    target.tvOthersCertContainer = finder.findRequiredViewAsType(source, R.id.tv_others_cert_container, "field 'tvOthersCertContainer'", RelativeLayout.class);
    // vCertContainer is looked up by the id tv_cert_container and kept as a plain View.
    target.vCertContainer = finder.findRequiredView(source, R.id.tv_cert_container, "field 'vCertContainer'");
  }

  @Override
  public void unbind() {
    // Copied into a local so that the null check and the field clears all use one read.
    T target = this.target;
    // A second unbind reaches this throw, because the last step below nulls this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's references to every bound view; code that reads these fields after
    // unbind sees null.
    target.tvMakeClass = null;
    target.teacherHeadView = null;
    target.ivBack = null;
    target.ivHead = null;
    target.ivHorn = null;
    target.rlVolume = null;
    target.tvGender = null;
    target.tv_id = null;
    target.tvLocation = null;
    target.llIntro = null;
    target.divideView = null;
    target.expandableText = null;
    target.expandCollapse = null;
    target.expandTextView = null;
    target.llSystemLabel = null;
    target.llPersonalityLabel = null;
    target.tvNameEva = null;
    target.tvEvaluationNum = null;
    target.ivArrow = null;
    target.tvNameNum = null;
    target.rlEvaluation = null;
    target.rvSystem = null;
    target.rvPersonality = null;
    target.tvTeacherDirection = null;
    target.tvOpenClassTime = null;
    target.tvBindTime = null;
    target.tvVoiceTime = null;
    target.tvNickName = null;
    target.teacherEvaluateView = null;
    target.tvEvaluateAll = null;
    target.tvCollectedNum = null;
    target.tvEducation = null;
    target.tvEducationLine = null;
    target.tvEducationContainer = null;
    target.tvTeflCert = null;
    target.tvTeflCertLine = null;
    target.tvTesolCert = null;
    target.tvTesolCertLine = null;
    target.tvCeltaCert = null;
    target.tvCeltaCertLine = null;
    target.tvOthersCert = null;
    target.tvOthersCertLine = null;
    target.tvTeflCertContainer = null;
    target.tvTesolCertContainer = null;
    target.tvCeltaCertContainer = null;
    target.tvOthersCertContainer = null;
    target.vCertContainer = null;

    // Listeners are removed through the saved views rather than the activity fields, which are
    // already null at this point.
    tvMakeClassView.setOnClickListener(null);
    tvMakeClassView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    rlVolumeView.setOnClickListener(null);
    rlVolumeView = null;
    rlEvaluationView.setOnClickListener(null);
    rlEvaluationView = null;
    tvCollectedNumView.setOnClickListener(null);
    tvCollectedNumView = null;
    tvEducationView.setOnClickListener(null);
    tvEducationView = null;
    tvTeflCertView.setOnClickListener(null);
    tvTeflCertView = null;
    tvTesolCertView.setOnClickListener(null);
    tvTesolCertView = null;
    tvCeltaCertView.setOnClickListener(null);
    tvCeltaCertView = null;
    tvOthersCertView.setOnClickListener(null);
    tvOthersCertView = null;

    // Clearing target last marks the binding as finished for the check at the top.
    this.target = null;
  }
}
