package com.calravel.yezhan.base;

import android.support.v4.app.Fragment;

import com.calravel.yezhan.mvp.presenter.BasePresenter;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;
import com.wangjie.androidinject.annotation.present.AIPresent;

import java.lang.reflect.Field;

/**
 * Support fragment that AnnotationManager can scan; BaseFragment runs the scan and handles its
 * callbacks.
 */
public abstract class ParentFragment extends Fragment implements AIPresent {

    /** Ends the outstanding requests of this fragment's presenters; the presenters stay. */
    public void closeAllTask() {
        // getDeclaredFields covers only the concrete class, so presenters declared in a superclass
        // are not reached.
        for (Field field : getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(AIPresenter.class)) {
                // Presenter fields may be private; without this, get would throw
                // IllegalAccessException.
                field.setAccessible(true);
                try {
                    Object presenter = field.get(this);
                    // A null field fails this test and is skipped, as is any presenter not derived
                    // from BasePresenter.
                    if (presenter instanceof BasePresenter) {
                        ((BasePresenter<?>) presenter).closeAllTask();
                    }
                } catch (IllegalAccessException e) {
                    // Unchecked, because access was already granted above.
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
