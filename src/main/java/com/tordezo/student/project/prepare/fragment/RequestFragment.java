/*
 * Base for fragments that handle back presses; by default none is consumed.
 */
package com.tordezo.student.project.prepare.fragment;

import com.tordezo.student.project.prepare.base.PrepareBaseFragment;

public abstract class RequestFragment extends PrepareBaseFragment {

    public boolean onBackPressed() {
        return false;
    }

}
