/*
 * Hosts a BookClassFragment switched into its change-textbook mode, with a back button that acts
 * like the system back key. The screen needs no presenter, so createPresenter returns null.
 */
package com.tordezo.student.project.ui.textbook;

import android.os.Bundle;
import android.view.View;

import com.tordezo.student.R;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseMvpPresenter;

public class ChangeTextBookActivity extends BaseActivity {
    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_text_book);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        BookClassFragment fragment = new BookClassFragment();
        // The mode is set before the transaction commits, so it is already in place when the
        // fragment's lifecycle starts.
        fragment.setChangeTextBook();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_content,fragment).commit();

    }
}
