/*
 * Connects LxWebContainerView's annotated fields and click handlers to the views of its inflated
 * layout. bind looks up each id under source, casts the view to the field's type and stores it on
 * the target. It then attaches debounced click listeners for the reload, back, close and menu
 * buttons, and an item listener for the drop-down list. unbind clears the fields again. The
 * container's ButterKnife.bind call runs bind, so the container's layout must already be inflated
 * when it runs.
 */
package com.garrevik.juhuiwan.jwebview;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.balysv.materialripple.MaterialRippleLayout;
import com.garrevik.juhuiwan.R;

/**
 * Typed on the container class so bind can write its package-visible fields and call its handler
 * methods directly.
 */
public class LxWebContainerView$$ViewBinder<T extends LxWebContainerView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description when the id is absent, so every id bound
        // here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.web_view, "field 'lxWebView'");
        target.lxWebView = finder.castView(view, R.id.web_view, "field 'lxWebView'");
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.error_description, "field 'errorView'");
        target.errorView = finder.castView(view, R.id.error_description, "field 'errorView'");
        view = finder.findRequiredView(source, R.id.reload_button, "field 'reloadButton' and method 'onReloadClick'");
        target.reloadButton = finder.castView(view, R.id.reload_button, "field 'reloadButton'");
        // DebouncingOnClickListener drops a click that arrives right after another one, so a
        // double tap does not run onReloadClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReloadClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.webview_title, "field 'webviewTitle'");
        target.webviewTitle = finder.castView(view, R.id.webview_title, "field 'webviewTitle'");
        // The back and close buttons are ripple wrappers; their clicks go to onGobackClicked and
        // onCloseClicked, which decide between in-page navigation and a bus event.
        view = finder.findRequiredView(source, R.id.back_icon, "field 'backIcon' and method 'onGobackClicked'");
        target.backIcon = finder.castView(view, R.id.back_icon, "field 'backIcon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGobackClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'onCloseClicked'");
        target.closeBtn = finder.castView(view, R.id.close_btn, "field 'closeBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.menu_btn, "field 'menu_btn' and method 'onMenuBtnClicked'");
        target.menu_btn = finder.castView(view, R.id.menu_btn, "field 'menu_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuBtnClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.webview_dropmenu, "field 'webviewDropMenu' and method 'onMenuClicked'");
        target.webviewDropMenu = finder.castView(view, R.id.webview_dropmenu, "field 'webviewDropMenu'");
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onMenuClicked(p0, p1, p2, p3);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners set in bind stay attached to the views
        // themselves.
        target.lxWebView = null;
        target.progressBar = null;
        target.errorView = null;
        target.reloadButton = null;
        target.webviewTitle = null;
        target.backIcon = null;
        target.closeBtn = null;
        target.menu_btn = null;
        target.webviewDropMenu = null;
    }
}
