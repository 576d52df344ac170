/*
 * Declares the address list contract: getAddressList is answered by addressList with a list of
 * Address. defaultAddress and deleteAddress each take an address id string and report untyped
 * results through defaultResult and deleteResult.
 */
package com.calravel.yezhan.mvp.viewer.me;

import com.calravel.yezhan.model.me.Address;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

import java.util.List;

public interface AddressViewer extends BaseViewer{


    void addressList(List<Address> addressList);

    void defaultAddress(String id);

    void defaultResult(Object object);

    void deleteAddress(String id);

    void deleteResult(Object object);

    void getAddressList();
}
