/*
 * Address list, delete, set-default, add and edit requests; the first three answer AddressViewer
 * and the last two answer AddAddressViewer, so each screen calls only the methods of its own
 * interface.
 */
package com.calravel.yezhan.mvp.presenter.me;

import com.calravel.yezhan.model.me.Address;
import com.calravel.yezhan.mvp.interactor.me.AddressInteractor;
import com.calravel.yezhan.mvp.presenter.BasePresenter;
import com.calravel.yezhan.mvp.viewer.me.AddAddressViewer;
import com.calravel.yezhan.mvp.viewer.me.AddressViewer;

import java.util.List;

public class AddressPresenter extends BasePresenter<AddressInteractor> {

    /**
     * Suppresses the unchecked List<Address> cast; a wrong element type only shows up when the
     * viewer reads an element.
     */
    @SuppressWarnings("unchecked")
    public void getAddressList(int page) {
        interactor.getAddressList(page,
                task(o -> ((AddressViewer) viewer).addressList((List<Address>) o)));
    }

    public void deleteAddress(String id) {
        // The delete and default replies are passed on uncast.
        interactor.deleteAddress(id, task(o -> ((AddressViewer) viewer).deleteResult(o)));
    }

    public void defaultAddress(String id) {
        interactor.defaultAddress(id, task(o -> ((AddressViewer) viewer).defaultResult(o)));
    }

    public void addAddress(Address address) {
        interactor.addAddress(address, task(o -> ((AddAddressViewer) viewer).addResult(o)));
    }

    public void editAddress(Address address) {
        interactor.editAddress(address, task(o -> ((AddAddressViewer) viewer).editResult(o)));
    }
}
