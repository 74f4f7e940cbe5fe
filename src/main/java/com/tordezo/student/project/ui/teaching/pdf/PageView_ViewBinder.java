/*
 * Links ButterKnife's binder lookup to PageView by creating a PageView_ViewBinding, which is also
 * the Unbinder handed back.
 */
package com.tordezo.student.project.ui.teaching.pdf;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/// 实现 ViewBinder
public final class PageView_ViewBinder implements ViewBinder<PageView> {
    @Override
    public Unbinder bind(Finder finder, PageView target, Object source) {
        /** 实例化与 PageView 同包下的 Unbinder 子类,并在其中实现视图绑定 */
        PageView_ViewBinding binding = new PageView_ViewBinding<>(target, finder, source);
        return binding;
    }
}
