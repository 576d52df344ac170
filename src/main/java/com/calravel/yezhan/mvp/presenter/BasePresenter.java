package com.calravel.yezhan.mvp.presenter;

import com.calravel.yezhan.mvp.interactor.BaseInteractor;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Base of the presenters. The viewer is kept as Object because one presenter serves screens with
 * different viewer interfaces (some of which are not BaseViewers); each method casts it to the
 * viewer it answers.
 */
public class BasePresenter<I extends BaseInteractor> {
    /**
     * Must be set before any reply arrives; the task lambdas call methods on it, and a null viewer
     * throws there.
     */
    protected Object viewer;
    protected I interactor;
    /**
     * Tasks handed out and not yet run or closed; a Task runs only while it is still listed here.
     */
    private final List<Task> tasks = new ArrayList<>();

    public void setViewer(Object viewer) {
        this.viewer = viewer;
    }

    public void setInteractor(I interactor) {
        this.interactor = interactor;
    }

    /**
     * Wraps a viewer callback as a task of this presenter: it runs once, unless closeAllTask has
     * ended it first.
     */
    protected Action1<Object> task(Action1<Object> callback) {
        Task task = new Task(callback);
        tasks.add(task);
        return task;
    }

    /** Ends every outstanding task; their replies no longer reach the viewer. */
    public void closeAllTask() {
        // Clearing is enough: each Task checks its own membership, so late replies find nothing
        // and are dropped.
        tasks.clear();
    }

    private class Task implements Action1<Object> {
        private final Action1<Object> callback;

        Task(Action1<Object> callback) {
            this.callback = callback;
        }

        @Override
        public void call(Object o) {
            // Removing before calling makes a second reply a no-op; remove matches by identity,
            // since Task keeps Object.equals.
            if (tasks.remove(this)) {
                callback.call(o);
            }
        }
    }
}
