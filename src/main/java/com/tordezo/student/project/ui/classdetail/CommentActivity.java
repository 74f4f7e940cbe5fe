/*
 * Shows a class's rating screen, reloads the server's comment state on every resume, and either
 * lets the student rate and submit or shows a stored comment read-only. Two rows of selectable
 * children act as five-point scales. A touch lights the first N children of a row and stores N in
 * that row's tag, which is the only record of the rating. The star tag decides whether the
 * bad-reason panel shows, and the smile tag picks which teacher label group feeds the tag list.
 * checkCanCommit enables submit only when both tags and a chosen label are present, and a
 * successful save runs the load again.
 */
package com.tordezo.student.project.ui.classdetail;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.R;
import com.tordezo.student.common.util.ScreenUtils;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.entity.ClassData;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.pojo.BasePOJO;
import com.tordezo.student.project.retrofit.pojo.CommentPOJO;
import com.tordezo.student.project.ui.review.BadReasonAdapter;
import com.tordezo.student.project.ui.review.TagAdapter;
import com.tordezo.student.project.ui.view.NetworkImageView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity implements TagAdapter.onTagChangeListener, View.OnTouchListener {

    /**
     * Indexes into mTchLabels: group 0 is used for smile ratings above 2, group 1 for ratings of 2
     * or less.
     */
    public static final int SMILE_NICE_POSITION = 0;
    public static final int SMILE_BAD_POSITION = 1;
    @BindView(R.id.ll_star)
    LinearLayout llStar;
    @BindView(R.id.ll_smile)
    LinearLayout llSmile;
    @BindView(R.id.iv_book)
    NetworkImageView ivBook;
    @BindView(R.id.tv_tname)
    TextView tvTname;
    @BindView(R.id.tv_mname)
    TextView tvMname;
    @BindView(R.id.rv_badreason)
    RecyclerView rvBadreason;
    @BindView(R.id.iv_avatar)
    NetworkImageView ivAvatar;
    @BindView(R.id.rv_good_tag)
    RecyclerView rvGoodTag;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.view_comment)
    View viewComment;
    @BindView(R.id.view_badreason)
    View viewBadreason;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.edt_comment)
    EditText edtComment;
    /**
     * Label groups from a type 1 response, indexed by SMILE_NICE_POSITION and SMILE_BAD_POSITION;
     * null until then, so touch handling checks it before indexing.
     */
    private List<CommentPOJO.TeacherLabel> mTchLabels;
    private TagAdapter mTagAdapter;
    /**
     * Index of the group the current mTagAdapter shows; it starts at 0, so it only has meaning
     * once mTagAdapter exists.
     */
    private int mTagPosition;
    ClassData classData;
    /**
     * The list the tag adapter marks selections in; onTagChanged may replace it with the adapter's
     * list, and a switch between label groups clears it.
     */
    List<String> selectedLabel = new ArrayList<>();
    /**
     * Shared with BadReasonAdapter and sent as-is on submit; it must be non-empty to submit a
     * rating of 1 or 2 stars.
     */
    List<String> selectedBadReason = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);


        // The caller must pass the class as JSON under "classData"; its id is used by both the
        // load and the save requests.
        classData = JSON.parseObject(getIntent().getStringExtra("classData"), ClassData.class);
        String tname = classData.materials.tname;
        if (tname == null) {
            tvTname.setText("未选教材");
        } else {
            tvTname.setText(tname);
        }
        tvMname.setText(classData.materials.mname);
        ivAvatar.setAvatarResuces(classData.teacher.pic);
        tvTeacherName.setText(classData.teacher.nickname);


        // Span count: 70% of the screen width minus margins, divided by the item width
        int screenwidth = (int) ScreenUtils.getScreenWidth(this);
        int width = (int) (screenwidth*0.7 - ScreenUtils.dip2px(this, 20 * 2));


        int itemWidth = ScreenUtils.dip2px(this, 50 + 100);
        // Integer division truncates: for a 1080 px screen at density 3, 756 - 120 = 636 px and
        // 150 dp is 450 px, so 636 / 450 gives 1 bad-reason column and 2 label columns.
        int badSpanCount = width / itemWidth;

        // Vertical scrolling is turned off in both grids, so these lists do not scroll on their
        // own.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(badSpanCount, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvBadreason.setLayoutManager(layoutManager);


        rvGoodTag.setLayoutManager(new GridLayoutManager(this, badSpanCount + 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        viewBadreason.setVisibility(View.GONE);
        viewComment.setVisibility(View.GONE);
        // Starts at five stars, which stores 5 in llStar's tag for setBadReason to read; llSmile's
        // tag stays null, keeping submit disabled until the smile row is touched.
        calcAndCheck(llStar, 5);
        setBadReason();


    }


    @Override
    public void onResume() {
        super.onResume();
        showLoading();
        // Runs on each resume, including the explicit call after a successful save, so the screen
        // is rebuilt from the server's current state each time.
        addSubscription(ApiClient.retrofit().create(ApiStores.class).classComment(classData.id), new ApiCallback<CommentPOJO>() {
            @Override
            public void onSuccess(CommentPOJO model) {
                if (model.isSuccess()) {
                    // Type 1 makes both rating rows touchable and starts the label list on the
                    // nice group when labels are present.
                    if (model.type == 1) {
                        ivBook.setImage(model.data.cls.pic);
                        llStar.setOnTouchListener(CommentActivity.this);
                        llSmile.setOnTouchListener(CommentActivity.this);
                        viewComment.setVisibility(View.VISIBLE);
                        BadReasonAdapter platformadapter = new BadReasonAdapter(model.data.bad_reason, selectedBadReason);
                        rvBadreason.setAdapter(platformadapter);


                        mTchLabels = model.data.tch_labels;
                        if (mTchLabels != null && mTchLabels.size() > 0) {
                            setRecyclerViewAdapter(SMILE_NICE_POSITION);
                        }


                    } else {
                        ivBook.setImage(model.data.pic);
                        // Stored choices are offsets from 3, matching the tag - 3 sent on submit:
                        // a stored -1 lights 2 stars, a stored 2 lights all 5.
                        Integer classChoice = Integer.valueOf(model.data.class_choice) + 3;
                        String choice = model.data.choice;


                        if (model.type == 2) {
                            // Read-only display of the existing comment
                            llStar.setOnTouchListener(null);
                            llSmile.setOnTouchListener(null);
                            calcLightStar(classChoice, llStar);
                            if (choice != null && choice.length() > 0) {
                                Integer classChoice2 = Integer.valueOf(choice) + 3;
                                calcLightStar(classChoice2, llSmile);
                            }

                            // This adapter gets no selection list or listener and is not stored in
                            // mTagAdapter.
                            TagAdapter tagAdapter = new TagAdapter(model.data.labels);
                            rvGoodTag.setAdapter(tagAdapter);


                            viewBadreason.setVisibility(View.GONE);
                            viewComment.setVisibility(View.VISIBLE);
                            // An empty stored comment hides the text box instead of showing a
                            // disabled blank one.
                            if (model.data.comment != null && model.data.comment.length() > 0) {
                                edtContent.setText(model.data.comment);
                                edtContent.setEnabled(false);
                                edtContent.setTextColor(Color.BLACK);
                            } else {
                                edtContent.setVisibility(View.GONE);
                            }

                            tvCommit.setVisibility(View.GONE);
                            tvHint.setVisibility(View.GONE);

                        } else if (model.type == 3) {

                            // Type 3 shows only the star rating; the comment section stays hidden.
                            calcLightStar(classChoice, llStar);
                            viewComment.setVisibility(View.GONE);
                        }


                    }

                } else {
                    toast(model.getErrorMsg());
                }
            }

            // Network failures show the message; onFinish still hides the loading view.
            @Override
            public void onFailure(String msg) {
                toast(msg);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }


    /**
     * Consumes every event from either row, so later MOVE and UP events keep arriving while the
     * finger drags.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Splits the row's width into five equal slices: on a 500 px row, x = 230 gives
                // ceil(2.3) = 3, and x at or left of 0 or past the right edge is clamped to 1 or
                // 5.
                int i = (int) Math.ceil(motionEvent.getX() * 5f / view.getWidth());
                i = Math.min(5, Math.max(1, i));
                calcAndCheck((ViewGroup) view, i);
                break;
        }

        // These refreshes run for any action and read the tag just written.
        if (view == llStar) {
            setBadReason();
        } else if (view == llSmile) {
            setSmileReason();
        }

        return true;
    }

    /**
     * Every rating change goes through here, so the submit button's state follows the new tag.
     */
    private void calcAndCheck(ViewGroup view, int i) {
        calcLightStar(i, view);

        checkCanCommit();
    }

    private void setSmileReason() {
        // Relies on llSmile's tag having just been set by calcAndCheck in onTouch.
        Integer smileNum = (Integer) llSmile.getTag();
        int position = smileNum <= 2 ? SMILE_BAD_POSITION : SMILE_NICE_POSITION;
        // Moving within the same half of the scale keeps the current labels and selections; the
        // null check is needed because mTagPosition starts at the nice index before any adapter
        // exists.
        if (mTagAdapter != null && position == mTagPosition) {
            return;
        }
        // Switching between the nice and bad groups drops earlier selections, which can disable
        // submit again.
        selectedLabel.clear();
        checkCanCommit();
        // When no group exists at the wanted index, the list is left as it was and mTagPosition
        // keeps its old value.
        if (mTchLabels == null || mTchLabels.size() <= position) {
            return;
        }
        if (smileNum <= 2) {


            if (mTagAdapter == null) {
                setRecyclerViewAdapter(SMILE_BAD_POSITION);
            } else {

                setRecyclerViewAdapterData(SMILE_BAD_POSITION);
            }
        } else {
            if (mTagAdapter == null) {
                setRecyclerViewAdapter(SMILE_NICE_POSITION);
            } else {
                setRecyclerViewAdapterData(SMILE_NICE_POSITION);
            }
        }
    }


    /**
     * Reuses the attached adapter, swapping in the new group's labels with the same selection
     * list.
     */
    private void setRecyclerViewAdapterData(int position) {
        mTagAdapter.setNewData(mTchLabels.get(position).labels, selectedLabel);
        mTagPosition = position;
    }

    /**
     * Creates the adapter only on first use; its listener feeds onTagChanged.
     */
    private void setRecyclerViewAdapter(int position) {
        mTagAdapter = new TagAdapter(mTchLabels.get(position).labels, selectedLabel);
        mTagAdapter.setOnTagChangeListener(this);
        rvGoodTag.setAdapter(mTagAdapter);
        mTagPosition = position;
    }

    private void setBadReason() {
        // The bad-reason panel shows only for ratings of 1 or 2 stars.
        viewBadreason.setVisibility(((int) llStar.getTag()) <= 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Selects the first num children, unselects the rest, and stores num in the tag that the rest
     * of the class reads as the rating.
     */
    private void calcLightStar(int num, ViewGroup view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            view.getChildAt(i).setSelected(i < num);
        }
        view.setTag(num);
    }


    private void checkCanCommit() {
        // Submit needs both rows rated and at least one label chosen.
        boolean b = llStar.getTag() != null && llSmile.getTag() != null &&
                selectedLabel != null && selectedLabel.size() > 0;
        tvCommit.setEnabled(b);
    }

    @Override
    protected BaseMvpPresenter createPresenter() {
        // No presenter is used; requests go through addSubscription directly.
        return null;
    }

    @Override
    public void onTagChanged(List<String> selectedLabel) {
        // Takes the adapter's list as the current selection, so later clears and the save act on
        // it.
        this.selectedLabel = selectedLabel;
        checkCanCommit();
    }

    @OnClick({R.id.iv_back, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_commit:

                // Ratings are sent as offsets from 3, from -2 for one star to 2 for five.
                int i = (int) llStar.getTag() - 3;
                // Low star ratings require at least one bad reason and non-blank comment text,
                // each checked before anything is sent.
                if (i < 0) {
                    if (selectedBadReason.size() == 0) {
                        showDialog("请选择一个问题选项，您的反馈是我们进步的基石");
                        return;
                    }
                    if (edtComment.getText().toString().trim().length() == 0) {
                        showDialog("说一说您对课程的评价吧。(您的评价会成为以后其他学员选课时的重要参考)");
                        return;
                    }
                }

                // llSmile's tag is non-null here, because submit is only enabled after
                // checkCanCommit has seen both tags.
                int i2 = (int) llSmile.getTag() - 3;

                showLoading();
                addSubscription(ApiClient.retrofit().create(ApiStores.class).saveComment(classData.id, i, i2, selectedLabel, edtContent.getText().toString().trim(), edtComment.getText().toString().trim(), selectedBadReason), new ApiCallback<BasePOJO>() {
                    @Override
                    public void onSuccess(BasePOJO model) {
                        if (!model.isSuccess()) {
                            toast(model.getErrorMsg());
                        } else {
                            toast("评价成功");
                            // Reloads the comment state so the screen follows what the server now
                            // returns.
                            onResume();

                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                });
        }
    }
}
