/*
 * Contract for a location source: it can start and stop locating, search places by keyword, and
 * report through one listener either a single address or a list of them. LocationManager2 sets the
 * listener before each start or search. EmptyAddressListener implements both callbacks with no
 * action.
 */
package com.yy.only.base.manager;

import com.yy.only.base.model.AddressModel;

import java.util.List;

public interface LocationProvider {

    void startLocation();

    void stopLocation();

    /**
     * 以keyword搜索地点
     */
    void searchPlace(String keyword);

    void setListener(AddressListener listener);

    interface AddressListener {
        void onAddress(AddressModel addressModel);

        void onAddressList(List<AddressModel> addressModels);

    }

    class EmptyAddressListener implements AddressListener {

        @Override
        public void onAddress(AddressModel addressModel) {

        }

        @Override
        public void onAddressList(List<AddressModel> addressModels) {

        }
    }
}
