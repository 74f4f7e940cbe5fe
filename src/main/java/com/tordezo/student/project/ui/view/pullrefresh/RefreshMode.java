package com.tordezo.student.project.ui.view.pullrefresh;

/**
 * What a PullRefreshLayout reacts to: a pull down at the top only (refresh), or also a pull up at
 * the bottom (load more).
 */
public enum RefreshMode {
    PULL_FROM_START,
    BOTH
}
