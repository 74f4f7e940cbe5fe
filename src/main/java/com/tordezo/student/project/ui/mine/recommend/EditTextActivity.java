/*
 * Shows the bitmap captured by EditPicActivity together with the QR code and nickname, lets the
 * user set the caption, then renders the result and uploads it. The caption comes either from the
 * recommended words shown by TextAdapter, where tapping a row marks it and writes en followed by
 * cn into tvContent, or from edtContent, whose every change replaces tvContent and updates the
 * count. The two tabs only switch which input is visible. Next renders picView to a bitmap, saves
 * and compresses it, and posts it as multipart field input with the session id as __access_token;
 * a successful reply opens RecommendActivity.
 */
package com.tordezo.student.project.ui.mine.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.Constant;
import com.tordezo.student.MyApplication;
import com.tordezo.student.R;
import com.tordezo.student.common.util.QRCodeUtil;
import com.tordezo.student.project.DataStaicSave;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.OkHttpCookieStore;
import com.tordezo.student.project.retrofit.pojo.BasePOJO;
import com.tordezo.student.project.retrofit.pojo.RecommendInfoPOJO;
import com.tordezo.student.project.retrofit.upload.BitmapUtil;
import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditTextActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_pic)
    View picView;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_text_select)
    TextView tvTextSelect;
    @BindView(R.id.tv_text_write)
    TextView tvTextWrite;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rel_text)
    View textView;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.tv_text_num)
    TextView tvTextNum;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Set from recommendInfo.defaultContents in onCreate; both TextAdapter and the first caption
     * read from it.
     */
    private List<RecommendInfoPOJO.RecommendWord> recommendWordList;
    private RecommendInfoPOJO.RecommendInfo recommendInfo;

    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        ButterKnife.bind(this);
        // Shows the picture EditPicActivity stored in DataStaicSave.editBitmap before starting
        // this activity.
        ivPic.setImageBitmap(DataStaicSave.editBitmap);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        // The select tab starts marked as chosen.
        tvTextSelect.setSelected(true);
        tvTextWrite.setSelected(false);
        recommendInfo = JSON.parseObject(getIntent().getStringExtra("recommendInfo"), RecommendInfoPOJO.RecommendInfo.class);
        recommendWordList = recommendInfo.defaultContents;
        ivCode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(recommendInfo.qrUrl, 100, 100));
        tvName.setText(LocalUserInfo.getInstance().getUserInfo().nickname);
        // The first word is the starting caption, matching selectPostion 0 in TextAdapter, so
        // defaultContents needs at least one entry. en and cn are joined with no separator:
        // "Hello" and "Ni hao" give "HelloNi hao".
        RecommendInfoPOJO.RecommendWord recommendWord = recommendWordList.get(0);
        tvContent.setText(recommendWord.en + recommendWord.cn);
        recyclerView.setAdapter(new TextAdapter());
        edtContent.addTextChangedListener(this);
        // Same tablet scaling as in EditPicActivity: 1.5 times from the left edge, applied after
        // layout.
        if (Constant.isPad()) {
            final View view = findViewById(R.id.ll_text);
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setPivotX(0);
                    view.setPivotY(view.getHeight() / 2f);
                    view.setScaleX(1.5f);
                    view.setScaleY(1.5f);
                }
            });
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_text_select, R.id.tv_text_write, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_text_select:
                // Switching tabs only swaps which input is visible; tvContent keeps whichever
                // caption was set last.
                tvTextSelect.setSelected(true);
                tvTextWrite.setSelected(false);
                recyclerView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                break;
            case R.id.tv_text_write:
                tvTextSelect.setSelected(false);
                tvTextWrite.setSelected(true);
                recyclerView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_next:
                uploadImg();
                break;
        }
    }

    private void uploadImg() {
        showLoading();
        // Renders the whole picView container, not just ivPic, into a new bitmap that replaces the
        // one received from EditPicActivity.
        DataStaicSave.editBitmap = BitmapUtil.createViewBitmap(picView);
        final String savePath = BitmapUtil.saveBitmap(DataStaicSave.editBitmap, EditTextActivity.this);
        // If saving fails, the loader is hidden and no request is sent.
        if (savePath == null) {
            hideLoading();
            toast("海报保存失败");
            return;
        }
        // The compressed file whose path compressImage returns is what gets uploaded, sent as
        // image/jpeg.
        final File file = new File(BitmapUtil.compressImage(savePath));
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // The multipart field is named input and carries the file's own name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("input", file.getName(), requestBody);

        Map<String, RequestBody> params = new HashMap<>();
        // The session id from the cookie store is sent as a text/plain part named __access_token
        // next to the file.
        String token = new OkHttpCookieStore(MyApplication.getContext()).getPhpSessionId();
        RequestBody phpSessionId = RequestBody.create(MediaType.parse("text/plain"), token);
        params.put("__access_token", phpSessionId);

        addSubscription(getNewApiStore().upload(part, params), new ApiCallback<BasePOJO>() {
            @Override
            public void onSuccess(BasePOJO model) {
                // Only a successful body opens RecommendActivity; any other body shows nothing
                // here, and onFinish hides the loader.
                if (model.isSuccess()) {
                    toast("海报已保存到相册");
                    Intent intent = new Intent(EditTextActivity.this, RecommendActivity.class);
                    startActivity(intent);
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

    /**
     * Lists each recommended word's en text; selectPostion marks the chosen row and starts at 0 to
     * match the first caption.
     */
    class TextAdapter extends RecyclerView.Adapter<TextAdapter.TextHold> implements View.OnClickListener {

        private int selectPostion = 0;

        @NonNull
        @Override
        public TextHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false);
            // The adapter itself is the click listener for every row; the row's position comes
            // from the tag set in onBindViewHolder.
            view.setOnClickListener(this);
            return new TextHold(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TextHold holder, int position) {
            // The tag is set again on each bind, so a recycled view reports its current position.
            holder.itemView.setTag(position);
            holder.tvText.setSelected(position == selectPostion);
            holder.tvText.setText(recommendWordList.get(position).en);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return recommendWordList == null ? 0 : recommendWordList.size();
        }

        @Override
        public void onClick(View v) {
            // notifyDataSetChanged rebinds every row so only the new selection stays selected;
            // tapping row 2 after row 0 clears row 0 and marks row 2.
            selectPostion = (int) v.getTag();
            notifyDataSetChanged();
            RecommendInfoPOJO.RecommendWord recommendWord = recommendWordList.get(selectPostion);
            tvContent.setText(recommendWord.en + recommendWord.cn);
        }

        class TextHold extends RecyclerView.ViewHolder {

            TextView tvText;

            private TextHold(@NonNull View itemView) {
                super(itemView);
                tvText = (TextView) itemView.findViewById(R.id.tv_text);
            }


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // From here DataStaicSave.editBitmap is null until EditPicActivity's next button captures
        // a picture again.
        DataStaicSave.editBitmap = null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each change replaces the caption with the typed text and shows the length against 30, so
        // 12 typed characters read 12/30. The typed text stays as the caption until a list row is
        // tapped again.
        String content = edtContent.getText().toString();
        tvTextNum.setText(content.length() + "/" + "30");
        tvContent.setText(content);
    }
}
