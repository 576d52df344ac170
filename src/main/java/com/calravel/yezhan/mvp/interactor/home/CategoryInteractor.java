/*
 * Loads the category data with one request that has no parameters. It tells the inherited builder
 * to parse the reply as Categories and hand it to the callback.
 */
package com.calravel.yezhan.mvp.interactor.home;

import com.calravel.yezhan.model.home.Categories;
import com.calravel.yezhan.mvp.interactor.BaseInteractor;

import rx.functions.Action1;

public class CategoryInteractor extends BaseInteractor {

    public void getCategory(Action1<Object> action) {
        builder.setAction(action)
                .setUrl("https://api.example/api.php?app=category&act=index")
                .setType(Categories.class)
                .getVolley()
                .get();
    }

}
