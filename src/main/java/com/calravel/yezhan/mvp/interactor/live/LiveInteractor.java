/*
 * Fetches a list of Flashes items with one parameterless GET. It uses the builder inherited from
 * BaseInteractor and a Gson TypeToken, so the declared response type keeps its List element type.
 */
package com.calravel.yezhan.mvp.interactor.live;

import com.google.gson.reflect.TypeToken;
import com.calravel.softstaolibrary.library.model.Flashes;
import com.calravel.yezhan.mvp.interactor.BaseInteractor;

import java.util.List;

import rx.functions.Action1;

public class LiveInteractor extends BaseInteractor {

    public void getVideo(Action1<Object> action1){
        builder.setAction(action1)
                .setUrl("http://api.shop.example/api.php?app=home&act=zhibo")
                .setType(new TypeToken<List<Flashes>>(){}.getType())
                .getVolley().get();
    }
}
