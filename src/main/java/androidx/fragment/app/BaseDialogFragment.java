/*
 * Base for dialog fragments whose content is a data-binding layout in an untitled, transparent
 * window that can be pinned to the top or bottom edge. onAttach keeps the context, onCreateView
 * styles the window, inflates the layout and only then calls initView and initListener, and
 * onDismiss hands the dismissal on to dismissEvent.
 */
package androidx.fragment.app;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseDialogFragment<T extends ViewDataBinding> extends DialogFragment {
    protected T mViewDataBinding;
    protected Context context;

    protected abstract int getLayoutId();

    protected abstract boolean isTopDialog();

    protected abstract boolean isBottomDialog();

    protected abstract void dismissEvent();

    protected abstract void initView();

    protected abstract void initListener();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // Window features must be requested before the dialog receives its content, which is why
        // this runs before the root view is returned.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Top wins if both flags are true; with neither, the window keeps its default gravity.
        if (isTopDialog()) {
            window.setGravity(Gravity.TOP);
        } else if (isBottomDialog()) {
            window.setGravity(Gravity.BOTTOM);
        }
        mViewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        initView();
        initListener();
        return mViewDataBinding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        dismissEvent();
    }
}
